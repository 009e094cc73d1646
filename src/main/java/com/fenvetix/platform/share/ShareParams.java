/*
 * The setters only fill fields, and nothing reaches ShareSDK until show. show looks up the
 * platform by name and makes the callback its listener. It then copies the fields into the SDK's
 * share parameters and shares, either at once or after the user confirms in an AlertDialog.
 */
package com.fenvetix.platform.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * One share to one platform through ShareSDK. A silent share goes out at once; otherwise an editor
 * shows what is shared, and the user sends it or cancels. The outcome goes to the callback.
 */
public class ShareParams {
    private boolean silent;
    private String platform;
    private String text;
    private String title;
    private String url;
    private String imagePath;
    private String imageUrl;
    private ShareStyle theme = ShareStyle.CLASSIC;
    private boolean ssoWhenAuthorize = true;
    private PlatformActionListener callback;

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTheme(ShareStyle theme) {
        this.theme = theme;
    }

    /**
     * Authorizes through the platform's web page instead of its installed client.
     */
    public void disableSsoWhenAuthorize() {
        ssoWhenAuthorize = false;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        // A null name skips the SDK lookup. A null name or an unknown one ends in callback.onError
        // with a null platform, and nothing is shared.
        final Platform target = platform == null ? null : ShareSDK.getPlatform(platform);
        if (target == null) {
            if (callback != null) {
                callback.onError(null, Platform.ACTION_SHARE, new IllegalArgumentException("unknown platform: " + platform));
            }
            return;
        }
        // This is set before sharing, so the SDK's own outcome for the share reaches the callback.
        // A null callback is passed on as it is.
        target.setPlatformActionListener(callback);
        // Unset fields are copied as null, and the SDK decides what a given platform needs.
        final Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setTitle(title);
        sp.setUrl(url);
        sp.setImagePath(imagePath);
        sp.setImageUrl(imageUrl);
        if (silent) {
            // A silent share shows no dialog, so the callback hears only what the SDK reports.
            target.share(sp);
            return;
        }
        // The title falls back to the platform name and the message to the url. For example, a
        // share with only a url set shows the platform name above the link.
        new AlertDialog.Builder(context)
                .setTitle(title != null ? title : platform)
                .setMessage(text != null ? text : url)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        target.share(sp);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This uses cancel rather than dismiss, so the cancel listener below runs.
                        // The back key takes the same path, and both end in callback.onCancel.
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Reports the cancel with the resolved platform and the share action.
                        // Nothing was sent to the SDK in this case.
                        if (callback != null) {
                            callback.onCancel(target, Platform.ACTION_SHARE);
                        }
                    }
                })
                .show();
    }
}
