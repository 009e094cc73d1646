/*
 * Base for the app's screens: it gates each screen's setup on login state, wraps every layout in a
 * shared frame with a status bar spacer and a navigation bar, and ties lifecycle hooks to
 * analytics, event bus subscriptions and business file upgrades. onCreate registers the activity
 * with ApplicationEx and calls initActivity only once a session is active or login is not needed;
 * otherwise a successful REQUEST_CODE_LOGIN result does it later. onStop notes when a screen
 * stopped while offline, and onStart uses that time to choose between running a file upgrade,
 * logging out, or carrying on to onActivityStart. Clicks pass a shared debounce before reaching
 * onViewClick.
 */
package com.fenvetix.platform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.avos.avoscloud.AVAnalytics;
import com.fenvetix.foundation.fileupgrade.UpgradeEntry;
import com.fenvetix.ui.common.DensityUtils;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.NetworkState;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.foundation.security.AgainstHijack;
import com.fenvetix.foundation.security.AgainstHijackService;
import com.fenvetix.platform.FileUpgrade.UpgradeConfigFactory;
import com.fenvetix.platform.FileUpgrade.UpgradeManager;
import com.fenvetix.platform.FileUpgrade.UpgradeSubscriber;
import com.fenvetix.platform.R;
import com.fenvetix.platform.db.CreditUserStore;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.DialogManager;
import com.fenvetix.platform.common.FileUpgradeTask;
import com.fenvetix.platform.common.LoginHelper;
import com.fenvetix.platform.common.PreferenceHelper;
import com.fenvetix.platform.common.RomUtils;
import com.fenvetix.platform.config.AppHost;
import com.fenvetix.platform.statistics.AppStatistics;
import com.fenvetix.platform.session.UserSession;
import com.fenvetix.platform.weex.WeexActivity;
import com.fenvetix.ui.component.NavigationBar;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 子Activity继承使用
 */
public abstract class BaseActivity extends ActionBarActivity implements View.OnClickListener,
        AgainstHijack.OnHijackListener, NavigationBar.NavItemClickListener {

    /**
     * Request codes for startActivityForResult; of these, only REQUEST_CODE_LOGIN is acted on by
     * this class's onActivityResult.
     */
    public static final int REQUEST_CODE_LOGIN = 32;
    public static final int REQUEST_CODE_LOGIN_GESTURE = 33;
    public static final int REQUEST_CODE_LOCK_SCREEN = 34;
    public static final int REQUEST_CODE_TO_PAY = 35;
    /**
     * Click debounce state is static, so every screen shares it: a tap can be suppressed by an
     * earlier tap on a view with the same id in another activity within the interval.
     */
    private static long lastClickTime;
    /**
     * Minimum gap in milliseconds between two accepted clicks on the same view id.
     */
    private static long clickInterval = 800;
    /**
     * Holds at most one view, the last one whose click was accepted.
     */
    private static ArrayList<View> recentClickViews = new ArrayList<View>();
    protected Context mContext;
    protected NavigationBar navigationBar;
    protected LinearLayout statusBar;
    protected ImageView navBarShadow;
    private LinearLayout titleStatusBar;
    /**
     * Bundle from onCreate, kept so initAfterLogin can receive it again when the login result
     * arrives later.
     */
    private Bundle instanceState;
    /**
     * must login before initActivity
     */
    private boolean loginInProgress = false;
    /**
     * 只能在需要登录的Activity中使用
     * 当前正处于某些需要登录的页面（标记位）
     */
    protected boolean isRequired2Login() {
        // Default true: the screen initializes in onCreate only if the session holder is already
        // active. Override to return false for pages that work without a login.
        return true;
    }

    /**
     * 只能在需要登录的Activity中使用
     * 是否需要锁屏
     */
    protected boolean isNeedLockScreen() {

        // Checked in onStart after an offline timeout: when true and the user has no gesture
        // password, the user is logged out.
        return true;
    }

    /**
     * 可能为null
     */
    protected Bundle getInstanceState() {
        return instanceState;
    }

    /**
     * Set false in onStop when the network is down; while false, onResume skips onActivityResume
     * until onStart accepts the session again.
     */
    private boolean sessionValid = true;
    /**
     * Wall-clock time of that offline stop, 0 when none is pending; onStart measures the elapsed
     * time from it.
     */
    private long pausedAtMillis = 0;//单位ms

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stock action bar is hidden because setContentView supplies its own NavigationBar.
        getSupportActionBar().hide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mContext = this;
        instanceState = savedInstanceState;

        // This registration drives getActivityCount, which setupBackButton and the upgrade event
        // handler check; onDestroy removes it.
        ApplicationEx.getInstance().addActivity(this);
        AgainstHijack.getInstance().setHijackListener(this);
        //如果有登陆用户，配置sessionHolder
        if (!isRequired2Login() || ApplicationEx.getInstance().getSessionHolder().isActive()) {
            // A stored user is loaded into the session holder and marked active even on pages that
            // do not require login.
            if (CreditUserStore.getInstance().hasLoggedInUser()) {
                UserSession session = CreditUserStore.getInstance().loadLoggedInUser();
                ApplicationEx.getInstance().getSessionHolder().setSession(session);
                ApplicationEx.getInstance().getSessionHolder().setActive(true);
            }
            loginInProgress = false;//before initActivity()
            // If the outer condition fails, initActivity is not called here; it runs later from
            // onActivityResult when REQUEST_CODE_LOGIN returns RESULT_OK, and any other result
            // finishes the screen.
            initAfterLogin(savedInstanceState);
        }
    }


    /**
     * 登录后的界面逻辑初始化
     * 目前没有具体业务，只是用来区分登录情况下的初始化和未登录的初始化
     */
    private void initAfterLogin(Bundle savedInstanceState) {
        // Single path to initActivity for both onCreate and the login result.
        initActivity(savedInstanceState);
    }

    /**
     * 子Activity填充内部逻辑
     * 在Login后执行
     */
    protected abstract void initActivity(Bundle savedInstanceState);

    private void reportPageView() {
        try {
            // The page name is the runtime subclass's simple name, so each screen reports under
            // its own class.
            String pageName = getClass().getSimpleName();
            Logger2.log("name----" + pageName);
            // uid falls back to an empty string when there is no session; any exception is
            // swallowed so reporting cannot break onResume.
            UserSession session = ApplicationEx.getInstance().getUserSession();
            String uid = session != null ? session.getPhoneNumber() : "";
            AppStatistics.getInstance(this).onPageView(pageName, uid);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so sticky events are delivered again each
        // time the screen becomes visible.
        registerEventBus();
        if (!sessionValid) {
            // Without a recorded stop time, -1000 ms gives 0 minutes under integer division
            // (-1000/60 = -16, then -16/1000 = 0), so the session counts as fresh.
            long elapsedTime = -1000;
            if (pausedAtMillis > 0) {
                elapsedTime = System.currentTimeMillis() - pausedAtMillis;
            }
            // Truncates to whole minutes: 659999 ms gives 10 and fails the check, while 660000 ms
            // gives 11 and passes it.
            long elapsedMinutes = elapsedTime / 60 / 1000;
            // After more than 10 minutes a file upgrade task runs with an empty callback, and
            // sessionValid stays false, so the block below also sees the timeout.
            if (elapsedMinutes > 10) {
                FileUpgradeTask fileUpgradeTask = new FileUpgradeTask(new FileUpgradeTask.UpgradeCallback() {
                    @Override
                    public void onComplete() {

                    }
                });
                fileUpgradeTask.execute(false);
            } else {
                // Within the window the offline mark is cleared, so the second block is skipped.
                pausedAtMillis = 0;
                sessionValid = true;
            }
        }
        if (!loginInProgress) {
            if (!sessionValid) {
                long elapsedTime = -1000;
                if (pausedAtMillis > 0) {
                    elapsedTime = System.currentTimeMillis() - pausedAtMillis;
                }
                // Cleared before the check, so a later onStart does not measure from the same stop
                // again.
                pausedAtMillis = 0;
                long elapsedMinutes = elapsedTime / 60 / 1000;
                // Example: stopped 7 minutes ago gives 7 > 5, so a lock-screen page without a
                // gesture password logs out. The return skips onActivityStart either way, and
                // sessionValid stays false, so onResume also skips onActivityResume.
                if (elapsedMinutes > 5) {
                    if (!ApplicationEx.getInstance().getUserSession().hasGesturePassword() && isNeedLockScreen()) {
                        LoginHelper.logout((Context) this);
                    }
                    return;
                } else {
                    sessionValid = true;
                }
            }
            // Subclass hook, reached only when no login is pending and the session has not timed
            // out.
            onActivityStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics calls and page-view report below run on every resume, whatever the session
        // state.
        if (!loginInProgress && sessionValid) {
            onActivityResume();
        }
        AVAnalytics.onResume(this);
        reportPageView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when a stopped screen comes back, so this counts returns to the
        // foreground, not first launches.
        AppStatistics.getInstance(this).logEvent("appActivate", "appActivate", "1", "");
        // Posted sticky, so a subscriber that registers later still receives it.
        EventBus.getDefault().postSticky(new WeexActivity.ForegroundEvent());
    }

    @Override
    public void onHijack() {
        // Starts the HijackWindow service with this activity as context.
        startService(new Intent(this, HijackWindow.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with AVAnalytics.onResume in onResume.
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onStop() {

        super.onStop();
        // Started on every stop of any screen built on this class.
        startService(new Intent(this, AgainstHijackService.class));
        unregisterEventBus();
        try {
            // Only a stop while offline marks the session for the timeout check in onStart; if the
            // network query throws, the session stays valid.
            if (!NetworkState.getInstance(this).isNetworkAvailable()) {
                sessionValid = false;
                pausedAtMillis = System.currentTimeMillis();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Static click state is reset whenever any screen is destroyed.
        recentClickViews.clear();
        lastClickTime = 0;
        // Leaves DialogManager enabled after any screen closes.
        DialogManager.getInstance().setDisabled(false);
        ApplicationEx.getInstance().removeActivity(this);
    }

    /**
     * Subclass hook called from onResume under the same login and session conditions as
     * onActivityStart.
     */
    protected void onActivityResume() {
    }

    protected void onActivityStart() {
    }

    /**
     * 修改MIUI状态栏字体颜色为深色
     *
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        // Works through reflection on MIUI window classes; any failure, including a missing class
        // on other ROMs, returns false.
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // A static field, so the object argument plays no part in the read.
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes a value and a mask: the flag as both sets the bit, while 0
                // with the flag as mask clears only that bit.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置Flyme状态栏字体图标为深色
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                // Reads a private dark-icon bit and the current attributes' flags field by
                // reflection; on ROMs without these fields getDeclaredField throws and false is
                // returned.
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Example: bit 0x200 with value 0x1 gives 0x201 when dark and goes back to 0x1
                // when not; other bits are kept.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes makes the window apply the changed flags.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }


    @Override
    public void setContentView(int layoutResID) {
        // The requested layout is not set directly: the shared base layout is set and layoutResID
        // is inflated into its base_container, so every screen gets the base status bar and
        // navigation bar around its content.
        super.setContentView(R.layout.plat_activity_base);
        // 状态栏字体颜色设为深色
        if(Build.VERSION.SDK_INT >= 19){
            // From API 19 the status bar is translucent, so the spacer view is sized to the status
            // bar height to keep content below it.
            titleStatusBar = (LinearLayout) findViewById(R.id.id_titile_statusbar);
            LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            titleStatusBar.setLayoutParams(lParam);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Dark status bar icons come from MIUI and Flyme flags, from
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on API 23+, and other ROMs on API 19 to 22 get a
            // dark spacer background instead.
            if(RomUtils.isMIUI()){
                MIUISetStatusBarLightMode(getWindow(), true);
            } else if(RomUtils.isFlyme()){
                FlymeSetStatusBarLightMode(getWindow(), true);
            } else {
                if(Build.VERSION.SDK_INT >= 23){
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    setStatusBarBackground(R.color.status_bar_bg_dark);
                }
            }

        }
        statusBar = (LinearLayout) findViewById(R.id.statusBar);
        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navBarShadow = (ImageView) findViewById(R.id.navigation_bar_shadow);
        // Navigation item clicks are routed to onNavItemClick.
        navigationBar.setNavItemClickListener(this);
        FrameLayout mFramelayout = (FrameLayout) findViewById(R.id.base_container);
        // Passing 0 leaves the base layout with an empty container.
        if (layoutResID != 0) {
            ViewGroup.inflate(this, layoutResID, mFramelayout);
        }


        // Runs after the navigation bar is bound, since setupBackButton uses it.
        setupBackButton();
    }

    private void setupBackButton() {
        // 单activity时不显示返回按钮
        if (ApplicationEx.getInstance().getActivityCount() == 1)
            return;

        // 设置自定义导航栏的返回按钮
        Drawable backIcon = ContextCompat.getDrawable(this, R.drawable.plat_left_arrow);

        // This runs after onCreate registered the activity, so a count of 1 means this is the only
        // screen and no arrow is shown. The arrow is 20dp by 20dp, converted to pixels for this
        // screen's density.
        navigationBar.setBackButton(null, backIcon, DensityUtils.dpToPx(20.0F, this),
                DensityUtils.dpToPx(20.0F, this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request is handled; any other request code passes through with no action.
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                loginInProgress = false;
                // RESULT_OK runs the deferred initialization with the bundle saved in onCreate;
                // any other result closes the screen.
                if (resultCode == Activity.RESULT_OK) {
                    initAfterLogin(instanceState);
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 判断 login_out参数
     */
    protected boolean isLoginOutMode() {
        // Reads the login_out preference, false when unset.
        return PreferenceHelper.getInstance().getBooleanOrDefault("login_out", false);
    }

    protected void hideNavigationBar() {
        this.navigationBar.setVisibility(View.GONE);
        // Sets this activity as the bar's click listener, which routes through the debounced
        // onClick.
        findViewById(R.id.navigation_bar).setOnClickListener(this);
    }

    public void hideNavigationBarShadow() {
        this.navBarShadow.setVisibility(View.GONE);
    }

    /**
     * 设置StatusBar的色值
     * 需要在setContentView之后调
     * @param color 色值id
     */
    protected void setStatusBarBackground(int color){
        // titleStatusBar is assigned only in setContentView on API 19+, so calls before that, or
        // on older devices, do nothing.
        if(titleStatusBar != null) {
            titleStatusBar.setBackgroundResource(color);
        }
    }

    @Override
    public void onNavItemClick(NavigationBar.NavItem navBarItem) {
        // Only the back item is handled, by finishing; other items do nothing here.
        switch (navBarItem) {
            case back: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Views that use this activity as their listener reach onViewClick only after the debounce
        // check.
        if (!isDoubleClick(view)) {
            onViewClick(view);
        }
    }

    /**
     * try to override this instead of setOnClickListener directly
     * View.OnClickListener还留着调用
     */
    protected void onViewClick(View view) {
    }

    /**
     * 防止双击
     */
    private boolean isDoubleClick(View view) {
        // With the 800 ms interval, a second tap on the same view id 500 ms later returns true and
        // leaves lastClickTime unchanged, so a third tap 900 ms after the first is accepted. A tap
        // on a different id is accepted at once.
        long curr = System.currentTimeMillis();
        long dur = curr - lastClickTime;
        // On the first click, or after onDestroy cleared the list, the list is seeded so get(0)
        // below has an element.
        if (recentClickViews.size() == 0) {
            recentClickViews.add(0, view);
        }
        // dur must be positive, so a clock set backwards never counts as a double click; views
        // match by id only, so separate views sharing an id count as one.
        if (0 < dur && dur < clickInterval && recentClickViews.get(0).getId() == view.getId()) {
            return true;
        }
        lastClickTime = curr;
        recentClickViews.clear();
        recentClickViews.add(0, view);
        return false;
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight(){

        int result = 0;

        try {
            // Reads the platform's internal status_bar_height dimension id by reflection and
            // resolves it to pixels; if reflection fails, the top of the window's visible display
            // frame is used instead.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer) field.get(o);
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            result = frame.top;
        }

        return result;
    }

    private UpgradeSubscriber upgradeSubscriber;

    private void registerEventBus() {
        // onStop nulls the subscriber, so each start builds a fresh one; registerSticky delivers
        // any pending sticky UpgradeConfig to onEventMainThread right away.
        if (upgradeSubscriber == null) {
            upgradeSubscriber = new UpgradeSubscriber(this);
        }
        EventBus.getDefault().registerSticky(upgradeSubscriber);
        EventBus.getDefault().registerSticky(this);
    }

    private void unregisterEventBus() {
        // Clearing the reference makes registerEventBus build a new subscriber next time.
        if (upgradeSubscriber != null) {
            EventBus.getDefault().unregister(upgradeSubscriber);
            upgradeSubscriber = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UpgradeConfigFactory.UpgradeConfig event) {
        // Only the sole open screen starts the upgrade; otherwise the sticky event stays posted
        // and is delivered again on a later registration.
        if (ApplicationEx.getInstance().getActivityCount() == 1) {
            UpgradeManager.getInstance().setUpgradeFlag(false);
            // Removed before the upgrade starts, so re-registering in a later onStart does not run
            // it a second time.
            EventBus.getDefault().removeStickyEvent(event);
            startUpgrade();
        }
    }

    //更新业务文件
    private void startUpgrade() {
        // The dialog is closed by upgradeHandler on both success and failure.
        DialogManager.getInstance().showProgressDialog(this, "\u66f4\u65b0\u4e2d...");
        // Entries are applied off the main thread. The handler message is sent only after every
        // entry applies; an exception stops the loop and only the dialog is dismissed.
        ExecutorService upgradeExecutor = Executors.newFixedThreadPool(1);
        upgradeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //更新所有需要更新的文件，已经加入管理列表的
                Vector<UpgradeEntry> mVector = UpgradeManager.getInstance().getFinishedTasks();
                try {
                    // Entries apply in the Vector's iteration order; no rollback is attempted here
                    // for entries that applied before a failure.
                    for (UpgradeEntry e : mVector) {
                        e.apply();
                    }
                    Message message = Message.obtain();
                    // Any Message works; the handler treats every message the same way.
                    upgradeHandler.sendMessage(message);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // post runs the dismissal on the handler's thread, the main thread, not on the
                    // executor thread.
                    upgradeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissDialog();
                        }
                    });
                }
            }
        });
        // shutdown lets the queued task finish and then ends the single worker thread; it does not
        // wait for it.
        upgradeExecutor.shutdown();
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs on the main thread. On
     * success it closes the dialog, shows a toast, sends a local js_framework_reload broadcast,
     * reloads the app config and resets statistics.
     */
    private final Handler upgradeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogManager.getInstance().dismissDialog();
            ToastUtil.show(BaseActivity.this, "\u66f4\u65b0\u4e1a\u52a1\u6210\u529f");
            LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(new Intent("js_framework_reload"));
            AppHost.loadAppConfig();
            AppStatistics.reset();
        }
    };
}
