/*
 * Shows an order confirmation panel that slides up and fades in over half a second. The view is
 * inflated once and reused. Cancel dismisses the dialog, while submit only calls the
 * OnSubmitListener, which has to dismiss it if needed.
 */
package com.fenvetix.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;

public class OrderConfirmDialog extends BaseDialogFragment {
	
	public OrderConfirmDialog() {
	}

	public OrderConfirmDialog(FragmentManager fragmentManager) {
		super(fragmentManager, STYLE_NO_TITLE, R.style.transparent_dialog);
	}

	private View rootView;
	private RelativeLayout outline;
	private TextView cancelView;
	private Button submitButton;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try {
			super.onActivityCreated(savedInstanceState);
		} catch (Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// On later calls, the cached view is detached from its old parent before it is returned
		// again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.dialog_order_confirm,
					container, false);
			initViews();
		} else {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	private void initViews() {
		outline = (RelativeLayout) rootView.findViewById(R.id.outline);
		cancelView = (TextView) rootView.findViewById(R.id.cancel);
		submitButton = (Button) rootView.findViewById(R.id.submit);

		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(listener != null){
					listener.onSubmit(OrderConfirmDialog.this);
				}
			}
		});

		// Posting defers the work until after layout, so getHeight returns the measured height.
		// The panel is then pushed down by that amount before animating back.
		outline.post(new Runnable() {

			@Override
			public void run() {
				outline.setTranslationY(outline.getHeight());
				playEnterAnimation();
			}
		});
	}

	private OnSubmitListener listener;
	public interface OnSubmitListener{
		void onSubmit(OrderConfirmDialog dialog);
	}

	public void setOnSubmitListener(OnSubmitListener l){
		listener = l;
	}


	private void playEnterAnimation() {
		AnimatorSet animatorSet = new AnimatorSet();
		// Example: a 600-pixel panel moves from translationY 600 to 0 while alpha goes from 0 to
		// 1, both over 500 ms.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(outline,
				"translationY", outline.getHeight(), 0);
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(outline, "alpha", 0, 1);
		
		animatorSet.playTogether(objectAnimator, animator1);
		animatorSet.setDuration(500).start();
	}
}
