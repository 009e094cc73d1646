/*
 * Adds a single-line EditText with no background after the label that LabelItemView.buildLayout
 * puts in the container, and maps this class's styleable XML attributes onto it. buildLayout
 * creates the field. applyAttributes configures it and then passes the same attribute set up to
 * LabelItemView. Every setter forwards to the field, so none can be used before buildLayout has
 * run.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenvetix.ui.R;

public class LabelEditText extends LabelItemView {

    /**
     * Created in buildLayout; each setter dereferences it, so it is null until then.
     */
    private EditText editText;

    public LabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setTextSize(int unit, float size) {
        editText.setTextSize(unit, size);
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    public void setHintTextColor(int color) {
        editText.setHintTextColor(color);
    }

    /**
     * Replaces the paint's typeface with the default family in the given style; the XML default of
     * 0 selects Typeface.NORMAL.
     */
    public void setTextStyle(int style) {
        editText.getPaint().setTypeface(Typeface.create(Typeface.DEFAULT, style));
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    @Override
    protected void applyAttributes(AttributeSet attrs) {
        // With a null attribute set nothing is applied, here or in the superclasses, so the field
        // keeps what buildLayout gave it.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LabelEditText);

            String text = a.getString(R.styleable.LabelEditText_text);
            if (text != null) {
                setText(text);
            }

            String hint = a.getString(R.styleable.LabelEditText_hint);
            if (hint != null) {
                setHint(hint);
            }

            // Zero counts as absent. getDimension already returns pixels, so the size is applied
            // as COMPLEX_UNIT_PX and is not scaled a second time.
            float textSize = a.getDimension(R.styleable.LabelEditText_textSize, 0);
            if (textSize != 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            // A color of 0 is read as absent, so a fully transparent color set in XML is ignored
            // and the current color stays.
            int textColor = a.getColor(R.styleable.LabelEditText_textColor, 0);
            if (textColor != 0) {
                setTextColor(textColor);
            }

            int hintTextColor = a.getColor(R.styleable.LabelEditText_hintTextColor, 0);
            if (hintTextColor != 0) {
                setHintTextColor(hintTextColor);
            }

            setTextStyle(a.getInt(R.styleable.LabelEditText_textStyle, 0));
            // Input type and style are always applied, even when absent from XML.
            setInputType(a.getInt(R.styleable.LabelEditText_inputType, InputType.TYPE_CLASS_TEXT));

            a.recycle();

            super.applyAttributes(attrs);
        }
    }

    @Override
    protected ViewGroup buildLayout(ViewGroup container) {
        ViewGroup containerView = super.buildLayout(container);

        // Width 0 with weight 1 gives the field the width left after earlier children such as the
        // label in a horizontal LinearLayout; -1 is MATCH_PARENT for the height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
        layoutParams.weight = 1.0f;

        editText = new EditText(getContext());
        editText.setSingleLine(true);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        // Zero padding and no background remove the default EditText frame and its insets, so the
        // text sits flush in its slot.
        editText.setPadding(0, 0, 0, 0);
        editText.setBackgroundResource(0);
        editText.setLayoutParams(layoutParams);
        containerView.addView(editText);

        return containerView;
    }
}
