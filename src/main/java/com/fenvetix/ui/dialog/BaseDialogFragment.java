/*
 * Base for these dialogs. It keeps the FragmentManager given at construction so show() can add the
 * fragment itself, and it applies a no-title style with an optional theme. It also keeps a cancel
 * listener and re-attaches it on every resume, because the dialog may not exist yet when the
 * listener is set.
 */
package com.fenvetix.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {
	/**
	 * Read back only by isCancelableEnabled. It is separate from the flag that setCancelable
	 * passes to DialogFragment.
	 */
	private boolean cancelable = true;

	FragmentManager fragmentManager;
	DialogInterface.OnCancelListener cancelListener;

	public BaseDialogFragment() {
	}

	public BaseDialogFragment(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
		setStyle(STYLE_NO_TITLE, 0);
	}

	public BaseDialogFragment(FragmentManager fragmentManager, int styleType,
			int theme) {
		this.fragmentManager = fragmentManager;
		setStyle(styleType, theme);
	}

	public boolean isCancelableEnabled() {
		return cancelable;
	}

	public void setCancelableEnabled(boolean cancelable) {
		this.cancelable = cancelable;
	}

	/**
	 * Adds the fragment with an empty tag and commits even after state is saved. Any exception is
	 * dropped, including the NullPointerException thrown when the no-arg constructor left the
	 * manager unset.
	 */
	public void show() {
		try {
			FragmentTransaction fmt = fragmentManager.beginTransaction();
			fmt.add(this, "");
			fmt.commitAllowingStateLoss();
		} catch (Exception e) {

		}

	}

	@Override
	public void setCancelable(boolean isCancle) {
		super.setCancelable(isCancle);
	}

	protected void setOutsideTouchCancel(boolean val) {
		if (getDialog() != null) {
			getDialog().setCanceledOnTouchOutside(val);
		}
	}

	public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
		if (getDialog() != null)
			getDialog().setOnCancelListener(cancelListener);
		this.cancelListener = cancelListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try {
			super.onActivityCreated(savedInstanceState);
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.cancelListener != null)
			setCancelListener(this.cancelListener);
	}

	/**
	 * The literal string null counts as empty.
	 */
	protected boolean isNullOrEmpty(String str) {
		if (str == null || str.equals("") || str.equals("null"))
			return true;
		return false;
	}
}
