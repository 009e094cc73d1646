package com.fenvetix.occupationCredit.activity.common.module;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.platform.common.DialogManager;
import com.fenvetix.ui.dialog.OrderConfirmDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * 订单确认弹窗
 */
public class OrderConfirmModule extends WXModule {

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
        DialogManager.getInstance().showOptionDialog(activity, false, new OrderConfirmDialog.OnSubmitListener() {
            @Override
            public void onSubmit(OrderConfirmDialog dialog) {
                jsCallback.invoke(null);
            }
        });
    }
}
