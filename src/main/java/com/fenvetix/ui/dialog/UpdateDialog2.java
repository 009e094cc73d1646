/*
 * Fills the update layout from version, size and desc in onCreateView, and widens the window in
 * onStart. Cancel dismisses and then calls onCancel. Confirm only calls onConfirm, so the listener
 * must dismiss the dialog itself if it should close.
 */
package com.fenvetix.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetix.ui.R;

/**
 * Optional-update prompt: version, size and description with "later" and "update" buttons.
 * "Later" closes the dialog; "update" only notifies the listener, which decides whether it closes.
 */
public class UpdateDialog2 extends BaseDialogFragment {
	private OnButtonClickListener listener;
	private String version;
	private String desc;
	private String size;

	public UpdateDialog2() {
	}

	public UpdateDialog2(FragmentManager fragmentManager) {
		super(fragmentManager, STYLE_NO_TITLE, R.style.dialog_normal);
	}

	public interface OnButtonClickListener {
		void onConfirm(UpdateDialog2 dialog);

		void onCancel(UpdateDialog2 dialog);
	}

	public void setListener(OnButtonClickListener listener) {
		this.listener = listener;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setSize(String size) {
		this.size = size;
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Done in onStart, once the dialog's window exists. The width is 90% of the display,
			// truncated: 1080 px gives 972.
			dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ui_update_dialog_layout, container, false);
		((TextView) view.findViewById(R.id.tv_versionTitle)).setText(getString(R.string.ui_update_version, version));
		((TextView) view.findViewById(R.id.tv_versionSize)).setText(getString(R.string.ui_update_size, size));
		// Literal backslash-n sequences become line breaks, as in UpdateDialog.
		((TextView) view.findViewById(R.id.tv_versionDesc)).setText(desc == null ? "" : desc.replace("\\n", "\n"));
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before onCancel runs.
				dismiss();
				if (listener != null) {
					listener.onCancel(UpdateDialog2.this);
				}
			}
		});
		view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener, confirm does nothing and the dialog stays open.
				if (listener != null) {
					listener.onConfirm(UpdateDialog2.this);
				}
			}
		});
		return view;
	}
}
