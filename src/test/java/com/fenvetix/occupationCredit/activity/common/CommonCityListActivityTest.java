/*
 * Opens CommonCityListActivity with a bundle asking for type 0, a business id and history, then
 * checks loading, filtering, the returned choice, the cached list on the next open and the
 * located-city row. The first test loads the list from the server, filters it and picks a city. It
 * then points the server URL at an unreachable port, so the second open must use the stored list,
 * with the choice as a history row. There, row 0 shows the locating placeholder until the geocoder
 * gives a locality. The second test checks that the location request made on open is removed when
 * the screen is destroyed.
 */
package com.fenvetix.occupationCredit.activity.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenvetix.occupationCredit.R;
import com.fenvetix.platform.ServerRule;
import com.fenvetix.platform.common.AppConfig;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.session.UserSession;
import com.fenvetix.ui.component.SortListView;
import com.fenvetix.ui.location.MapLocationManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonCityListActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Returns the controller rather than the activity, so a test can drive the lifecycle further.
     */
    private static ActivityController<CommonCityListActivity> screen(String busId) {
        Bundle bundle = new Bundle();
        bundle.putString("data", "{\"type\":\"0\",\"busid\":\"" + busId + "\",\"history\":true}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonCityListActivity.class)
                .putExtra("BUSINESS_BUNDLE_KEY", bundle);
        return Robolectric.buildActivity(CommonCityListActivity.class, intent).setup();
    }

    private static CommonCityListActivity open(String busId) {
        return screen(busId).get();
    }

    /**
     * Rows are CityInfo items; the cast fails if the adapter holds anything else.
     */
    private static SortListView.CityInfo row(ListAdapter rows, int position) {
        return (SortListView.CityInfo) rows.getItem(position);
    }

    @Test
    public void citiesLoadFilterReturnTheChoiceAndComeFromTheCacheNextTimeUnderTheLocatedCity() throws Exception {
        UserSession user = new UserSession();
        user.setPhoneNumber("13900000041");
        user.setAccessToken("token");
        // The session is saved and made active before the screen opens.
        user.save();
        ApplicationEx.getInstance().getSessionHolder().setActive(true);

        CommonCityListActivity first = open("city-list-screen");
        final ListView list = (ListView) first.findViewById(R.id.sort_list_cities);
        // Loading is asynchronous, and more than one row means the server's list has arrived.
        ServerRule.await(() -> list.getAdapter().getCount() > 1);

        ((EditText) first.findViewById(R.id.sort_list_search)).setText("shang");
        // The search text shang, typed just above, filters the list down to the single row 上海.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("上海", row(list.getAdapter(), 0).name);
        // Clicking that row finishes the screen with RESULT_OK and the city as JSON in
        // result_bundle, whose Ccode must be 310100.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        JSONObject city = new JSONObject(shadowOf(first).getResultIntent().getStringExtra("result_bundle"));
        assertEquals("310100", city.getString("Ccode"));

        // Port 1 on localhost is unreachable, so the second open has to fill its list from what
        // the first one stored.
        AppConfig.setTestServerUrl("http://127.0.0.1:1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The permission and the enabled network provider make the second screen start locating.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        CommonCityListActivity second = open("city-list-screen");
        ListAdapter rows = ((ListView) second.findViewById(R.id.sort_list_cities)).getAdapter();
        // Row 0 is the location row, row 1 the earlier choice in the history group, and the full
        // list follows.
        assertEquals("上海", row(rows, 1).name);
        assertEquals("历史", row(rows, 1).sortCharacter);
        assertTrue(rows.getCount() > 20);

        Field geocoder = MapLocationManager.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        Address address = new Address(Locale.CHINA);
        address.setLocality("杭州市");
        shadowOf((Geocoder) geocoder.get(MapLocationManager.getInstance())).setFromLocation(Collections.singletonList(address));
        // Until a fix arrives, row 0 shows the locating text; after it, the geocoder's 杭州市 appears
        // as 杭州, without its last character.
        assertEquals("正在定位", row(rows, 0).name);
        shadowOf(locations).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
        ServerRule.await(() -> "杭州".equals(row(rows, 0).name));
    }

    @Test
    public void aScreenClosedWhileLocatingStopsTheFix() {
        UserSession user = new UserSession();
        user.setPhoneNumber("13900000042");
        user.setAccessToken("token");
        user.save();
        ApplicationEx.getInstance().getSessionHolder().setActive(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ActivityController<CommonCityListActivity> screen = screen("city-list-screen");
        // Exactly one network-provider request exists while the screen is open, and none after
        // destroy.
        assertEquals(1, shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }
}
