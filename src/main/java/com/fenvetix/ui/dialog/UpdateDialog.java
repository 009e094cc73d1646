/*
 * Shows an update prompt with a version name, size, description and one confirm button. The
 * setters must run before the view is created, because onCreateView inflates a fresh layout each
 * time and copies the stored strings into it. Confirm only notifies the OnConfirmListener, so the
 * dialog stays open unless the listener dismisses it.
 */
package com.fenvetix.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvetix.ui.R;

public class UpdateDialog extends BaseDialogFragment {
	private OnConfirmListener listener;

	
	public void setOnConfirmListener(OnConfirmListener listener) {
		this.listener = listener;
	}


	private Button confirmButton;

	public UpdateDialog() {
	}

	public UpdateDialog(FragmentManager fragmentManager) {
		super(fragmentManager, STYLE_NO_TITLE, R.style.dialog_normal);
	}

	public interface OnConfirmListener {
		public void onConfirm(UpdateDialog dialog);
	}


	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Width is 90% of the screen, for example 972 pixels on a 1080-pixel display; height
			// wraps the content.
			int width = (int) (dm.widthPixels * 0.9);
			dialog.getWindow().setLayout(
					width,ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	private TextView versionTitleView;
	private TextView versionSizeView;
	private TextView descriptionView;
	private String versionTitle;
	private String versionSize;
	private String description;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ui_must_update_dialog_layout,
				container, false);
		confirmButton = (Button) view.findViewById(R.id.btn_single);
		descriptionView = (TextView) view.findViewById(R.id.tv_versionDesc);
		versionSizeView = (TextView) view.findViewById(R.id.tv_versionSize);
		versionTitleView = (TextView) view.findViewById(R.id.tv_versionTitle);
		bindData();
		bindClickListener();
		return view;
	}


	private void bindData() {
		versionSizeView.setText(versionSize);
		versionTitleView.setText(versionTitle);
		// Turns each two-character backslash-n sequence into a real line break. Description must
		// be set first, because replace cannot be called on null.
		String decription = this.description.replace("\\n", "\n");
		descriptionView.setText(decription);
	}
	public void setVersionName(String versionName) {
		// Stored with a fixed label prefix; the raw name is not kept.
		this.versionTitle = "最新版本："+versionName;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setVersionSize(String versionSize) {
		// Stored with a fixed label prefix, like the version name.
		this.versionSize = "最新版本大小："+versionSize;
	}

	private void bindClickListener() {
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					listener.onConfirm(UpdateDialog.this);
				}
			}
		});

	}

}
