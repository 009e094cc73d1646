/*
 * Filters repeated taps before subclasses see them: onClick asks isRepeatedClick and passes only
 * accepted clicks to the onViewClicked hook, which does nothing unless overridden. The last
 * accepted time and view are static, so every instance of this class and its subclasses shares one
 * debounce window. Each resume also reports a page view under the runtime class's simple name.
 */
package com.fenvetix.platform.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.statistics.AppStatistics;
import com.fenvetix.platform.session.UserSession;

import java.util.ArrayList;

public class ClickGuardFragment extends Fragment implements View.OnClickListener {

    private ClickListener clickListener;

    // the last click event timestamp.
    private static long lastClickTime = 0;
    // the last clicked view.
    private static ArrayList<View> recentClickViews = new ArrayList<>();

    // the threshold (ms) of repeat click.
    private static long clickIntervalMs = 800;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {

    }

    /**
     * 点击事件统一处理
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (isRepeatedClick(view)) {
            // 重复点击,避免重复响应
            return;
        } else {
            onViewClicked(view);
        }
    }

    /**
     * 要重写点击事件的Fragment重写该方法
     *
     * @param view
     */
    protected void onViewClicked(View view) {

    }

    /**
     * A click counts as a repeat only when it comes more than 0 and less than 800 ms after the
     * last accepted click and has the same view id. Ignored clicks do not move the window.
     * Example: id A is accepted at 1000 and A at 1500 (500 ms) is dropped, but A at 1900 (900 ms)
     * is accepted. A different id at 1500 is also accepted and restarts the window.
     */
    private boolean isRepeatedClick(View view) {

        long currentTimeMillis = System.currentTimeMillis();
        long interval = currentTimeMillis - lastClickTime;
        // Seeds the list so get(0) below has an element on the first click, and again after
        // onDestroyView has cleared it.
        if (recentClickViews.size() == 0) {
            recentClickViews.add(view);
        }

        if (0 < interval && interval < clickIntervalMs &&
                recentClickViews.get(0).getId() == view.getId()) {
            return true;
        } else {
            lastClickTime = currentTimeMillis;
            recentClickViews.clear();
            recentClickViews.add(view);
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any failure while reading the session or reporting is caught and only logged, so
        // statistics never break a resume. The phone number stays empty when there is no session.
        try {
            String fragmentName = this.getClass().getSimpleName();
            Logger2.log("name----" + fragmentName);
            String phone = "";
            UserSession mUserSession = ApplicationEx.getInstance().getComponent();
            if (mUserSession != null) {
                phone = mUserSession.getPhoneNumber();
            }
            AppStatistics.getInstance(getActivity())
                    .onPageView(fragmentName, phone);
        } catch (Exception e) {
            Logger2.log(e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drop the held view so its activity can be freed; the next click starts a fresh window.
        recentClickViews.clear();
        lastClickTime = 0;
    }
}
