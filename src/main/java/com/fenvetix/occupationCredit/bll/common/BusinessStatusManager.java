/*
 * Tracks business types that are shut down or paused and shows the explanatory dialog for them. A
 * type counts as available exactly when statusMap has no entry for it; BusinessRouter calls
 * isAvailable before each launch and calls showStatusDialog when it returns false.
 */
package com.fenvetix.occupationCredit.bll.common;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.occupationCredit.R;
import com.fenvetix.platform.common.DialogManager;
import com.fenvetix.ui.dialog.AlertDialogFragment;
import com.fenvetix.ui.dialog.AlertDialogFragment.AlertParams.ButtonType;
import com.fenvetix.ui.dialog.AlertDialogFragment.AlertParams.OnButtonClickListener;

import java.util.HashMap;
import java.util.Map;

public class BusinessStatusManager {
    private static BusinessStatusManager instance;
    /**
     * Static, so the same statuses are seen through every instance.
     */
    private static Map<String, BusinessStatus> statusMap = new HashMap<String, BusinessStatus>();

    private static class BusinessStatus {
        String code;
        String message;
    }

    public static BusinessStatusManager getInstance() {
        if (instance == null)
            instance = new BusinessStatusManager();
        return instance;
    }

    public boolean isAvailable(String businessType) {
        return !statusMap.containsKey(businessType);
    }

    /**
     * Expects an entry for businessType, which holds whenever isAvailable just returned false.
     */
    public void showStatusDialog(FragmentActivity context,
                                 String businessType) {
        BusinessStatus status = statusMap.get(businessType);
        String message;
        if (StringUtils.isEmpty(status.message)) {
            // With no custom message, code "0" picks the shutdown text and any other code the
            // pause text, while "earnmoney" and "st_earnmoney" always get their own text; a
            // non-empty message is shown as given.
            int messageRes = status.code.equals("0") ? R.string.business_shutdown : R.string.business_pause;
            if (businessType.equals("earnmoney") || businessType.equals("st_earnmoney")) {
                messageRes = R.string.business_shutdown_earnmoney;
            }
            message = context.getString(messageRes);
        } else {
            message = status.message;
        }
        final DialogManager dialogManager = DialogManager.getInstance();
        dialogManager.showConfirmWithButton(context, context.getString(R.string.alert), message,
                context.getString(R.string.com_confirm), new OnButtonClickListener() {
                    @Override
                    public void onButtonClick(ButtonType type, AlertDialogFragment dialog) {
                        // The single confirm button only closes the dialog; the launch stays
                        // cancelled.
                        dialogManager.dismissDialog();
                    }
                });
    }
}
