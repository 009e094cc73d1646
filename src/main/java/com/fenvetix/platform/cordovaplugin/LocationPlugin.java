/*
 * Cordova plugin that answers the location action with the current city name, using the shared
 * MapLocationManager instance.
 */
package com.fenvetix.platform.cordovaplugin;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.ui.location.LocationCallback;
import com.fenvetix.ui.location.MapLocationManager;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @描述  获取当前定位信息；
 */
public class LocationPlugin extends CordovaPlugin {

    private FragmentActivity activity;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        activity  = (FragmentActivity) cordova.getActivity();
        if ("location".equals(action)) {
            return location(callbackContext);
        }

        return false;
    }

    /**
     * Each call re-initialises the shared manager, starts a location request and then installs a
     * callback. A found location replies with the manager's city name, not the coordinates. A
     * location error and disabled GPS both reply with an error carrying an empty message. Returns
     * true at once; the answer arrives later.
     */
    private boolean location(final CallbackContext callbackContext) {
        final MapLocationManager manager = MapLocationManager.getInstance();
        manager.init(activity, true, true, true);
        manager.startLocation();
        manager.setCallback(new LocationCallback() {

            @Override
            public void onLocationFound(double latitude, double longitude) {
                final String cityName = manager.getCityName();
                callbackContext.success(cityName);
            }

            @Override
            public void onLocationError() {
                callbackContext.error("");
            }

            @Override
            public void onGpsDisabled() {
                callbackContext.error("");
            }
        });
        return true;
    }
}
