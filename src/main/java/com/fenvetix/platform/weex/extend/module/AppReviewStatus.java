/*
 * Lets Weex script store a review status string in preferences under the key reviewStatus and read
 * it back; getReviewStatus answers "1" until a non-empty value has been stored.
 */
package com.fenvetix.platform.weex.extend.module;

import com.fenvetix.platform.common.PreferenceHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * app审核状态
 */

public class AppReviewStatus extends WXModule {

    private JSCallback callback;

    @JSMethod
    public void setReviewStatus(String reviewStatus) {
        // A null argument is ignored, so the previously stored value stays.
        if (reviewStatus != null) {
            PreferenceHelper.getInstance().putString("reviewStatus", reviewStatus);
        }
    }

    @JSMethod
    public void getReviewStatus(JSCallback callback) {
        this.callback = callback;
        String reviewStatus = PreferenceHelper.getInstance().getString("reviewStatus");
        // An empty result counts as unsaved, so a stored empty string also yields "1".
        if ("".equals(reviewStatus)) {
            this.callback.invoke("1");  // 未保存时默认返回 1
        } else {
            this.callback.invoke(reviewStatus);
        }
    }
}
