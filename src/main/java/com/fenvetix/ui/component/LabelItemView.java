/*
 * Extends IconItemView with a label TextView appended to the container that the parent's
 * buildLayout returns, and applies the label's XML attributes. The label's attributes are applied
 * before the superclass's own. Subclasses call super.buildLayout first, so their views land after
 * the label. Only text, size and color are skipped when absent; style, right margin, min and max
 * ems and gravity are always set, falling back to defaults.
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
import com.fenvetix.ui.common.DensityUtils;

public class LabelItemView extends IconItemView {
    private TextView labelView;

    public LabelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelText(CharSequence text) {
        labelView.setText(text);
    }

    public void setLabelTextSize(int unit, float size) {
        labelView.setTextSize(unit, size);
    }

    public void setLabelTextColor(int color) {
        labelView.setTextColor(color);
    }

    public void setLabelTextStyle(int style) {
        labelView.getPaint().setTypeface(Typeface.create(Typeface.DEFAULT, style));
    }

    /**
     * The cast holds because buildLayout gives the label LinearLayout.LayoutParams, a
     * MarginLayoutParams subclass. Parameters of another type set on the label later would make it
     * throw ClassCastException.
     */
    public void setLabelMarginRight(int marginRight) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) labelView.getLayoutParams();
        layoutParams.rightMargin = marginRight;
        labelView.setLayoutParams(layoutParams);
    }

    public void setLabelMinEms(int minEms) {
        labelView.setMinEms(minEms);
    }

    public void setLabelMaxEms(int maxEms) {
        labelView.setMaxEms(maxEms);
    }

    public void setLabelGravity(int gravity) {
        labelView.setGravity(gravity);
    }

    @Override
    protected void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // Used when labelTextMarginRight is absent. getDimension returns this fallback
            // unchanged, and the (int) cast below truncates, e.g. 12.7 px becomes 12.
            int defaultMarginRight = DensityUtils.dpToPx(10.0F, getContext());
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LabelItemView);

            String text = a.getString(R.styleable.LabelItemView_labelText);
            if (text != null) {
                setLabelText(text);
            }

            float textSize = a.getDimension(R.styleable.LabelItemView_labelTextSize, 0);
            if (textSize != 0) {
                setLabelTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            int textColor = a.getColor(R.styleable.LabelItemView_labelTextColor, 0);
            if (textColor != 0) {
                setLabelTextColor(textColor);
            }

            setLabelTextStyle(a.getInt(R.styleable.LabelItemView_labelTextStyle, 0));
            setLabelMarginRight((int) a.getDimension(R.styleable.LabelItemView_labelTextMarginRight, defaultMarginRight));
            setLabelMinEms(a.getInt(R.styleable.LabelItemView_minEms, 0));
            // The defaults are a minimum of 0 and a maximum of 100 ems; gravity defaults to
            // vertically centered, left aligned.
            setLabelMaxEms(a.getInt(R.styleable.LabelItemView_maxEms, 100));
            setLabelGravity(a.getInt(R.styleable.LabelItemView_gravity, Gravity.CENTER_VERTICAL | Gravity.LEFT));

            a.recycle();
            super.applyAttributes(attrs);
        }
    }

    @Override
    protected ViewGroup buildLayout(ViewGroup container) {
        ViewGroup containerView = super.buildLayout(container);

        labelView = new TextView(getContext());
        // WRAP_CONTENT width keeps the label as wide as its text within the ems limits, and
        // MATCH_PARENT height lets its gravity center it in the row.
        LinearLayout.LayoutParams lableLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        labelView.setLayoutParams(lableLP);
        containerView.addView(labelView);

        return containerView;
    }
}
