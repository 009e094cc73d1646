/*
 * Application subclass that keeps the open activities in a list, in the order they were added, and
 * exposes one SessionHolder and its session under two getter names each. Callers add and remove
 * entries; finishTop walks the list from its end.
 */
package com.fenvetix.platform.common;

import android.app.Activity;
import android.net.Uri;

import com.fenvetix.foundation.LibApplicationEx;
import com.fenvetix.foundation.util.NetworkState;
import com.fenvetix.platform.session.SessionHolder;
import com.fenvetix.platform.session.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: the stack of open screens and the session of the logged-in user.
 */
public class ApplicationEx extends LibApplicationEx {

    /** Push installation id, sent with every request as "pushToken". */
    public static String appTag = "";

    private final List<Activity> activities = new ArrayList<Activity>();
    private final SessionHolder sessionHolder = new SessionHolder();
    private boolean flag = true;
    private Uri pendingUri;

    public static ApplicationEx getInstance() {
        return (ApplicationEx) LibApplicationEx.getInstance();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public int getActivityCount() {
        return activities.size();
    }

    public boolean isActivityStackEmpty() {
        return activities.isEmpty();
    }

    /** Finishes the given number of screens from the top of the stack. */
    public void finishTop(int count) {
        // Walks from the newest entry down: with five screens, finishTop(2) finishes indices 4 and
        // 3. A count above the size stops at index 0, and a count of zero or less finishes
        // nothing.
        for (int i = activities.size() - 1; i >= 0 && count > 0; i--, count--) {
            activities.get(i).finish();
        }
    }

    public void finishAllButRoot() {
        // With an empty list the count is -1, so nothing is finished.
        finishTop(activities.size() - 1);
    }

    public void exitApp() {
        // finish doesn't take entries out of the list; they leave it only through removeActivity.
        finishTop(activities.size());
    }

    public SessionHolder getSessionHolder() {
        return sessionHolder;
    }

    /**
     * Another name for getSessionHolder, returning the same holder.
     */
    public SessionHolder getComponentManager() {
        return sessionHolder;
    }

    public UserSession getUserSession() {
        return sessionHolder.getSession();
    }

    public UserSession getComponent() {
        return getUserSession();
    }

    public String getMarketChannel() {
        return NetworkState.getInstance(this).getRefChannelId();
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setPendingUri(Uri pendingUri) {
        this.pendingUri = pendingUri;
    }
}
