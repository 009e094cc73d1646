package com.fenvetix.platform.weex.extend.component;

import android.content.Context;
import android.widget.SeekBar;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 滑块: a value from min to max in steps of step; the user's moves fire "change" with the value.
 */
public class LKLSlider extends WXComponent<SeekBar> {

    private int min = 0;
    private int max = 100;
    private int step = 1;
    private int value = 0;

    public LKLSlider(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected SeekBar initComponentHostView(Context context) {
        SeekBar seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    value = min + progress * step;
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("value", value);
                    fireEvent("change", params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return seekBar;
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        switch (key) {
            case "min":
                min = toInt(param, min);
                break;
            case "max":
                max = toInt(param, max);
                break;
            case "step":
                step = Math.max(1, toInt(param, step));
                break;
            case "value":
                value = toInt(param, value);
                break;
            default:
                return super.setProperty(key, param);
        }
        updateProgress();
        return true;
    }

    private static int toInt(Object param, int defaultValue) {
        try {
            return (int) Double.parseDouble(WXUtils.getString(param, "").trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The bar counts steps from min; a value outside min..max shows at the nearer end.
     */
    private void updateProgress() {
        int steps = Math.max(0, (max - min) / step);
        getHostView().setMax(steps);
        getHostView().setProgress(Math.min(steps, Math.max(0, (value - min) / step)));
    }
}
