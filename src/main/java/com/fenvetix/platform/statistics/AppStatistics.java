package com.fenvetix.platform.statistics;

import android.content.Context;

import com.fenvetix.foundation.cache.PersistentCache;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.session.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's statistics: page views and events go to the log and are kept, oldest first, as a JSON
 * array in the PersistentCache under "app_statistics". Each event carries the start time of the
 * statistics session it was recorded in; reset starts a new session.
 */
public class AppStatistics {

    public static final String TYPE_LAUNCH = "appLaunch";
    public static final String TYPE_VERSION_CHANGE = "appVersionChange";
    public static final String TYPE_PAGE_VIEW = "pageView";

    static final String CACHE_KEY = "app_statistics";
    private static final int MAX_EVENTS = 500;

    private static AppStatistics instance;

    private final long sessionStart = System.currentTimeMillis();

    private AppStatistics() {
    }

    public static synchronized AppStatistics getInstance(Context context) {
        if (instance == null) {
            instance = new AppStatistics();
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    public void onPageView(String pageName, String userId) {
        record(TYPE_PAGE_VIEW, pageName, "1", "", userId);
    }

    /**
     * An event of the logged-in user (the phone number, "" when nobody is logged in).
     */
    public void logEvent(String eventId, String label, String count, String origin) {
        UserSession session = ApplicationEx.getInstance().getUserSession();
        record(eventId, label, count, origin, session != null ? session.getPhoneNumber() : "");
    }

    public synchronized void record(String type, String label, String count, String origin, String userId) {
        try {
            JSONObject event = new JSONObject();
            event.put("type", type);
            event.put("label", label);
            event.put("count", count);
            event.put("origin", origin);
            event.put("userId", userId == null ? "" : userId);
            event.put("time", System.currentTimeMillis());
            event.put("session", sessionStart);
            Logger2.log("AppStatistics", event.toString());

            PersistentCache cache = PersistentCache.getInstance();
            JSONArray kept = new JSONArray(cache.get(CACHE_KEY, "[]"));
            JSONArray events = new JSONArray();
            for (int i = Math.max(0, kept.length() - MAX_EVENTS + 1); i < kept.length(); i++) {
                events.put(kept.get(i));
            }
            events.put(event);
            cache.put(CACHE_KEY, events.toString());
        } catch (JSONException e) {
            Logger2.log(e);
        }
    }
}
