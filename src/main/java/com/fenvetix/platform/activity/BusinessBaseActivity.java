/*
 * Runs a stack of ClickGuardFragment pages in one container, with the support FragmentManager back
 * stack as navigation history: startFragement pushes a page with slide animations, and back pops
 * one page or closes the activity.
 */
package com.fenvetix.platform.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenvetix.platform.R;
import com.fenvetix.ui.component.NavigationBar;

/**
 * 内核容器，支持基于FragmentManager的页面管理。
 */
public abstract class BusinessBaseActivity extends BaseActivity implements ClickGuardFragment.ClickListener {
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plat_common_activity_fragment_container);
        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager restores the saved stack itself, so pushing here
        // would duplicate the first page.
        if (savedInstanceState == null) {
            startFragement(initFirstPage());
        }
    }

    /**
     * 初始化首页
     */
    protected abstract ClickGuardFragment initFirstPage();

    @Override
    public void onNavItemClick(NavigationBar.NavItem navBarItem) {
        super.onNavItemClick(navBarItem);
        if (navBarItem == NavigationBar.NavItem.back) {
            back();
        }
    }

    public void back() {
        // The first page is on the back stack too, so a count of 1 means popping would empty the
        // container, and the activity finishes instead.
        if (fragmentManager.getBackStackEntryCount() == 1) {
            finish();
        } else {
            fragmentManager.popBackStack();
        }
    }

    protected FragmentTransaction getFragmentManagerTransition() {
        return fragmentManager.beginTransaction();
    }

    public void startFragement(ClickGuardFragment fragment) {
        fragment.setClickListener(this);
        FragmentTransaction transaction = getFragmentManagerTransition();
        transaction.setTransition(FragmentTransaction.TRANSIT_UNSET);
        // Enter and exit for the push, then the pair played in reverse on popBackStack.
        transaction.setCustomAnimations(
                R.anim.slide_in_from_right, R.anim.slide_out_from_left,
                R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        transaction.replace(R.id.id_fragment_container, fragment).addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
}
