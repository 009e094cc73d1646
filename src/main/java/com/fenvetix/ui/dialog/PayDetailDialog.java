/*
 * Shows the dialog_order_confirm layout under the transparent style. The submit listener receives
 * the dialog itself, since cancel is the only button that closes it.
 */
package com.fenvetix.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetix.ui.R;

/**
 * Bottom panel like OrderConfirmDialog: cancel dismisses it, while submit only notifies the
 * listener.
 */
public class PayDetailDialog extends BaseDialogFragment {
	private OnSubmitListener submitListener;

	/**
	 * Fragments are recreated through a public no-argument constructor; a dialog rebuilt that way
	 * has no submit listener, because the listener lives only in a field.
	 */
	public PayDetailDialog() {
	}

	public PayDetailDialog(FragmentManager fragmentManager) {
		super(fragmentManager, STYLE_NO_TITLE, R.style.transparent_dialog);
	}

	public interface OnSubmitListener {
		void onSubmit(PayDetailDialog dialog);
	}

	public void setSubmitListener(OnSubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_order_confirm, container, false);
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener, submit does nothing and the panel stays open.
				if (submitListener != null) {
					submitListener.onSubmit(PayDetailDialog.this);
				}
			}
		});
		return view;
	}
}
