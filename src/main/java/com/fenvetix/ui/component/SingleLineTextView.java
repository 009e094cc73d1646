/*
 * Extends IconItemView with one single-line TextView, placed in the text container that the
 * superclass's createTextContent returns. It is styled from the SingleLineTextView XML attributes
 * in applyAttributes. After styling, applyAttributes passes the same attrs on to the superclass.
 * The public setters only forward to that TextView, so they need createTextContent to have run
 * first.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;
import com.fenvetix.ui.common.DensityUtils;

public class SingleLineTextView extends IconItemView {

	private TextView textView;

	public SingleLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLeftText(CharSequence text) {
		textView.setText(text);
	}

	public void setLeftHint(CharSequence text) {
		textView.setHint(text);
	}

	public void setLeftTextSize(int unit, float size) {
		textView.setTextSize(unit, size);
	}

	public void setLeftTextColor(int color) {
		textView.setTextColor(color);
	}

	public void setLeftHintTextColor(int color) {
		textView.setHintTextColor(color);
	}

	/**
	 * style is a Typeface style constant, and 0 gives the normal weight. It is set on the paint
	 * directly rather than through setTypeface.
	 */
	public void setLeftTextStyle(int style) {
		Paint paint = textView.getPaint();
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, style));
	}

	@Override
	protected void applyAttributes(AttributeSet attrs) {
		// When textView has not been created yet, the method returns before super.applyAttributes,
		// so the superclass attributes are not applied through this call either.
		if (attrs == null || textView == null) return ;

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SingleLineTextView);
		int paddingDp = 10;
        DensityUtils.dpToPx(paddingDp, getContext());
		float textSize = 0f;

		// Text and hint are applied only when the attribute is present, so an existing value is
		// not cleared to null.
		String hint = a.getString(R.styleable.SingleLineTextView_leftText);
		if (hint != null) {
            setLeftText(hint);
		}
        hint = a.getString(R.styleable.SingleLineTextView_leftHint);
        if (hint != null) {
            setLeftHint(hint);
        }
        // A size of 0 means unset. getDimension returns pixels, which is why COMPLEX_UNIT_PX is
        // used.
        textSize = a.getDimension(R.styleable.SingleLineTextView_leftTextSize, 0);
		if (textSize != 0) {
			setLeftTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
        // The default is black, so the text becomes black when leftTextColor is absent. An
        // explicit color of 0, which is transparent, is skipped and leaves the current color.
        int color = a.getColor(R.styleable.SingleLineTextView_leftTextColor, Color.BLACK);
        if (color != 0) {
            setLeftTextColor(color);
        }
        // The default of 0 leaves the hint color unchanged when the attribute is absent.
        color = a.getColor(R.styleable.SingleLineTextView_leftHintTextColor, 0);
        if (color != 0) {
            setLeftHintTextColor(color);
        }
        // The style is always applied, and the default of 0 resets the typeface to normal.
        int style = a.getInt(R.styleable.SingleLineTextView_leftTextStyle, 0);
        setLeftTextStyle(style);
        a.recycle();
        super.applyAttributes(attrs);
	}

	@Override
	protected ViewGroup createTextContent(ViewGroup textLayout) {
		textLayout = super.createTextContent(textLayout);
		// A null container from the superclass is passed straight back, and no text view is
		// created.
		if (textLayout == null) return null;

		// Full width and wrapped height inside the container, and limited to one line by
		// setSingleLine.
		textView = new TextView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		textView.setVisibility(View.VISIBLE);
        textView.setSingleLine();
		textLayout.addView(textView);
		return textLayout;
	}
}
