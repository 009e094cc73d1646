/*
 * Like LabelEditText but with a plain TextView. It places the TextView after the label of
 * LabelItemView, sizes it to its content, centers it vertically, and takes its text, hint, size,
 * colors and style from XML. applyAttributes configures the text view before passing the attribute
 * set up to LabelItemView, and does nothing when the set is null.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;

public class LabelTextView extends LabelItemView {

    /**
     * Created in buildLayout; the setters dereference it and fail before that.
     */
    private TextView textView;

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setHint(CharSequence hint) {
        textView.setHint(hint);
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setHintTextColor(int color) {
        textView.setHintTextColor(color);
    }

    public void setTextStyle(int style) {
        textView.getPaint().setTypeface(Typeface.create(Typeface.DEFAULT, style));
    }

    @Override
    protected void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LabelTextView);

            String text = a.getString(R.styleable.LabelTextView_text);
            if (text != null) {
                setText(text);
            }

            String hint = a.getString(R.styleable.LabelTextView_hint);
            if (hint != null) {
                setHint(hint);
            }

            // Zero counts as absent. The pixel value from getDimension is applied as
            // COMPLEX_UNIT_PX, so it is not scaled twice.
            float textSize = a.getDimension(R.styleable.LabelTextView_textSize, 0);
            if (textSize != 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            // A color of 0 is treated as absent, so a transparent color from XML leaves the
            // current one.
            int textColor = a.getColor(R.styleable.LabelTextView_textColor, 0);
            if (textColor != 0) {
                setTextColor(textColor);
            }

            int hintTextColor = a.getColor(R.styleable.LabelTextView_hintTextColor, 0);
            if (hintTextColor != 0) {
                setHintTextColor(hintTextColor);
            }

            // Always applied: with no textStyle attribute the typeface resets to the default
            // family in normal style.
            setTextStyle(a.getInt(R.styleable.LabelTextView_textStyle, 0));

            a.recycle();

            super.applyAttributes(attrs);
        }
    }

    @Override
    protected ViewGroup buildLayout(ViewGroup container) {
        ViewGroup containerView = super.buildLayout(container);

        textView = new TextView(getContext());
        // WRAP_CONTENT width, unlike the weighted field in LabelEditText, so the text takes only
        // the width it needs.
        LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(textLP);
        containerView.addView(textView);

        return containerView;
    }
}
