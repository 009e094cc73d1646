/*
 * A full-width share picker. Each platform button builds ShareParams from per-platform JSON
 * carried in the launch intent, optionally logs a statistics event, and opens the share UI.
 * onCreate stores the intent that shareTo later reads, so onCreate must run before any button
 * handler. Share results are reported through two static callbacks that outside code assigns.
 * Every instance therefore reports to whichever callbacks were set last, and a null callback is
 * simply skipped.
 */
package com.fenvetix.platform.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.util.FileUtils;
import com.fenvetix.foundation.util.ImageUtils;
import com.fenvetix.platform.R;
import com.fenvetix.platform.statistics.AppStatistics;
import com.fenvetix.platform.share.ShareParams;
import com.fenvetix.platform.share.ShareStyle;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 分享界面。<br/>
 * intent 中 "snsPlatform" 为 JSON，以平台名为键，每个平台可包含：<br/>
 * "snsText"、"snsURL"、"snsTitle"、"snsImagePath"、"snsImageUrl"、"printScreen"、"shareType"<br/>
 * 截屏分享时，截屏文件路径放在 intent 的 "view" 中。
 */
public class ShareActivity extends Activity {

    /**
     * Intent extra keys: the per-platform JSON string, and a screenshot file path that is later
     * prefixed with "/sdcard".
     */
    public static final String SNS_PLATFORM = "snsPlatform";
    public static final String SNS_IMAGE_PATH = "snsImagePath";
    public static final String SNS_VIEW = "view";

    /**
     * Captured in onCreate; shareTo returns without doing anything while it is null.
     */
    private Intent intent;
    private Context context;

    // 分享结果回调接口
    public static CallbackContext callBackSencha;
    /**
     * Static, and never cleared by this class. Either callback or both may be null, and each
     * listener method checks them separately.
     */
    public static JSCallback callBackWeex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.plat_share_platform);

        // Only the width is forced to the display width; the height stays as the layout and window
        // define it.
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = d.getWidth(); // 设置宽
        this.getWindow().setAttributes(lp);
        context = this;
        intent = this.getIntent();
    }

    /**
     * Maps target to the SDK platform name: "WechatSession" becomes "Wechat", "SMS" becomes
     * "ShortMessage", and any other name passes through. printScr only controls the silent flag;
     * every button passes true, so shares are never silent. Whether a screenshot is actually used
     * depends on the JSON "printScreen" value.
     */
    private void shareTo(Context context, String target, boolean printScr) {
        if (intent == null)
            return;

        ShareParams sp = new ShareParams();
        sp.setSilent(!printScr);

        if (target != null) // 告诉SDK分享到那个平台
        {
            if (target.equals("WechatSession"))
            {
                sp.setPlatform("Wechat");
            } else if (target.equals("SMS"))
                sp.setPlatform("ShortMessage");
            else
                sp.setPlatform(target);
        }

        String snsPara = intent.getStringExtra(SNS_PLATFORM);
        String screentFile = intent.getStringExtra(SNS_VIEW);

        // If parsing fails, an empty object is used, so the has(target) check below fails and no
        // share UI opens.
        JSONObject jo;
        try {
            jo = new JSONObject(snsPara);
        } catch (Exception e) {
            jo = new JSONObject();
        }
        // Looks up the raw target name, such as "WechatSession", not the mapped SDK name.
        if (jo.has(target)) {
            JSONObject item = jo.optJSONObject(target);
            boolean isScr = false;
            if (item.has("printScreen"))
                isScr = item.optBoolean("printScreen");

            // 统计分享类型
            if (item.has("shareType")) {
                // Only shareType "1" is logged, with one event id per known target; for example,
                // "SinaWeibo" logs "card-1-5". Other types, or targets without a branch here, log
                // nothing.
                String shareType = item.optString("shareType");

                // 只统计分享类型为 1 的分享
                if (!shareType.isEmpty()) {
                    if (shareType.equals("1")) {
                        if (target.equals("WechatSession")) // 分享给微信的统计代码
                        {
                            AppStatistics.getInstance(this.context).logEvent("card", "card-1-1", "1", "");
                        } else if (target.equals("WechatMoments")) // 分享给微信好友圈的统计代码
                        {
                            AppStatistics.getInstance(this.context).logEvent("card", "card-1-2", "1", "");
                        } else if (target.equals("SinaWeibo")) // 新浪按钮的统计代码
                        {
                            AppStatistics.getInstance(this.context).logEvent("card", "card-1-5", "1", "");
                        } else if (target.equals("SMS")) // 短信按钮的统计代码
                        {
                            AppStatistics.getInstance(this.context).logEvent("card", "card-1-6", "1", "");
                        }
                    }
                }
            }

            // Image sources are exclusive and checked in this order: screenshot, then local path,
            // then URL. If printScreen is true but the "view" extra is absent, no image is set at
            // all, even when a path or URL is present. Example: a "view" value of "/shot.png"
            // becomes "/sdcard/shot.png".
            if (isScr) // 截屏
            {
                if (screentFile != null)
                    sp.setImagePath("/sdcard" + screentFile);
            } else if (item.has("snsImagePath")) // 有共享图片的文件路径，文件不存在时使用默认分享图标
            {
                // If the given file is missing, the bundled logo is decoded from a fixed app-data
                // path, written to external storage as JPEG, and that copy is shared instead.
                String file = item.optString("snsImagePath");
                if (!FileUtils.isFileExist(file)) {
                    Bitmap image = BitmapFactory.decodeFile("/data/data/com.fenvetix.credit/files/assets/www/images/kaolaredit_share_logo.png");
                    ImageUtils.saveBitmap(
                            image,
                            "/sdcard/kaolaredit_share_logo.png",
                            Bitmap.CompressFormat.JPEG);
                    file = "/sdcard/kaolaredit_share_logo.png";
                }
                sp.setImagePath(file);
            } else if (item.has("snsImageUrl")) // 有分享的网络图片路径
            {
                String url = item.optString("snsImageUrl");
                sp.setImageUrl(url);
            }

            // Text, title and link are independent optional fields; each is set only when its key
            // is present.
            if (item.has("snsText")) // 分享的文字
            {
                String text = item.optString("snsText");
                sp.setText(text);
            }

            if (item.has("snsTitle")) // 标题
            {
                String title = item.optString("snsTitle");
                sp.setTitle(title);
            }

            if (item.has("snsURL")) // 连接
            {
                String link = item.optString("snsURL");
                sp.setUrl(link);
            }

            // Every share uses the classic theme with SSO turned off for authorization.
            sp.setTheme(ShareStyle.CLASSIC);

            sp.disableSsoWhenAuthorize();

            // On error, Weex receives "error" and Sencha receives the exception message. On
            // completion, both receive success and the activity finishes. On cancel, both receive
            // "cancel" and the activity stays open. If neither callback is set, a completed share
            // also leaves the activity open.
            sp.setCallback(new PlatformActionListener() {

                @Override
                public void onError(Platform arg0, int arg1, Throwable arg2) {
                    if (callBackWeex != null) {
                        callBackWeex.invoke("error");
                    }
                    if (callBackSencha != null) {
                        callBackSencha.error(arg2.getMessage());
                    }
                }

                @Override
                public void onComplete(Platform arg0, int arg1,
                                       HashMap<String, Object> arg2) {
                    if (callBackWeex != null) {
                        callBackWeex.invoke("success");
                        ShareActivity.this.finish();
                    }
                    if (callBackSencha != null) {
                        callBackSencha.success();
                        ShareActivity.this.finish();
                    }

                }

                @Override
                public void onCancel(Platform arg0, int arg1) {
                    if (callBackWeex != null) {
                        callBackWeex.invoke("cancel");
                    }
                    if (callBackSencha != null) {
                        callBackSencha.error("cancel");
                    }
                }
            });
            // 打开分享
            sp.show(context);
        }
    }

    /**
     * Each button handler is public and takes a single View, the signature android:onClick
     * handlers require.
     */
    public void wechatShare(View v) {
        shareTo(this, "WechatSession", true);
    }

    public void wechatMomentsShare(View v) {
        shareTo(this, "WechatMoments", true);
    }

    public void sinaShare(View v) {
        shareTo(this, "SinaWeibo", true);
    }

    public void msgShare(View v) {
        shareTo(this, "SMS", true);
    }

    /**
     * Both dismiss paths close the picker without notifying either callback.
     */
    public void clickOutside(View v) {
        ShareActivity.this.finish();
    }

    public void cancelShare(View v) {
        ShareActivity.this.finish();
    }
}
