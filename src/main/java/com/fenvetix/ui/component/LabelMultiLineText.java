/*
 * Adds a third TextView after the two lines of LabelTwoLineText, inside the inner layout that
 * LabelTwoLineText.buildLayout returns, and styles it from XML. buildLayout must store that layout
 * in container before addThirdTextView runs, because the new view is added to it. applyAttributes
 * lets the parent chain apply its attributes first and then reads the third-line ones.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;

public class LabelMultiLineText extends LabelTwoLineText {
    private TextView thirdTextView;
    /**
     * The inner layout returned by LabelTwoLineText.buildLayout, not this view itself.
     */
    private ViewGroup container;

    public LabelMultiLineText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewGroup buildLayout(ViewGroup parent) {
        container = super.buildLayout(parent);
        thirdTextView = addThirdTextView();
        return container;
    }

    /**
     * Each call adds another end-ellipsized TextView to container and returns it. Only the one
     * created in buildLayout is kept in thirdTextView, so the setters below affect that one alone.
     */
    public TextView addThirdTextView() {
        TextView textView = new TextView(getContext());
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        container.addView(textView);
        return textView;
    }

    @Override
    protected void applyAttributes(AttributeSet attrs) {
        super.applyAttributes(attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LabelMultiLineText);
        // For a string resource reference both reads succeed and the text is set twice, the
        // resource id last. A literal string yields resource id 0 and is set only once.
        String text = a.getString(R.styleable.LabelMultiLineText_thirdText);
        if (text != null) {
            setThirdText(text);
        }

        int textId = a.getResourceId(R.styleable.LabelMultiLineText_thirdText, 0);
        if (textId != 0) {
            setThirdTextRes(textId);
        }

        float textSize = a.getDimension(R.styleable.LabelMultiLineText_thirdTextSize, 0);
        if (textSize != 0) {
            setThirdTextSize(textSize);
        }

        int textColor = a.getColor(R.styleable.LabelMultiLineText_thirdTextColor, 0);
        if (textColor != 0) {
            setThirdTextColor(textColor);
        }

        // Unlike the label's style, a style of 0 (normal) is skipped here, so the current typeface
        // is kept.
        int textStyle = a.getInt(R.styleable.LabelMultiLineText_thirdTextStyle, 0);
        if (textStyle != 0) {
            setThirdTextStyle(textStyle);
        }

        boolean singleLine = a.getBoolean(R.styleable.LabelMultiLineText_thirdTextIsSingleLine, false);
        if (singleLine) {
            setThirdSingleLine();
        }

        // A max-lines value of 0 leaves the view's current limit unchanged.
        int maxLine = a.getInteger(R.styleable.LabelMultiLineText_thirdTextMaxLine, 0);
        if (maxLine != 0) {
            setThirdMaxLines(maxLine);
        }

        a.recycle();
    }

    public void setThirdText(String text) {
        thirdTextView.setText(text);
    }

    public void setThirdTextRes(int id) {
        thirdTextView.setText(id);
    }

    public void setThirdTextSize(float textSize) {
        thirdTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setThirdTextColor(int textColor) {
        thirdTextView.setTextColor(textColor);
    }

    public void setThirdTextStyle(int textStyle) {
        thirdTextView.getPaint().setTypeface(Typeface.create(Typeface.DEFAULT, textStyle));
    }

    public void setThirdSingleLine() {
        thirdTextView.setSingleLine();
    }

    public void setThirdMaxLines(int maxLine) {
        thirdTextView.setMaxLines(maxLine);
    }
}
