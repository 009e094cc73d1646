/*
 * Builds an icon, a title, a message and a btn_single that dismisses, from values set through the
 * setters before the view is created.
 */
package com.fenvetix.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.ui.R;

/**
 * An icon, a title and a message with one button that closes the dialog. An icon id of 0 hides the
 * icon.
 */
public class TipDialog extends BaseDialogFragment {
	/**
	 * Starts at 0, so the icon stays hidden unless setIconResId is called.
	 */
	private int iconResId;
	private String titleText;
	private String messageText;

	public TipDialog() {
	}

	public TipDialog(FragmentManager fragmentManager) {
		super(fragmentManager, STYLE_NO_TITLE, R.style.dialog_normal);
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ui_tip_dialog_layout, container, false);
		ImageView iconView = (ImageView) view.findViewById(R.id.ui_tip_icon);
		if (iconResId != 0) {
			iconView.setImageResource(iconResId);
		} else {
			// GONE rather than INVISIBLE, so the missing icon takes no space.
			iconView.setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.ui_tip_title)).setText(titleText);
		((TextView) view.findViewById(R.id.ui_tip_message)).setText(messageText);
		view.findViewById(R.id.btn_single).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return view;
	}
}
