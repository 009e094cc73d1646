package com.fenvetix.occupationCredit.activity.common.module;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.platform.common.DialogManager;
import com.fenvetix.ui.dialog.PayDetailDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * 支付详情弹窗
 */
public class PayDetailModule extends WXModule {

    FragmentActivity activity;
    JSCallback callback;
    /**
     * jsonParams is ignored. Each submit invokes the callback with null. The listener keeps the
     * callback passed to its own show call.
     */
    @JSMethod()
    public void show(String jsonParams, final JSCallback jsCallback) {
        activity = (FragmentActivity)mWXSDKInstance.getContext();
        callback = jsCallback;
        DialogManager.getInstance().showPayDetailDialog(activity, false, new PayDetailDialog.OnSubmitListener() {
            @Override
            public void onSubmit(PayDetailDialog dialog) {
                jsCallback.invoke(null);
            }
        });
    }
}
