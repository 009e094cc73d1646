/*
 * Builds its buttons in onCreateView from the BUTTON_TEXT argument, so the labels survive fragment
 * recreation while the callback field does not. Each button dismisses the sheet and then reports
 * its index and label.
 */
package com.fenvetix.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenvetix.ui.R;

/**
 * Action sheet at the bottom of the screen: one button per label of the "BUTTON_TEXT" argument
 * ('|'-separated) and a cancel button. A pick closes the sheet and reports the label's index.
 */
public class PickerDialog extends BaseDialogFragment {
	private PickerCallback callback;

	public PickerDialog() {
	}

	public PickerDialog(FragmentManager fragmentManager) {
		super(fragmentManager, STYLE_NO_TITLE, R.style.transparent_dialog);
	}

	public interface PickerCallback {
		void onPick(int index, String text);
	}

	public void setCallback(PickerCallback callback) {
		this.callback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ui_picker_dialog_layout, container, false);
		LinearLayout buttons = (LinearLayout) view.findViewById(R.id.picker_buttons);
		// With no arguments or no BUTTON_TEXT, only the cancel button is shown.
		String buttonText = getArguments() == null ? null : getArguments().getString("BUTTON_TEXT");
		if (!TextUtils.isEmpty(buttonText)) {
			// split takes a regex, so the bar is escaped. "A|B|C" gives indexes 0 to 2. split
			// drops trailing empty strings, so "A|B|" gives two buttons, while "A||B" gives an
			// empty button at index 1.
			String[] labels = buttonText.split("\\|");
			for (int i = 0; i < labels.length; i++) {
				// Final copies give each button's listener its own index and label.
				final int index = i;
				final String label = labels[i];
				Button button = new Button(getActivity());
				button.setText(label);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The sheet is dismissed before the callback runs.
						dismiss();
						if (callback != null) {
							callback.onPick(index, label);
						}
					}
				});
				buttons.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return view;
	}
}
