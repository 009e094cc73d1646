/*
 * Extends IconItemView by overriding two of its layout hooks. createTextContent stacks two
 * single-line texts in the text area, and buildLayout appends a weighted, right-aligned text and a
 * right icon to the content it returns. The setters write straight to those views, which exist
 * only once the hooks have run.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;
import com.fenvetix.ui.common.DensityUtils;

/**
 * Icon item with a first and a second single-line text, a right-hand text and a right icon before
 * the arrow.
 */
public class TwoLineSingleLineTextView extends IconItemView {

    /**
     * These four fields are assigned only inside the two hooks and stay null until then.
     */
    private TextView firstLineText;
    private TextView secondLineText;
    private TextView rightText;
    private ImageView rightIcon;

    public TwoLineSingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFirstLineText(String text) {
        firstLineText.setText(text);
    }

    public void setSecondLineText(String text) {
        secondLineText.setText(text);
    }

    public void setSecondLineTextColor(int color) {
        secondLineText.setTextColor(color);
    }

    public void setSecondLineVisibility(int visibility) {
        secondLineText.setVisibility(visibility);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightTextHint(String hint) {
        rightText.setHint(hint);
    }

    public void setRightIcon(Drawable drawable) {
        rightIcon.setImageDrawable(drawable);
    }

    public void setRightIconVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
    }

    @Override
    protected ViewGroup createTextContent(ViewGroup textLayout) {
        // If the superclass gives no text layout, the two lines are never created and their
        // setters have no view to write to.
        textLayout = super.createTextContent(textLayout);
        if (textLayout == null) return null;

        // The first line uses 16sp in the dark text colour; the second uses 13sp in l_gray.
        firstLineText = createLine(16, getResources().getColor(R.color.ui_text_dark));
        secondLineText = createLine(13, getResources().getColor(R.color.l_gray));
        textLayout.addView(firstLineText);
        textLayout.addView(secondLineText);
        return textLayout;
    }

    @Override
    protected ViewGroup buildLayout(ViewGroup container) {
        // The right text and icon are added after whatever the superclass put into content.
        ViewGroup content = super.buildLayout(container);

        rightText = new TextView(getContext());
        rightText.setSingleLine();
        rightText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 lets the text take all the width left over, with its content
        // pushed right against the icon.
        LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLP.weight = 1.0f;
        content.addView(rightText, textLP);

        rightIcon = new ImageView(getContext());
        LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves 8dp between the right text and the icon.
        iconLP.leftMargin = DensityUtils.dpToPx(8.0F, getContext());
        content.addView(rightIcon, iconLP);
        return content;
    }

    private TextView createLine(float textSizeSp, int color) {
        TextView line = new TextView(getContext());
        line.setSingleLine();
        // Sizes are in sp, so they follow the user's font scale.
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        line.setTextColor(color);
        return line;
    }
}
