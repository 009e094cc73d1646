/*
 * A shared singleton: init stores the context and options, and startLocation reads them, so init
 * must come first. startLocation picks a provider and asks for one update on the main looper. The
 * fix then goes through onLocation, which may look up the city on a worker thread before posting
 * the result back through the main-thread handler. release undoes init, but only for the same
 * context.
 */
package com.fenvetix.ui.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.ui.dialog.DialogFactory;
import com.fenvetix.ui.dialog.ProgressDialogFragment;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's position and the city it lies in, found through Android's LocationManager and
 * Geocoder. Each startLocation() asks for one fix; the callback hears the outcome on the main
 * thread.
 */
public class MapLocationManager {

    private static MapLocationManager instance;

    /**
     * Posts to the main looper, so the callback runs on the main thread even after the
     * worker-thread lookup. It also means the disabled and permission cases report after
     * startLocation has returned.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private boolean showProgress;
    private boolean needAddress;
    private boolean useGps;
    private Geocoder geocoder;
    private LocationCallback callback;
    /**
     * Non-null only while a fix is pending, so startLocation and release know which request to
     * remove.
     */
    private LocationListener listener;
    private ProgressDialogFragment progressDialog;
    /**
     * Cleared at each fix and set on the main thread once the lookup ends, so it is null while a
     * lookup is running.
     */
    private String cityName;

    public static synchronized MapLocationManager getInstance() {
        if (instance == null) {
            instance = new MapLocationManager();
        }
        return instance;
    }

    /**
     * @param showProgress shows a progress dialog while locating (on a FragmentActivity)
     * @param needAddress  looks up the city of the fix before reporting it
     * @param useGps       takes the fix from the GPS where it is on, else from the network
     */
    public void init(Context context, boolean showProgress, boolean needAddress, boolean useGps) {
        this.context = context;
        this.showProgress = showProgress;
        this.needAddress = needAddress;
        this.useGps = useGps;
        this.geocoder = new Geocoder(context, Locale.getDefault());
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public String getCityName() {
        return cityName;
    }

    public void startLocation() {
        final LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Cancels a fix still pending from an earlier call, so only one request is live at a time.
        if (listener != null) {
            manager.removeUpdates(listener);
        }
        // GPS is used only when useGps is set and GPS is on; otherwise the network is used. For
        // example, if useGps is set and GPS is off but the network is on, the network is used. If
        // both are off, onGpsDisabled is reported even though the network was the provider
        // checked.
        String provider = useGps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (!manager.isProviderEnabled(provider)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onGpsDisabled();
                    }
                }
            });
            // No progress dialog has been shown on this path, so there is none to dismiss.
            return;
        }
        showProgressDialog();
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The listener removes itself and clears the field, so release and the next
                // startLocation do not try to remove it again.
                manager.removeUpdates(this);
                listener = null;
                onLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            // The main looper makes onLocationChanged run on the main thread.
            manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            listener = null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    reportError();
                }
            });
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            // Any exception from dismiss is dropped, and the field is cleared either way, so the
            // call can be repeated.
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
            progressDialog = null;
        }
    }

    /**
     * Stops a fix still to come and lets go of the screen given to init and its callback, unless
     * a later init gave another screen.
     */
    public void release(Context context) {
        // Compared by identity: once a later init has replaced the context, a release from the
        // earlier screen does nothing.
        if (this.context != context) {
            return;
        }
        if (listener != null) {
            ((LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
            listener = null;
        }
        dismissProgressDialog();
        // With the context cleared, startLocation needs a new init before it can run again.
        this.context = null;
        callback = null;
    }

    private void onLocation(final Location location) {
        cityName = null;
        if (needAddress) {
            // The Geocoder lookup blocks, so it runs on a new thread and posts its result back
            // through the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String city = findCity(location);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cityName = city;
                            // When needAddress is set, a fix with no city is reported as an error
                            // rather than as found.
                            if (cityName == null) {
                                reportError();
                                return;
                            }
                            dismissProgressDialog();
                            if (callback != null) {
                                callback.onLocationFound(location.getLatitude(), location.getLongitude());
                            }
                        }
                    });
                }
            }).start();
            return;
        }
        dismissProgressDialog();
        if (callback != null) {
            callback.onLocationFound(location.getLatitude(), location.getLongitude());
        }
    }

    private void reportError() {
        dismissProgressDialog();
        if (callback != null) {
            callback.onLocationError();
        }
    }

    private String findCity(Location location) {
        // Without a Geocoder backend there is no city, and the fix ends as an error.
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            // Asks for one address and takes its locality; no addresses, or an I/O failure, gives
            // null.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getLocality();
        } catch (IOException e) {
            return null;
        }
    }

    private void showProgressDialog() {
        // Only a FragmentActivity context can show the dialog, and any earlier dialog is dismissed
        // first.
        if (showProgress && context instanceof FragmentActivity) {
            dismissProgressDialog();
            progressDialog = DialogFactory.createInputDialog(((FragmentActivity) context).getSupportFragmentManager(), "正在定位...");
            progressDialog.show();
        }
    }
}
