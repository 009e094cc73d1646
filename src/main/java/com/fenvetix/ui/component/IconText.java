/*
 * Builds a vertical column with an image above a text, all in code without inflating a layout. The
 * constructor first creates and adds the two child views, then applies the IconText attributes
 * through the public setters. This order is required because every setter uses the icon and text
 * fields.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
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
 * Vertical layout with an icon above a text, configurable through XML attributes.
 */
public class IconText extends LinearLayout
{
    private ImageView icon;
    private TextView text;


    public IconText(Context context, AttributeSet attrs){
        super(context, attrs);
        // Must run before applyAttributes, which calls setters on icon and text.
        createContentView(this);
        applyAttributes(attrs);
    }

    public void setText(CharSequence text) {
        this.text.setText(text);
    }

    public void setHint(CharSequence text) {
        this.text.setHint(text);
    }

    public void setTextSize(int unit,float size){
        this.text.setTextSize(unit, size);
    }

    public void setTextColor(int color){
        this.text.setTextColor(color);
    }

    public void setHintTextColor(int color){
        this.text.setHintTextColor(color);
    }

    /**
     * Passes the style to Typeface.create (0 normal, 1 bold, 2 italic, 3 bold italic) on the paint
     * directly.
     */
    public void setTextStyle(int style){
        this.text.getPaint().setTypeface(Typeface.create(Typeface.DEFAULT, style));
    }

    public void setIconResource(int rsId){
        icon.setImageResource(rsId);
    }

    protected void applyAttributes(AttributeSet attrs){
        if (attrs != null) {
            TypedArray array;
            array = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.IconText);
            String text = array
                    .getString(R.styleable.IconText_text);
            if (text != null) {
                setText(text);
            }
            //Set hint
            text = array
                    .getString(R.styleable.IconText_hint);
            if (text != null) {
                setHint(text);
            }
            //textSize
            float textSize = array.getDimension(R.styleable.IconText_textSize, 0);
            if (textSize != 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }
            //Text color
            int color = array.getColor(R.styleable.IconText_textColor, 0);
            if(color!=0){
                setTextColor(color);
            }
            //Hint color
            color = array.getColor(R.styleable.IconText_hintTextColor, 0);
            if(color!=0){
                setHintTextColor(color);
            }
            //Text style
            color = array.getInt(R.styleable.IconText_textStyle, 0);
            setTextStyle(color);

            //image
            color = array.getResourceId(R.styleable.IconText_iconSrc, 0);
            setIconResource(color);

            array.recycle();
        }
    }

    protected ViewGroup createContentView(ViewGroup parent){
        setOrientation(LinearLayout.VERTICAL);
        icon = new ImageView(getContext());
        text = new TextView(getContext());
        // Height 0 with weight 1 lets the icon fill whatever height the text does not use. The
        // margin of 3dp, converted to pixels by DensityUtils, applies to the left, top and right
        // sides.
        LinearLayout.LayoutParams ivParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        int margin = DensityUtils.dpToPx(3.0F, getContext());
        ivParam.setMargins(margin, margin, margin, 0);
        ivParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        ivParam.weight = 1;
        icon.setLayoutParams(ivParam);

        LayoutParams txParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        text.setLayoutParams(txParam);
        text.setGravity(Gravity.CENTER);

        parent.addView(icon);
        parent.addView(text);
        return null;
    }
}
