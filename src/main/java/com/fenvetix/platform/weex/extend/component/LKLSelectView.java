package com.fenvetix.platform.weex.extend.component;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fenvetix.platform.common.DialogManager;
import com.fenvetix.ui.dialog.PickerDialog2;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下拉选择框: shows the chosen option; a tap opens the option list and a confirmed choice fires
 * "change" with its index and value.
 */
public class LKLSelectView extends WXComponent<TextView> {

    private List<String> options = new ArrayList<String>();
    private String title = "";
    private String placeholder = "";
    private String value = "";

    public LKLSelectView(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected TextView initComponentHostView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptions();
            }
        });
        return view;
    }

    /**
     * options is a JSON array of texts, given as a list or as its JSON string; value chooses the
     * option with that text.
     */
    @Override
    protected boolean setProperty(String key, Object param) {
        switch (key) {
            case "options":
                setOptions(param);
                return true;
            case "value":
                value = WXUtils.getString(param, "");
                showValue();
                return true;
            case "title":
                title = WXUtils.getString(param, "");
                return true;
            case "placeholder":
                placeholder = WXUtils.getString(param, "");
                getHostView().setHint(placeholder);
                return true;
            default:
                return super.setProperty(key, param);
        }
    }

    private void setOptions(Object param) {
        List<String> list = new ArrayList<String>();
        if (param instanceof List) {
            for (Object item : (List) param) {
                list.add(String.valueOf(item));
            }
        } else {
            try {
                JSONArray array = new JSONArray(WXUtils.getString(param, "[]"));
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.optString(i));
                }
            } catch (JSONException e) {
                list.clear();
            }
        }
        options = list;
        showValue();
    }

    /**
     * The value shows only while it is one of the options.
     */
    private void showValue() {
        getHostView().setText(options.contains(value) ? value : "");
    }

    private void showOptions() {
        if (options.isEmpty() || !(getContext() instanceof FragmentActivity)) {
            return;
        }
        DialogManager.getInstance().showListDialog((FragmentActivity) getContext(), options, title,
                new PickerDialog2.OnConfirmListener() {
                    @Override
                    public void onConfirm(int position, Object item) {
                        value = String.valueOf(item);
                        showValue();
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("index", position);
                        params.put("value", item);
                        fireEvent("change", params);
                    }
                });
    }
}
