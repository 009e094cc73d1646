/*
 * Shows a progress layout whose message can be set before or after the view exists. onCreateDialog
 * adds a key listener that only observes key events, and onDismiss passes each dismissal to an
 * optional listener. Both listeners live in fields, so a recreated fragment has neither.
 */
package com.fenvetix.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetix.ui.R;

/**
 * A spinner with a message. Key events reach the key listener before the dialog handles them, so
 * back still cancels the dialog, and the dismiss listener hears every dismissal.
 */
public class ProgressDialogFragment extends BaseDialogFragment {
	private String message;
	private TextView messageView;
	private DialogInterface.OnDismissListener dismissListener;
	private OnKeyEventListener keyListener;

	public ProgressDialogFragment() {
	}

	public ProgressDialogFragment(FragmentManager fragmentManager) {
		super(fragmentManager, STYLE_NO_TITLE, R.style.dialog_normal);
	}

	public interface OnKeyEventListener {
		void onDialogKeyevent(int keyCode, KeyEvent event);
	}

	/**
	 * Before onCreateView, messageView is null and the text is only stored; onCreateView applies
	 * it later.
	 */
	public void setMessage(String message) {
		this.message = message;
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		this.dismissListener = listener;
	}

	public void setKeyListener(OnKeyEventListener listener) {
		this.keyListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning false leaves the event unconsumed, so the dialog's own handling, such
				// as back, still runs.
				if (keyListener != null) {
					keyListener.onDialogKeyevent(keyCode, event);
				}
				return false;
			}
		});
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ui_progress_dialog_layout, container, false);
		messageView = (TextView) view.findViewById(R.id.ui_progress_message);
		messageView.setText(message);
		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The fragment's own dismissal handling runs first, then the listener.
		super.onDismiss(dialog);
		if (dismissListener != null) {
			dismissListener.onDismiss(dialog);
		}
	}
}
