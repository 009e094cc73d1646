/*
 * Sends the update check through UserRequests. When the response says a new version exists, it
 * picks a dialog from the forceUpdate field and wires the dialog's confirm button to open the
 * download address in whichever app handles it. Only the success response is handled here.
 */
package com.fenvetix.platform.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.fenvetix.foundation.http2.DefaultCallback;
import com.fenvetix.foundation.http2.Request;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.config.ResponseData;
import com.fenvetix.platform.request.UserRequests;
import com.fenvetix.ui.dialog.UpdateDialog;
import com.fenvetix.ui.dialog.UpdateDialog2;

import org.json.JSONObject;

/**
 * Asks the server whether a newer version of the app is out and offers it: a required update in
 * UpdateDialog, which can't be put off, an optional one in UpdateDialog2. Confirming opens the
 * download address. Neither is closed by DialogManager.dismissDialog, which the request calls
 * when it ends.
 */
public class AppUpgradeController {

    private final FragmentActivity activity;

    public AppUpgradeController(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * showLoading shows the progress dialog while asking; notifyLatest says so when there is
     * nothing newer.
     */
    public void checkUpgrade(boolean showLoading, final boolean notifyLatest) {
        UserRequests.checkUpdate(activity, showLoading, new DefaultCallback() {
            @Override
            public void onSuccessResponse(Request response) {
                JSONObject data = ((ResponseData) response).data;
                // The field is compared with the string "1", so a missing field counts as no new
                // version. Null data with notifyLatest set shows the latest-version toast.
                if (data != null && "1".equals(data.optString("hasNewVersion"))) {
                    offer(data);
                } else if (notifyLatest) {
                    ToastUtil.show(activity, activity.getString(R.string.plat_upgrade_latest));
                }
            }
        }).execute();
    }

    private void offer(JSONObject data) {
        final String url = data.optString("downloadUrl");
        String version = data.optString("version");
        String desc = data.optString("desc");
        String size = data.optString("size");
        // forceUpdate "1" picks showUpdateDialog; anything else, including a missing field, picks
        // the form dialog.
        if ("1".equals(data.optString("forceUpdate"))) {
            DialogManager.getInstance().showUpdateDialog(activity, false, false, version, desc, size,
                    new UpdateDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(UpdateDialog dialog) {
                            openDownload(url);
                        }
                    });
        } else {
            DialogManager.getInstance().showFormDialog(activity, true, false, version, desc, size,
                    new UpdateDialog2.OnButtonClickListener() {
                        @Override
                        public void onConfirm(UpdateDialog2 dialog) {
                            // The optional dialog is dismissed by hand before the download opens.
                            dialog.dismiss();
                            openDownload(url);
                        }

                        @Override
                        public void onCancel(UpdateDialog2 dialog) {
                        }
                    });
        }
    }

    private void openDownload(String url) {
        // With an empty address, confirming the optional dialog only closes it.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger2.log("upgrade", e.getMessage());
        }
    }
}
