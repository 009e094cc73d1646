package com.fenvetix.platform.weex.extend.module;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.session.UserSession;
import com.fenvetix.platform.statistics.AppStatistics;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class StatisticModule extends WXModule {

    /**
     * Records a statistics event, tagged with the current user's name (empty when no user is set).
     */
    @JSMethod
    public void event(String eventId, String label, int count, String origin) {
        // Throws ClassCastException unless getContext() returns a FragmentActivity.
        FragmentActivity activity = (FragmentActivity) mWXSDKInstance.getContext();
        UserSession user = ApplicationEx.getInstance().getUserSession();
        String userName = user != null ? user.getCustomerName() : "";
        AppStatistics analysisWrap = AppStatistics.getInstance(activity);
        // The count is sent as decimal text, so 3 becomes "3"; userName is never null here.
        analysisWrap.record(eventId, label, String.valueOf(count), origin, userName);

    }
}
