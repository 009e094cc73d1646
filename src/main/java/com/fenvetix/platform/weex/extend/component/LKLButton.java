/*
 * Provides a Weex button backed by a centred TextView whose background follows three states:
 * normal, pressed and disabled. Attribute updates arrive through setProperty or the annotated
 * setters. Each setter stores its value and calls setColor(-1), which repaints text, font and
 * background from all stored fields at once. Touch events call setColor with the MotionEvent
 * action to swap between the highlight and normal colours, and enable toggles the view's enabled
 * state and its background. Every property setter ignores values that arrive before the host view
 * exists, so such values are not kept.
 */
package com.fenvetix.platform.weex.extend.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

/**
 * 可设置常态、高亮和禁用背景色的按钮
 */
public class LKLButton extends WXComponent<TextView> {

    private String text;
    private String normalColor;
    private String highLightColor;
    private String disableColor;
    /**
     * Defaults used until attributes override them; fontSize is parsed with Float.parseFloat and
     * passed to setTextSize, which reads it in scaled pixels, so "15" gives 15sp.
     */
    private String fontColor = "#ffffff";
    private String fontSize = "15";


    public LKLButton(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected TextView initComponentHostView(final Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);//设置按钮文字居中显示
        // Returning false leaves the touch unconsumed, so the click listener below still fires
        // after the pressed colour is shown.
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                setColor(event.getAction());
                return false;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the JavaScript side about the tap by firing the "onclick" event on this
                // component.
                fireEvent("onclick");
            }
        });

        return button;
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        // Known keys report true even when their value is null and ignored; unknown keys fall
        // through to WXComponent.
        boolean result = true;
        switch (key) {

            case "enable":
                boolean enable = WXUtils.getBoolean(param, false);
                // Before the host view exists the flag is accepted but neither applied nor stored.
                if (getHostView() == null) {
                    return true;
                }
                enable(enable);
                break;

            case "normalcolor":
                String normalcolor = WXUtils.getString(param, null);
                if (normalcolor != null) {
                    setNormalColor(normalcolor);
                }
                break;
            case "highlightcolor":
                String highLightColor = WXUtils.getString(param, null);
                if (highLightColor != null) {
                    setHighLightColor(highLightColor);
                }
                break;

            case "disablecolor":
                String disablecolor = WXUtils.getString(param, null);
                if (disablecolor != null) {
                    setDisableColor(disablecolor);
                }
                break;

            case "fontcolor":
                String fontcolor = WXUtils.getString(param, null);
                if (fontcolor != null) {
                    setFontColor(fontcolor);
                }

                break;
            case "fontsize":
                String fontsize = WXUtils.getString(param, null);
                if (fontsize != null) {
                    setFontSize(fontsize);
                }

                break;
            case "text":
                String textt = WXUtils.getString(param, null);
                if (textt != null) {
                    setText(textt);
                }

                break;
            default:
                result = super.setProperty(key, param);
        }
        return result;
    }


    @WXComponentProp(name = "normalcolor")
    public void setNormalColor(String normalcolor) {
        if (getHostView() == null || TextUtils.isEmpty(normalcolor)) {
            return;
        }
        this.normalColor = normalcolor;
        // -1 matches no MotionEvent action, so setColor only refreshes text, font and the normal
        // or disabled background.
        setColor(-1);
    }

    @WXComponentProp(name = "highlightcolor")
    public void setHighLightColor(String highLightColor) {
        if (TextUtils.isEmpty(highLightColor) || getHostView() == null) {
            return;
        }
        this.highLightColor = highLightColor;
        setColor(-1);
    }


    @WXComponentProp(name = "disablecolor")
    public void setDisableColor(String disablecolor) {
        if (TextUtils.isEmpty(disablecolor) || getHostView() == null) {
            return;
        }
        this.disableColor = disablecolor;
        setColor(-1);
    }

    @WXComponentProp(name = "fontcolor")
    public void setFontColor(String fontcolor) {
        if (getHostView() == null || TextUtils.isEmpty(fontcolor)) {
            return;
        }

        this.fontColor = fontcolor;
        setColor(-1);
    }

    @WXComponentProp(name = "fontsize")
    public void setFontSize(String fontSize) {
        if (getHostView() == null || TextUtils.isEmpty(fontSize)) {
            return;
        }

        this.fontSize = fontSize;
        setColor(-1);
    }

    @WXComponentProp(name = "text")
    public void setText(String text) {
        if (TextUtils.isEmpty(text) || getHostView() == null) {
            return;
        }

        this.text = text;
        setColor(-1);
    }

    /**
     * Callable from JavaScript; the background is picked from the enabled state the view reports
     * after setEnabled, and is left unchanged when the matching colour was never set.
     */
    @JSMethod
    public void enable(boolean enable) {
        TextView button = getHostView();
        if (button != null) {
            button.setEnabled(enable);
            if (!button.isEnabled()) {
                if (disableColor != null)
                    button.setBackgroundColor(Color.parseColor(disableColor));
            } else {
                if (normalColor != null)
                    button.setBackgroundColor(Color.parseColor(normalColor));
            }
        }
    }

    /**
     * tag is a MotionEvent action or -1. Color.parseColor throws IllegalArgumentException for an
     * unrecognised colour string and Float.parseFloat throws NumberFormatException for a
     * non-numeric size, so a bad stored attribute makes every later repaint throw.
     */
    private void setColor(int tag) {
        TextView button = getHostView();
        if (button != null) {
            button.setText(text);
            button.setTextColor(Color.parseColor(fontColor));
            button.setTextSize(Float.parseFloat(fontSize));
            if (!button.isEnabled()) {
                if (!TextUtils.isEmpty(disableColor))
                    button.setBackgroundColor(Color.parseColor(disableColor));
            } else {
                if (button.isEnabled() && !TextUtils.isEmpty(normalColor)) {
                    // The normal colour is applied first so any action not handled below, such as
                    // ACTION_CANCEL, ends on it.
                    button.setBackgroundColor(Color.parseColor(normalColor));
                }
                // Example: ACTION_DOWN with highLightColor "#ff0000" paints normal, then red;
                // ACTION_UP paints normal again, restoring the idle look.
                switch (tag) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:

                        // Without a highlight colour the pressed state keeps the normal background
                        // set above.
                        if (!TextUtils.isEmpty(highLightColor))
                            button.setBackgroundColor(Color.parseColor(highLightColor));
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!TextUtils.isEmpty(normalColor))
                            button.setBackgroundColor(Color.parseColor(normalColor));
                        break;
                }
            }
        }
    }

}
