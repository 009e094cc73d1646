/*
 * Shows a label next to an image that switches between an on drawable and an off drawable when the
 * image is tapped. The constructor sets the state to OFF and reads the XML attributes into fields.
 * Only then does it inflate the layout and apply those fields, since the views do not exist
 * earlier. A click flips the state and goes through setState, which swaps the image and notifies
 * the state listener when one is present.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;

public class LabelSwitch extends LinearLayout implements View.OnClickListener {

    private TextView labelView;
    private ImageView switchImage;

    /**
     * Public and writable, but assigning it directly changes neither the image nor the listener;
     * setState keeps all three in step.
     */
    public SwitchState state;

    private String labelText;
    private int labelResId;
    private float labelFontSize;
    private int labelFontColor;
    private int onImageRes;
    private int offImageRes;

    public enum SwitchState {
        ON, OFF
    }

    public interface OnStateChangeListener {
        void onStateChanged(SwitchState state);
    }

    private OnStateChangeListener switchListener;

    public LabelSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = SwitchState.OFF;
        readAttributes(context, attrs);
        initView();
    }

    @Override
    public void onClick(View v) {
        if (state == SwitchState.OFF) {
            state = SwitchState.ON;
        } else {
            state = SwitchState.OFF;
        }
        setState(state);
    }

    public SwitchState getState() {
        return state;
    }

    /**
     * The listener fires on every call, including when the new state equals the old one.
     */
    public void setState(SwitchState state) {
        this.state = state;
        if (this.state == SwitchState.OFF) {
            switchImage.setImageResource(offImageRes);
        } else if (this.state == SwitchState.ON) {
            switchImage.setImageResource(onImageRes);
        }
        if(switchListener != null){
            switchListener.onStateChanged(this.state);
        }
    }

    public void setLabelText(String text) {
        labelView.setText(text);
    }

    public void setLabelRes(int resId) {
        labelView.setText(resId);
    }

    public void setLabelColor(int color) {
        labelView.setTextColor(color);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelSwitch);
        try {
            // The label may be a literal or a string reference. getString covers both, and
            // getResourceId is nonzero only for a reference, which initView applies after the
            // literal.
            labelText = typedArray.getString(R.styleable.LabelSwitch_label);
            labelResId = typedArray.getResourceId(R.styleable.LabelSwitch_label, 0);
            onImageRes = typedArray.getResourceId(R.styleable.LabelSwitch_onImageSrc, 0);
            offImageRes = typedArray.getResourceId(R.styleable.LabelSwitch_offImageSrc, 0);
            labelFontSize = typedArray.getDimension(R.styleable.LabelSwitch_labelFontSize, 0);
            labelFontColor = typedArray.getColor(R.styleable.LabelSwitch_labelFontColor, 0);
            // Zero means the attribute is absent, so the built-in on_btn and off_btn drawables are
            // used.
            if (onImageRes == 0) {
                onImageRes = R.drawable.on_btn;
            }
            if (offImageRes == 0) {
                offImageRes = R.drawable.off_btn;
            }

        } finally {
            // Recycled in finally, so the TypedArray is released even if a read throws.
            typedArray.recycle();
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.l_label_switch, this, true);
        labelView = (TextView) findViewById(R.id.switch_text);
        switchImage = (ImageView) findViewById(R.id.switch_image);
        if (labelText != null) {
            setLabelText(labelText);
        }
        if (labelResId != 0) {
            setLabelRes(labelResId);
        }
        // Only a positive size is applied; getDimension has already given it in pixels.
        if (Float.compare(labelFontSize, 0) > 0) {
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelFontSize);
        }
        if (labelFontColor != 0) {
            setLabelColor(labelFontColor);
        }
        // Sets the off image directly to match the OFF state from the constructor, without
        // notifying the listener.
        switchImage.setImageResource(offImageRes);

        // Only the image is clickable; taps on the label do not toggle.
        switchImage.setOnClickListener(this);
    }
}
