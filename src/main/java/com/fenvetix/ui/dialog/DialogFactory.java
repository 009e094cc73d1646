/*
 * Builds preconfigured dialogs. The two alert builders create an AlertDialogFragment, fill an
 * AlertParams, record the left and right buttons as visible and enabled, and return the dialog
 * without showing it. These values go into the alert's shared static state before any view exists,
 * so they take effect when the dialog's view is created. The remaining builders construct their
 * dialog type and set any given fields.
 */
package com.fenvetix.ui.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

public class DialogFactory {
	public static ProgressDialogFragment createInputDialog(
			FragmentManager fragmentManager, String message) {
		ProgressDialogFragment inputDialog = new ProgressDialogFragment(
				fragmentManager);
		inputDialog.setMessage(message);
		return inputDialog;
	}

	public static AlertDialogFragment createAlertDialog(
			FragmentManager fragmentManager, int iconType, String title,
			String message, String leftButtonText, String rightButtonText,
			String middleButtonText,
			AlertDialogFragment.AlertParams.OnButtonClickListener l) {
		AlertDialogFragment dialog = new AlertDialogFragment(fragmentManager);
		AlertDialogFragment.AlertParams param = new AlertDialogFragment.AlertParams(
				title, message);
		param.setIconType(iconType);
		param.setLeftButtonText(leftButtonText);
		param.setRightButtonText(rightButtonText);
		param.setMiddleButtonText(middleButtonText);
		param.setButtonListener(l);
		dialog.setParams(param);
		// The buttons are not bound yet, so these calls only store VISIBLE and true. The middle
		// button keeps whatever visibility was stored before.
		dialog.setButtonVisibility(
				AlertDialogFragment.AlertParams.ButtonType.LEFT_BUTTON,
				View.VISIBLE);
		dialog.setButtonVisibility(
				AlertDialogFragment.AlertParams.ButtonType.RIGHT_BUTTON,
				View.VISIBLE);
		dialog.setButtonEnabled(
				AlertDialogFragment.AlertParams.ButtonType.LEFT_BUTTON, true);
		dialog.setButtonEnabled(
				AlertDialogFragment.AlertParams.ButtonType.RIGHT_BUTTON, true);
		return dialog;
	}

	public static AlertDialogFragment createCountDownAlertDialog(
			FragmentManager fragmentManager, String title, String message,
			String leftButtonText, String rightButtonText,
			String middleButtonText,
			AlertDialogFragment.AlertParams.OnButtonClickListener l,
			int countDownSeconds,
			AlertDialogFragment.AlertParams.OnCountDownFinishListener l1) {
		AlertDialogFragment dialog = new AlertDialogFragment(fragmentManager);
		// The seconds are read in onCreateView, where the timer starts. When it ends, the
		// countdown listener runs and the dialog dismisses itself.
		dialog.setCountDownSeconds(countDownSeconds);
		AlertDialogFragment.AlertParams params = new AlertDialogFragment.AlertParams(
				title, message);
		params.setMiddleButtonText(middleButtonText);
		params.setLeftButtonText(leftButtonText);
		params.setRightButtonText(rightButtonText);
		dialog.setButtonVisibility(
				AlertDialogFragment.AlertParams.ButtonType.LEFT_BUTTON,
				View.VISIBLE);
		dialog.setButtonVisibility(AlertDialogFragment.AlertParams.ButtonType.RIGHT_BUTTON, View.VISIBLE);
		dialog.setButtonEnabled(
				AlertDialogFragment.AlertParams.ButtonType.LEFT_BUTTON, true);
		dialog.setButtonEnabled(
				AlertDialogFragment.AlertParams.ButtonType.RIGHT_BUTTON, true);
		params.setButtonListener(l);
		params.setCountDownListener(l1);
		// setParams comes last here, but the order does not matter while the view is unbound,
		// because nothing is applied before onCreateView.
		dialog.setParams(params);
		return dialog;
	}

	public static TipDialog createTitledDialog(
			FragmentManager fragmentManager, int iconRes, String titleText,
			String messageText) {
		TipDialog dialog = new TipDialog(fragmentManager);
		dialog.setIconResId(iconRes);
		dialog.setTitleText(titleText);
		dialog.setMessageText(messageText);
		return dialog;
	}
	
	public static UpdateDialog2 createPlainDialog(FragmentManager fragmentManager){
		UpdateDialog2 dialog = new UpdateDialog2(fragmentManager);
		return dialog;
	}
	
	public static UpdateDialog createUpdateDialog(FragmentManager fragmentManager){
		UpdateDialog dialog = new UpdateDialog(fragmentManager);
		return dialog;
	}

}
