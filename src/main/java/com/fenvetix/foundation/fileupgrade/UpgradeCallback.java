/*
 * Base class of empty hooks for the lifecycle of an upgrade task; subclasses override only the
 * events they need, as UpgradeManager's ResponseCapture does with success and error.
 */
package com.fenvetix.foundation.fileupgrade;

class UpgradeCallback {
    /**
     * 开始
     */
    public void onStart(UpgradeTask task) {
    }

    public void onProgress(int total, int current, UpgradeTask task) {
    }

    /**
     * 结束
     */
    public void onFinish(UpgradeTask task) {
    }

    /**
     * 成功
     */
    public void onSuccess(UpgradeTask task) {
    }

    /**
     * 重试
     */
    public void onRetry(UpgradeTask task) {
    }

    /**
     * 被取消
     */
    public void onCancel(UpgradeTask task) {
    }

    /**
     * 错误处理
     */
    public void onError(String msg, Object reason) {
    }
}
