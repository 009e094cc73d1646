/*
 * Shows an alert with an optional icon, title, message, up to three buttons, an optional custom
 * view and an optional countdown that dismisses it. Title, message, icon, button texts, enabled
 * flags and visibilities are static fields shared by every instance. AlertParams setters,
 * setButtonEnabled and setButtonVisibility write those fields, and refreshViews copies them into
 * the views. Calls made before onCreateView only record values. onCreateView inflates once, binds
 * the views, applies the stored state, attaches the custom view and starts the countdown. Button
 * clicks and the end of the countdown reach the listeners held by this instance's AlertParams.
 */
package com.fenvetix.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;
import com.fenvetix.ui.dialog.AlertDialogFragment.AlertParams.ButtonType;

@SuppressLint("ValidFragment")
public class AlertDialogFragment extends BaseDialogFragment {
	/**
	 * Drawable resource id for the title icon; 0 hides the icon.
	 */
	private static int iconType = 0;
	private static String title;
	private static String message;
	/**
	 * The button arrays are indexed 0 left, 1 middle, 2 right in every reader and setter. Being
	 * static, their values carry over into the next dialog built.
	 */
	private static String[] buttonTexts = new String[3];
	private static boolean[] buttonEnabled = new boolean[3];
	private static int[] buttonVisibilities = new int[3];
	static {
		// Buttons start enabled.
		buttonEnabled[0] = buttonEnabled[1] = buttonEnabled[2] = true;
		// -1 marks a button with no explicit visibility, so refreshViews leaves that button as
		// inflated.
		buttonVisibilities[0] = buttonVisibilities[1] = buttonVisibilities[2] = -1;
	}

	private ImageView titleImageView;
	private TextView titleTextView;
	private TextView messageTextView;
	private Button leftButton;
	private Button rightButton;
	private Button middleButton;
	private LinearLayout titleLayout;
	/**
	 * Inflated once and reused across onCreateView calls. The setters treat null as "views not
	 * bound yet".
	 */
	private View contentView;
	private FrameLayout middleLayout;
	/**
	 * Kept so it can be attached at first inflation when it was set earlier, and removed when it
	 * is replaced.
	 */
	private View customView;
	private ViewGroup.LayoutParams customLayoutParams;
	private ViewGroup leftButtonLayout;
	private ViewGroup rightButtonLayout;
	private ViewGroup middleButtonLayout;
	private LinearLayout bottomLayout;
	private View topTitleDivider;
	private View middleDivider;
	private View leftDivider;
	private View bottomDivider;
	CountDownTimer countDownTimer;
	private AlertParams params;
	/**
	 * 0 means no countdown: the timer is built but never started.
	 */
	private int countDownSeconds = 0;

	/**
	 * The framework uses this constructor when it recreates the fragment, and then no
	 * FragmentManager is stored.
	 */
	public AlertDialogFragment() {
	}

	public AlertDialogFragment(FragmentManager fragmentManager) {
		super(fragmentManager, STYLE_NO_TITLE, R.style.dialog_normal);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Exceptions from the superclass are caught and dropped.
		try {
			super.onActivityCreated(savedInstanceState);
		} catch (Exception e) {
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On a later call, the cached view is first detached from its old parent, because Android
		// refuses to add a view that already has one.
		if (contentView == null) {
			contentView = inflater.inflate(
					R.layout.ui_alert_dialog_layout, container, false);
			// bindViews must run before refreshViews and attachCustomView, because both use the
			// bound fields.
			bindViews();
			refreshViews();
			attachCustomView();
		} else {
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}
		// This runs on every onCreateView call, so each call replaces any earlier timer with a
		// fresh one.
		startCountDown();
		return contentView;
	}

	private void startCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// A 5-second countdown runs for 5000 ms and ticks every 1000 ms.
		countDownTimer = new CountDownTimer(countDownSeconds * 1000, 1000) {
			@Override
			public void onTick(long seconds) {
				// The argument is the milliseconds left, and integer division truncates. With 3400
				// ms left, the prefix is 3S before the static message.
				setMessage(seconds / 1000 + "S" + message);
			}

			@Override
			public void onFinish() {
				countDownTimer.cancel();
				// The countdown listener runs before dismiss, so it can still use the dialog.
				if (params != null
						&& params.getCountDownListener() != null) {
					params.getCountDownListener().onCountDownFinish(
							AlertDialogFragment.this);
				}
				dismiss();
			}
		};
		if (countDownSeconds != 0 && countDownTimer != null) {
			countDownTimer.start();
		}
	}

	private void bindViews() {
		titleImageView = (ImageView) contentView
				.findViewById(R.id.alert_dialog_title_imageview);
		titleTextView = (TextView) contentView
				.findViewById(R.id.altert_dialog_title_textview);
		messageTextView = (TextView) contentView
				.findViewById(R.id.alert_dialog_message_textview);
		leftButton = (Button) contentView
				.findViewById(R.id.alert_dialog_left_button);
		rightButton = (Button) contentView
				.findViewById(R.id.alert_dialog_right_button);
		middleButton = (Button) contentView
				.findViewById(R.id.alert_dialog_middle_button);
		// Fake bold is set on the paint, so labels render bold whatever the typeface.
		leftButton.getPaint().setFakeBoldText(true);
		rightButton.getPaint().setFakeBoldText(true);
		middleButton.getPaint().setFakeBoldText(true);

		topTitleDivider = contentView
				.findViewById(R.id.ui_alert_dialog_top_title_divider);
		middleDivider = contentView
				.findViewById(R.id.alert_dialog_middle_divider_line);
		leftDivider = contentView
				.findViewById(R.id.alert_dialog_left_divider_view);
		bottomDivider = contentView
				.findViewById(R.id.alter_dialog_bottom_horizontal_line);
		middleLayout = (FrameLayout) contentView
				.findViewById(R.id.alert_dialog_middle_layout);

		leftButtonLayout = (ViewGroup) contentView
				.findViewById(R.id.alter_dialog_left_button_linear);
		middleButtonLayout = (ViewGroup) contentView
				.findViewById(R.id.alert_dialog_middle_button_linear);
		rightButtonLayout = (ViewGroup) contentView
				.findViewById(R.id.alert_dialog_right_button_linear);

		titleLayout = (LinearLayout) contentView
				.findViewById(R.id.alert_dialog_title_linear);

		bottomLayout = (LinearLayout) contentView
				.findViewById(R.id.alert_dialog_bottom_linear);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getDialog() != null) {
			// Resume restores a wrap-content, centered window with y at 0, which undoes the offset
			// applied in onPause.
			getDialog().getWindow().setLayout(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
			params.gravity = Gravity.CENTER;
			params.y = 0;
			getDialog().getWindow().setAttributes(params);
		}
	}
	@Override
	public void onPause(){
		if (getDialog() != null) {
			// shift the dialog up by a tenth of the screen height
			WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
	        DisplayMetrics dm = new DisplayMetrics();
	        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int height=dm.heightPixels;
			// On a display 1920 pixels tall, y becomes its current value minus 192.
			params.y = params.y-height/10;
			getDialog().getWindow().setAttributes(params);
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Cancelling stops any further ticks from writing into the message view.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// The button listener learns of the end through onDestroy, not through a dialog dismiss
		// callback.
		if(params != null && params.getButtonListener() != null){
			params.getButtonListener().onDismiss();
		}
		super.onDestroy();
	}

	/**
	 * Holds this instance's two listeners. Its other setters and its two-argument constructor
	 * write the enclosing class's static fields, so they affect the next refreshViews of any
	 * dialog.
	 */
	public static class AlertParams {
		private OnButtonClickListener buttonListener;
		private OnCountDownFinishListener countDownListener;

		public void setButtonListener(OnButtonClickListener buttonListener) {
			this.buttonListener = buttonListener;
		}

		public void setCountDownListener(
				OnCountDownFinishListener countDownListener) {
			this.countDownListener = countDownListener;
		}

		/**
		 * Leaves the static title and message as they were.
		 */
		public AlertParams() {
		}

		public AlertParams(String title, String message) {
			AlertDialogFragment.title = title;
			AlertDialogFragment.message = message;
		}

		public void setIconType(int iconType) {
			AlertDialogFragment.iconType = iconType;
		}

		public void setLeftButtonText(String leftButtonText) {
			AlertDialogFragment.buttonTexts[0] = leftButtonText;
		}

		public void setRightButtonText(String rightButtonText) {
			AlertDialogFragment.buttonTexts[2] = rightButtonText;
		}

		public void setMiddleButtonText(String middleButtonText) {
			AlertDialogFragment.buttonTexts[1] = middleButtonText;
		}

		public int getIconType() {
			return AlertDialogFragment.iconType;
		}

		public static enum ButtonType {
			LEFT_BUTTON, RIGHT_BUTTON, MIDDLE_BUTTON
		}

		/**
		 * Concrete with an empty body, so callers override only what they need.
		 */
		public static class OnCountDownFinishListener {
			public void onCountDownFinish(AlertDialogFragment alertDialog) {

			}
		}

		/**
		 * Both methods do nothing by default.
		 */
		public static class OnButtonClickListener {
			public void onButtonClick(ButtonType buttonType,
					AlertDialogFragment alertDialog) {
			}
			public void onDismiss(){
				
			}
		}

		public OnButtonClickListener getButtonListener() {
			return buttonListener;
		}

		public OnCountDownFinishListener getCountDownListener() {
			return countDownListener;
		}
	}

	/**
	 * Before onCreateView, the params are only stored. The click handlers read the listeners from
	 * them when a click happens.
	 */
	public void setParams(AlertParams params) {
		this.params = params;
		if(contentView != null){
			refreshViews();
		}
	}

	/**
	 * Any previous custom view is removed first. Without a content view, the new view waits for
	 * onCreateView to attach it.
	 */
	public void setCustomView(View gray, ViewGroup.LayoutParams paranm) {
		if (contentView != null && customView != null) {
			detachCustomView();
		}
		customView = gray;
		this.customLayoutParams = paranm;
		if (contentView != null) {
			attachCustomView();
		}
	}

	private void detachCustomView() {
		// Removal happens only when the middle layout has more than one child.
		if (contentView != null && middleLayout.getChildCount() > 1) {
			if (customView.getParent() != null) {
				((ViewGroup) customView.getParent()).removeView(customView);
			}
			middleLayout.removeView(customView);
		}
	}

	/**
	 * Copies the static state into the bound views, so bindViews must have run first.
	 */
	private void refreshViews() {
		if (iconType == 0) {
			titleImageView.setVisibility(View.GONE);
		} else {
			// A nonzero icon type is read from the shared static field.
			titleImageView.setImageResource(iconType);
		}
		// The title check also treats the literal string null as empty. The message check below
		// uses TextUtils, so it does not.
		if (!isNullOrEmpty(title)) {
			titleTextView.setText(title);
			titleLayout.setVisibility(View.VISIBLE);
		} else {
			titleLayout.setVisibility(View.GONE);
			topTitleDivider.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(message)) {
			setMessage(message);
			messageTextView.setVisibility(View.VISIBLE);
		} else {
			messageTextView.setVisibility(View.GONE);
		}

		// Counts the visible button slots. Each button without text, or with a stored GONE,
		// removes one. Example: texts OK, none and Cancel give 2, and updateButtonLayout then
		// pairs left and right.
		int buttonCount = 3;

		if (!TextUtils.isEmpty(buttonTexts[0])) {
			// INVISIBLE hides only the button and keeps its slot counted. GONE hides the whole
			// slot.
			if (buttonVisibilities[0] != -1) {
				if (buttonVisibilities[0] == View.GONE) {
					leftButtonLayout.setVisibility(View.GONE);
					buttonCount = 2;
				} else if (buttonVisibilities[0] == View.INVISIBLE) {
					leftButton.setVisibility(View.INVISIBLE);
				} else {
					leftButton.setVisibility(View.VISIBLE);
				}
			}
			leftButton.setText(buttonTexts[0]);
		} else {
			leftButtonLayout.setVisibility(View.GONE);
			buttonCount = 2;
		}

		if (!TextUtils.isEmpty(buttonTexts[1])) {
			if (buttonVisibilities[1] != -1) {
				if (buttonVisibilities[1] == View.GONE) {
					middleButtonLayout.setVisibility(View.GONE);
					buttonCount--;
				} else if (buttonVisibilities[1] == View.INVISIBLE) {
					middleButton.setVisibility(View.INVISIBLE);
				} else {
					middleButton.setVisibility(View.VISIBLE);
				}
			}
			middleButton.setText(buttonTexts[1]);
		} else {
			middleButtonLayout.setVisibility(View.GONE);
			buttonCount--;
		}
		if (!TextUtils.isEmpty(buttonTexts[2])) {
			if (buttonVisibilities[2] != -1) {
				if (buttonVisibilities[2] == View.GONE) {
					rightButtonLayout.setVisibility(View.GONE);
					buttonCount--;
				} else if (buttonVisibilities[2] == View.INVISIBLE) {
					rightButton.setVisibility(View.INVISIBLE);
				} else {
					rightButton.setVisibility(View.VISIBLE);
				}
			}
			rightButton.setText(buttonTexts[2]);
		} else {
			rightButtonLayout.setVisibility(View.GONE);
			buttonCount--;
		}

		updateButtonLayout(buttonCount);

		// Reapplies the stored enabled flags, because they may have been set before the buttons
		// existed.
		for (int i = 0; i < 3; i++) {
			ButtonType type = null;
			switch (i) {
			case 0:
				type = ButtonType.LEFT_BUTTON;
				break;
			case 1:
				type = ButtonType.MIDDLE_BUTTON;
				break;
			case 2:
				type = ButtonType.RIGHT_BUTTON;
				break;
			}
			setButtonEnabled(type, buttonEnabled[i]);
		}

		// Listeners are attached to every button that has text, so a button shown later still
		// responds. When exactly one button is shown, a click dismisses the dialog before
		// notifying the listener. With two or three buttons, the listener has to dismiss.
		if (bottomLayout.getVisibility() != View.GONE) {
			if (!TextUtils.isEmpty(buttonTexts[0])) {
				// The count is captured at refresh time, so later setButtonVisibility calls do not
				// change what a click sees.
				final int finalButtonCount = buttonCount;
				leftButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (finalButtonCount == 1) {
							dismiss();
						}

						if (params != null
								&& params.getButtonListener() != null) {
							params.getButtonListener().onButtonClick(
									ButtonType.LEFT_BUTTON,
									AlertDialogFragment.this);
						}
					}
				});
			}

			if (!TextUtils.isEmpty(buttonTexts[2])) {
				final int finalButtonCount = buttonCount;
				rightButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (finalButtonCount == 1) {
							dismiss();
						}

						if (params != null
								&& params.getButtonListener() != null) {
							params.getButtonListener().onButtonClick(
									ButtonType.RIGHT_BUTTON,
									AlertDialogFragment.this);
						}

					}
				});
			}

			if (!TextUtils.isEmpty(buttonTexts[1])) {
				final int finalButtonCount = buttonCount;
				middleButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (finalButtonCount == 1) {
							dismiss();
						}
                       
						if (params != null
								&& params.getButtonListener() != null) {
							params.getButtonListener().onButtonClick(
									ButtonType.MIDDLE_BUTTON,
									AlertDialogFragment.this);
						}
					}
				});
			}
		}
	}

	/**
	 * Picks backgrounds and dividers from the number of visible slots, reading the slot visibility
	 * already set by the caller.
	 */
	private void updateButtonLayout(int buttonCount) {
		switch (buttonCount) {
		case 0:
			bottomLayout.setVisibility(View.GONE);
			bottomDivider.setVisibility(View.GONE);
			break;
		case 1:
			// With one slot, the first visible one in left, middle, right order gets the
			// single-button background.
			if (leftButtonLayout.getVisibility() == View.VISIBLE) {
				leftButton
						.setBackgroundResource(R.drawable.ui_dialog_single_button_bg_drawable);
				leftDivider.setVisibility(View.INVISIBLE);
			} else if (middleButtonLayout.getVisibility() == View.VISIBLE) {
				middleButton
						.setBackgroundResource(R.drawable.ui_dialog_single_button_bg_drawable);
				middleDivider.setVisibility(View.INVISIBLE);
			} else if (rightButtonLayout.getVisibility() == View.VISIBLE) {
				rightButton
						.setBackgroundResource(R.drawable.ui_dialog_single_button_bg_drawable);
			}
			bottomDivider.setVisibility(View.VISIBLE);
			break;
		case 2:
			// With two slots, the left member of the visible pair gets the left background and the
			// other gets the right background.
			if (leftButtonLayout.getVisibility() == View.VISIBLE
					&& middleButtonLayout.getVisibility() == View.VISIBLE) {
				leftButton
						.setBackgroundResource(R.drawable.ui_dialog_left_button_bg_drawable);
				middleButton
						.setBackgroundResource(R.drawable.ui_dialog_right_button_bg_drawable);
				middleDivider.setVisibility(View.INVISIBLE);
				leftDivider.setVisibility(View.VISIBLE);

			} else if (middleButtonLayout.getVisibility() == View.VISIBLE
					&& rightButtonLayout.getVisibility() == View.VISIBLE) {
				middleButton
						.setBackgroundResource(R.drawable.ui_dialog_left_button_bg_drawable);
				rightButton
						.setBackgroundResource(R.drawable.ui_dialog_right_button_bg_drawable);
				middleDivider.setVisibility(View.VISIBLE);
			} else if (leftButtonLayout.getVisibility() == View.VISIBLE
					&& rightButtonLayout.getVisibility() == View.VISIBLE) {
				leftButton
						.setBackgroundResource(R.drawable.ui_dialog_left_button_bg_drawable);
				rightButton
						.setBackgroundResource(R.drawable.ui_dialog_right_button_bg_drawable);
				leftDivider.setVisibility(View.VISIBLE);
			}
			bottomDivider.setVisibility(View.VISIBLE);
			break;
		case 3:
			// With three slots, all slots and dividers are forced visible.
			leftButtonLayout.setVisibility(View.VISIBLE);
			middleButtonLayout.setVisibility(View.VISIBLE);
			rightButtonLayout.setVisibility(View.VISIBLE);
			leftDivider.setVisibility(View.VISIBLE);
			middleDivider.setVisibility(View.VISIBLE);
			bottomDivider.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void attachCustomView() {
		if (customView != null) {
			detachCustomView();
			middleLayout.addView(customView, customLayoutParams);
			// This is the same empty test as isNullOrEmpty. Without a title, the middle area gets
			// dimen_20 of top padding and 5 pixels on each side.
			if(title==null||title.equals("")||title.equals("null")){
				middleLayout.setPadding(5, (int) getActivity().getResources()
						.getDimension(R.dimen.dimen_20), 5, 0);
			}
			// Moves the custom view to the end of the child order, so it draws above the other
			// children.
			middleLayout.bringChildToFront(customView);

			middleLayout.postInvalidate();
		}
	}

	/**
	 * Stores the flag in the shared array even while the views are unbound, so refreshViews
	 * applies it later. The button itself changes only once it is bound.
	 */
	public void setButtonEnabled(ButtonType type, boolean enabled) {
		Button button = null;
		switch (type) {
		case LEFT_BUTTON:
			button = leftButton;
			buttonEnabled[0] = enabled;
			break;
		case RIGHT_BUTTON:
			button = rightButton;
			buttonEnabled[2] = enabled;
			break;
		case MIDDLE_BUTTON:
			button = middleButton;
			buttonEnabled[1] = enabled;
			break;
		}

		if (button != null) {
			button.setEnabled(enabled);
			button.setClickable(enabled);
		}
	}

	/**
	 * Before binding, only the stored visibility changes. Once bound, the slot count is recomputed
	 * from the three slot layouts. Example: hiding the middle of three slots leaves 2, so left and
	 * right are styled as a pair.
	 */
	public void setButtonVisibility(ButtonType type, int visibility) {
		Button button = null;
		ViewGroup layout = null;
		switch (type) {
		case LEFT_BUTTON:
			button = leftButton;
			buttonVisibilities[0] = visibility;
			layout = leftButtonLayout;
			break;
		case RIGHT_BUTTON:
			button = rightButton;
			buttonVisibilities[2] = visibility;
			layout = rightButtonLayout;
			break;
		case MIDDLE_BUTTON:
			button = middleButton;
			buttonVisibilities[1] = visibility;
			layout = middleButtonLayout;
			break;
		}

		if (button != null) {
			button.setVisibility(visibility);

			if (layout != null) {
				// Any value other than GONE makes the slot visible. With INVISIBLE, only the
				// button inside is hidden.
				if (visibility == View.GONE) {
					layout.setVisibility(View.GONE);
				} else {
					layout.setVisibility(View.VISIBLE);
				}
			}
			int buttonCount = 3;

			if (leftButtonLayout.getVisibility() == View.GONE) {
				buttonCount--;
			}

			if (middleButtonLayout.getVisibility() == View.GONE) {
				buttonCount--;
			}

			if (rightButtonLayout.getVisibility() == View.GONE) {
				buttonCount--;
			}

			updateButtonLayout(buttonCount);
			contentView.postInvalidate();
		}
	}

	public void setMessage(String messageStr) {
		if (messageTextView != null) {
			// render as HTML when the text contains a tag pair
			String regex = ".*<[^>]*>[^<]*</[^>]*>.*";
            // The pattern must match the whole string, and the dot does not match line breaks. So
            // a<b>x</b> renders as HTML, while the same text with a newline is shown as plain
            // text.
            if (messageStr.matches(regex)) {
            	messageTextView.setText(Html.fromHtml(messageStr));
            }else{
            	messageTextView.setText(messageStr);
            }
		}
	}

	/**
	 * Read in startCountDown, so it must be set before onCreateView to take effect.
	 */
	public void setCountDownSeconds(int countDownSeconds) {
		this.countDownSeconds = countDownSeconds;
	}
}
