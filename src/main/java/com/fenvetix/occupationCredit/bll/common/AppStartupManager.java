/*
 * Runs the app's launch sequence from the hosting FragmentActivity: a signing-certificate check, a
 * file-upgrade task, then service setup and navigation. checkSignature either shows a blocking
 * warning that finishes the activity or calls start. start posts checkAppCodeAsync, which decides
 * whether the guide is due and runs FileUpgradeTask with this object as its callback. When the
 * task reports back through onComplete, integrity checks, analytics, push and the Weex engine are
 * set up, and then the caller's StartupCallback runs or, after one second, the guide or home
 * screen opens and the activity finishes. showGuide and callbackMode carry state between these
 * steps, so start must run before onComplete.
 */
package com.fenvetix.occupationCredit.bll.common;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.fenvetix.foundation.jni.FenvetixNative;
import com.fenvetix.foundation.security.SpecialPackageRegistry;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.NetworkState;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.occupationCredit.activity.GuideActivity;
import com.fenvetix.occupationCredit.activity.SplashActivity;
import com.fenvetix.occupationCredit.activity.common.module.LKLBusinessLauncherModule;
import com.fenvetix.occupationCredit.activity.common.module.LKLPayModule;
import com.fenvetix.occupationCredit.activity.common.module.OrderConfirmModule;
import com.fenvetix.occupationCredit.activity.common.module.PayDetailModule;
import com.fenvetix.platform.common.AppConfig;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CrashReporter;
import com.fenvetix.platform.common.DialogManager;
import com.fenvetix.platform.common.FileUpgradeTask;
import com.fenvetix.platform.common.IntegrityMonitor;
import com.fenvetix.platform.common.PreferenceHelper;
import com.fenvetix.platform.statistics.AppStatistics;
import com.fenvetix.platform.weex.extend.adapter.FrescoImageComponent;
import com.fenvetix.platform.weex.extend.component.LKLButton;
import com.fenvetix.platform.weex.extend.component.LKLEmbed;
import com.fenvetix.platform.weex.extend.component.LKLSecurityEditText;
import com.fenvetix.platform.weex.extend.component.LKLSelectView;
import com.fenvetix.platform.weex.extend.component.LKLSlider;
import com.fenvetix.platform.weex.extend.module.AppInfoModule;
import com.fenvetix.platform.weex.extend.module.AppReviewStatus;
import com.fenvetix.platform.weex.extend.module.AppSysPageLaunchModule;
import com.fenvetix.platform.weex.extend.module.AppUpgradeModule;
import com.fenvetix.platform.weex.extend.module.DialogModule;
import com.fenvetix.platform.weex.extend.module.EncryptModule;
import com.fenvetix.platform.weex.extend.module.FaceRecognitionModule;
import com.fenvetix.platform.weex.extend.module.HttpModule;
import com.fenvetix.platform.weex.extend.module.LoginUtilModule;
import com.fenvetix.platform.weex.extend.module.NavigationModule;
import com.fenvetix.platform.weex.extend.module.PhoneBookModule;
import com.fenvetix.platform.weex.extend.module.SNSModule;
import com.fenvetix.platform.weex.extend.module.SessionModule;
import com.fenvetix.platform.weex.extend.module.WeexLog;
import com.fenvetix.ui.dialog.AlertDialogFragment;
import com.fenvetix.ui.dialog.AlertDialogFragment.AlertParams.ButtonType;
import com.fenvetix.ui.dialog.AlertDialogFragment.AlertParams.OnButtonClickListener;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

public class AppStartupManager implements FileUpgradeTask.UpgradeCallback {

    /**
     * Notified in place of navigation when start is called with mode true.
     */
    public interface StartupCallback {
        void onComplete();
    }

    private FragmentActivity activity;
    private StartupCallback callback;
    private Handler handler = new Handler();
    /**
     * Set in checkAppCodeAsync before onComplete overwrites the stored "app_code", so the delayed
     * navigation still sees whether the version was new.
     */
    private boolean showGuide = false;
    /**
     * True makes onComplete hand control to callback rather than storing the version code and
     * navigating.
     */
    private boolean callbackMode = false;

    private AppStartupManager(FragmentActivity context) {
        this.activity = context;
    }

    private static AppStartupManager instance;

    /**
     * Each call replaces the static instance with a new manager bound to the given activity, which
     * it keeps until navigation finishes that activity.
     */
    public static AppStartupManager create(FragmentActivity context) {
        instance = new AppStartupManager(context);

        return instance;
    }

    public void checkSignature() {
        if (!isSignatureValid()) {
            DialogManager.getInstance().showConfirm(activity, "警告!", "检测到您正在使用非示例金融官方渠道版本,为了交易安全,请卸载并从正规渠道下载安装最新版本!",
                    new OnButtonClickListener() {
                        // Set on a button press so the dismissal that follows does not finish the
                        // activity a second time; a dismissal with no button press still finishes
                        // it in onDismiss.
                        boolean handled = false;

                        @Override
                        public void onButtonClick(ButtonType type, AlertDialogFragment dialog) {
                            super.onButtonClick(type, dialog);
                            activity.finish();
                            dialog.dismiss();
                            handled = true;
                        }

                        @Override
                        public void onDismiss() {
                            super.onDismiss();
                            if (handled)
                                return;
                            activity.finish();
                        }
                    });
        } else
            start(false, null);
    }

    /**
     * The check is posted to the handler rather than run inline, so it runs after the current
     * message completes; with mode true and a null callback, onComplete ends without notifying
     * anyone.
     */
    public void start(boolean mode, StartupCallback callback) {
        callbackMode = mode;
        this.callback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                AppStartupManager.this.checkAppCodeAsync();
            }
        });
    }

    /**
     * Runs from onComplete once the upgrade task is done, and ends by setting up Fresco and the
     * Weex engine.
     */
    private void initServices() {
        AVAnalytics.trackAppOpened(new Intent());
        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {

            @Override
            public void done(AVException e) {
                // The installation id goes into ApplicationEx.appTag whether or not the save
                // reported an exception.
                String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
                AVInstallation.getCurrentInstallation().getObjectId();
                ApplicationEx.appTag = installationId;
                Logger2.log("init push done");
            }
        });
        // Push notifications are routed to SplashActivity by default.
        PushService.setDefaultPushCallback(activity, SplashActivity.class);

        String appVersionCode = NetworkState.getInstance(activity).getVersionCode();
        String versionCode = PreferenceHelper.getInstance().getString("AppVersionCode");
        // A launch is recorded every time, and a version change only when the current code differs
        // from "AppVersionCode"; for example, stored "12" and current "13" records both and stores
        // "13". This key is kept apart from the "app_code" key that drives the guide.
        AppStatistics.getInstance(activity).record(AppStatistics.TYPE_LAUNCH, appVersionCode, "1", "", "");
        if (!appVersionCode.equals(versionCode)) {
            AppStatistics.getInstance(activity).record(AppStatistics.TYPE_VERSION_CHANGE, appVersionCode, "1", "", "");
            PreferenceHelper.getInstance().putString("AppVersionCode", appVersionCode);
        }


        initWeex();
    }

    /**
     * Fresco is initialized first, with a request-logging listener, and then the Weex engine is
     * started with the app's image, JS-exception and HTTP adapters.
     */
    private void initWeex() {
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());

        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(ApplicationEx.getInstance()).setRequestListeners(requestListeners).build();
        Fresco.initialize(ApplicationEx.getInstance(), config);
        WXSDKEngine.addCustomOptions("appName", "WXSample");
        WXSDKEngine.addCustomOptions("appGroup", "WXApp");

        WXSDKEngine.initialize(ApplicationEx.getInstance(),
                new InitConfig.Builder()
                        .setImgAdapter(new com.fenvetix.platform.weex.extend.adapter.AppWeexAdapter())
                        .setJSExceptionAdapter(new com.fenvetix.platform.weex.extend.AppWeexExtension())
                        .setHttpAdapter(new com.fenvetix.platform.weex.extend.adapter.AppWeexExtraAdapter())
                        .build());
        // All registrations share one try block, so a WXException from any of them skips every
        // registration after it, including the "image" component registered last.
        try {
            WXSDKEngine.registerComponent("lklembed", LKLEmbed.class);
            WXSDKEngine.registerComponent("select-view", LKLSelectView.class);
            WXSDKEngine.registerComponent("password-input", LKLSecurityEditText.class);
            WXSDKEngine.registerComponent("lklbutton", LKLButton.class);
            WXSDKEngine.registerComponent("lklslider", LKLSlider.class);
            WXSDKEngine.registerModule("businessLauncher", LKLBusinessLauncherModule.class);
            WXSDKEngine.registerModule("http", HttpModule.class);
            WXSDKEngine.registerModule("navigation", NavigationModule.class);
            WXSDKEngine.registerModule("dialog", DialogModule.class);
            WXSDKEngine.registerModule("log", WeexLog.class);
            WXSDKEngine.registerModule("session", SessionModule.class);
            WXSDKEngine.registerModule("faceRecognition", FaceRecognitionModule.class);
            WXSDKEngine.registerModule("pay", LKLPayModule.class);
            WXSDKEngine.registerModule("phoneBook", PhoneBookModule.class);
            WXSDKEngine.registerModule("orderConfirm", OrderConfirmModule.class);
            WXSDKEngine.registerModule("payDetail", PayDetailModule.class);
            WXSDKEngine.registerModule("encrypt", EncryptModule.class);
            WXSDKEngine.registerModule("loginUtil", LoginUtilModule.class);
            WXSDKEngine.registerModule("appUpgrade", AppUpgradeModule.class);
            WXSDKEngine.registerModule("appReviewStatus", AppReviewStatus.class);
            WXSDKEngine.registerModule("appSysPageLaunch", AppSysPageLaunchModule.class);
            WXSDKEngine.registerModule("appVersionModule", AppInfoModule.class);
            WXSDKEngine.registerModule("sns", SNSModule.class);
            // Maps the "image" tag in Weex pages to the Fresco-backed component.
            WXSDKEngine.registerComponent("image", FrescoImageComponent.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    /**
     * showGuide is true when the current version code is empty or differs from the stored
     * "app_code", for example stored "12" and current "13".
     */
    private void checkAppCodeAsync() {
        String appCode = NetworkState.getInstance(activity).getVersionCode();
        showGuide = StringUtils.isEmpty(appCode) || !PreferenceHelper.getInstance().getString("app_code").equals(appCode);

        // The guide flag is the task's only argument; the task reports back through onComplete
        // because this object is its UpgradeCallback.
        new FileUpgradeTask(this).execute(new Boolean[]{showGuide});
    }

    @Override
    public void onComplete() {
        // The integrity check and the package registry load run before any service is set up.
        IntegrityMonitor.getInstance().checkIntegrity();
        SpecialPackageRegistry.getInstance().load(activity);
        initServices();
        Logger2.log("StartInit over:", new SimpleDateFormat("mm : ss").format(System.currentTimeMillis()));
        // In callback mode "app_code" is left as it was, so if it differed from the current code,
        // the next launch in navigation mode still shows the guide.
        if (!callbackMode) {
            PreferenceHelper.getInstance().putString("app_code", NetworkState.getInstance(activity).getVersionCode());
            // The one-second delay is measured from the end of onComplete, not from app start.
            navigateAfterDelay(1000L);
        } else {
            if (callback != null)
                callback.onComplete();
        }
    }

    /*
     * 首次启动或版本变化时跳转至引导界面，否则跳转至主页
     */
    private void navigateAfterDelay(long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both branches end by finishing the launching activity, so Back does not return
                // to it; the guide path also clears "first_open_app" first.
                if (showGuide) {
                    Intent localIntent = new Intent(activity, GuideActivity.class);
                    PreferenceHelper.getInstance().putBoolean("first_open_app", false);
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(localIntent);
                } else {
                    BusinessRouter.launch(activity, "home");
                }
                activity.finish();
            }
        }, delay);
    }

    /**
     * Outside the exempt environments, three values taken from the first signing certificate are
     * compared by the native check: the public key modulus, the serial number and the subject DN.
     */
    private boolean isSignatureValid() {
        if (AppConfig.getEnvironment().equals("1") || AppConfig.getEnvironment().equals("3"))// 这两种环境不校验签名
            return true;

        X509Certificate cert = getAppCertificate();
        if (cert != null) {
            try {
                String publicKey = cert.getPublicKey().toString();

                String signNumber = cert.getSerialNumber().toString();

                String subjectDN = cert.getSubjectDN().toString();

                // Normalizes the key's text form: lower case, spaces and tabs removed, line breaks
                // to commas, colons to "=". For example "Modulus: ab12\nPublic exponent: 10001"
                // becomes "modulus=ab12,publicexponent=10001".
                String str = publicKey.toLowerCase().replace(" ", "").replace("\t", "").replace("\n", ",").replace("\r", ",").replace(":", "=");

                // Takes the text between "modulus=" and the last ",publicexponent", giving "ab12"
                // for the example above; if ",publicexponent" is absent, substring throws and the
                // exception is sent to CrashReporter.
                String pubKey = str.substring(str.indexOf("modulus=") + "modulus=".length(), str.lastIndexOf(",publicexponent"));
                Logger2.log("wcwcwc", "pubKey:" + str + ", signNumber: " + signNumber + ", subjectDN:" + subjectDN);
                return FenvetixNative.isOccupationSignValid(pubKey, signNumber, subjectDN);
            } catch (Exception ex) {
                CrashReporter.reportException(ex);
            }
        }

        return true;
    }

    /**
     * Reads only the first of the package's signatures; any failure, such as an empty array, is
     * logged and gives null.
     */
    private X509Certificate getAppCertificate() {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            return parseCertificate(signatures[0].toByteArray());
        } catch (Exception e) {
            Logger2.error(e);
        }

        return null;
    }

    /**
     * Parses the raw signature bytes as an X.509 certificate; a CertificateException is logged and
     * gives null.
     */
    private X509Certificate parseCertificate(byte[] publicKeyArr) {
        X509Certificate cert = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream pubKeyInputStream = new ByteArrayInputStream(publicKeyArr);
            cert = (X509Certificate) cf.generateCertificate(pubKeyInputStream);
        } catch (CertificateException e) {
            Logger2.error(e);
        }

        return cert;
    }

}
