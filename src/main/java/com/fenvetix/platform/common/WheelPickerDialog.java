/*
 * A dialog of wheel pickers that lets the user choose one JSON object from a list (SINGLE) or a
 * parent and child pair from nested JSON (TWICE). The result goes to an OnSelectListener when the
 * user confirms. A caller fills the dialog with setSingleData or setTwiceData, sets the listener,
 * and then calls show. The data must be set first because the confirm handler switches on mode.
 * Wheel change events update the selected indices, and moving the left wheel rebuilds the middle
 * wheel from the chosen parent's child array.
 */
package com.fenvetix.platform.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.platform.R;
import com.fenvetix.ui.component.picker.OnWheelChangedListener;
import com.fenvetix.ui.component.picker.WheelView;
import com.fenvetix.ui.component.picker.adapter.ArrayWheelAdapter;
import com.fenvetix.ui.dialog.CustomViewDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WheelPickerDialog implements OnWheelChangedListener {

    private Context context;
    private WheelView leftWheel;
    private WheelView middleWheel;
    private WheelView rightWheel;
    private CustomViewDialog dialog;
    private Button cancelButton;
    private Button confirmButton;
    private TextView titleView;

    /**
     * SINGLE source list; confirm returns the element at secondIndex, because only the middle
     * wheel is filled in this mode.
     */
    private JSONArray singleData;
    /**
     * TWICE source: it holds the parent array under firstKey, and each parent holds its child
     * array under secondKey.
     */
    private JSONObject twiceData;

    private String[] firstItems;
    private String[] secondItems;
    private PickMode mode;
    /**
     * These follow wheel positions through onChanged and stay 0 until a wheel reports a change.
     */
    private int firstIndex = 0;
    private int secondIndex = 0;
    private int thirdIndex = 0;
    private String firstKey;
    private String secondKey;
    private String firstField;
    private String secondField;

    private OnSelectListener listener;

    public WheelPickerDialog(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        View pickView = LayoutInflater.from(context).inflate(R.layout.ui_picker_selector_layout, null);
        dialog = new CustomViewDialog(context, pickView);

        leftWheel = (WheelView) pickView.findViewById(R.id.id_leftWheel);
        leftWheel.addChangingListener(this);

        middleWheel = (WheelView) pickView.findViewById(R.id.id_middleWheel);
        middleWheel.addChangingListener(this);

        rightWheel = (WheelView) pickView.findViewById(R.id.id_rightWheel);
        rightWheel.addChangingListener(this);

        titleView = (TextView) pickView.findViewById(R.id.picker_title);

        cancelButton = (Button) pickView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton = (Button) pickView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mode) {
                    case SINGLE:
                        try {
                            // The whole array element is returned, not just the label shown on the
                            // wheel; an out-of-range index is logged and no callback is made.
                            JSONObject result = singleData.getJSONObject(secondIndex);
                            listener.onSelected(result);
                        } catch (JSONException e) {
                            Logger2.logError(e.getMessage());
                        }
                        break;
                    case TWICE:
                        // Example: keys ["a","b"], firstIndex 1 and secondIndex 0 give {"a":
                        // data.a[1], "b": data.a[1].b[0]}. The parent object is returned whole,
                        // including its child array.
                        JSONObject firstData = twiceData.optJSONArray(firstKey).optJSONObject(firstIndex);
                        JSONObject secondData = firstData.optJSONArray(secondKey).optJSONObject(secondIndex);
                        JSONObject result = new JSONObject();
                        try {
                            result.put(firstKey, firstData);
                            result.put(secondKey, secondData);
                            listener.onSelected(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Labels come from each element's key field; an element that is not an object or lacks the
     * field is logged and its label stays null.
     */
    public void setSingleData(JSONArray singleData, String key, String title) {
        this.mode = PickMode.SINGLE;
        this.singleData = singleData;
        int length = singleData.length();
        secondItems = new String[length];
        for (int index = 0; index < length; index++) {
            try {
                JSONObject data = singleData.getJSONObject(index);
                secondItems[index] = data.getString(key);
            } catch (Exception e) {
                Logger2.logError(e.getMessage());
            }
        }
        titleView.setText(title);

        ArrayWheelAdapter adapter2 = new ArrayWheelAdapter(context, secondItems);
        middleWheel.setAdapter(adapter2);
    }

    public void setTwiceData(String title,
                             JSONObject data,
                             JSONArray keys,
                             JSONArray fields) {
        try {
            mode = PickMode.TWICE;
            leftWheel.setVisibility(View.VISIBLE);
            twiceData = data;
            // keys[0] names the parent array in data and keys[1] names the child array inside each
            // parent; fields[0] and fields[1] name the label property at each level. optString
            // gives "" when an entry is missing.
            firstKey = keys.optString(0);
            secondKey = keys.optString(1);
            firstField = fields.optString(0);
            secondField = fields.optString(1);

            JSONArray firstArray = data.optJSONArray(firstKey);
            int length = firstArray.length();
            firstItems = new String[length];
            for (int index = 0; index < length; index++) {
                JSONObject jsObj = firstArray.optJSONObject(index);
                firstItems[index] = jsObj.optString(firstField);
            }
            ArrayWheelAdapter adapter1 = new ArrayWheelAdapter(context, firstItems);
            leftWheel.setAdapter(adapter1);

            // The middle wheel starts with the first parent's children, matching firstIndex 0;
            // with no parents it keeps its earlier adapter.
            if (firstArray.length() > 0) {
                JSONObject firstObj = firstArray.optJSONObject(0);
                JSONArray secondArray = firstObj.optJSONArray(secondKey);
                secondItems = new String[secondArray.length()];
                for (int index = 0; index < secondArray.length(); index++) {
                    JSONObject jsObj = secondArray.optJSONObject(index);
                    secondItems[index] = jsObj.optString(secondField);
                }
                ArrayWheelAdapter adapter2 = new ArrayWheelAdapter(context, secondItems);
                middleWheel.setAdapter(adapter2);
            }
            titleView.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the middle wheel from the parent at firstIndex. Any exception, such as a missing
     * child array, is printed and leaves the wheel as it was.
     */
    public void updateSecondWheel() {
        try {
            JSONObject data = twiceData.optJSONArray(firstKey).optJSONObject(firstIndex);
            JSONArray secondArray = data.optJSONArray(secondKey);
            secondItems = new String[secondArray.length()];
            for (int index = 0; index < secondArray.length(); index++) {
                JSONObject jsObj = secondArray.optJSONObject(index);
                secondItems[index] = jsObj.optString(secondField);
            }
            ArrayWheelAdapter adapter2 = new ArrayWheelAdapter(context, secondItems);
            middleWheel.setAdapter(adapter2);
            // Moves the middle wheel back to its first entry, which exists in the new and possibly
            // shorter child list whenever that list is non-empty.
            middleWheel.setCurrentItem(0, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
        if (wheel == leftWheel) {
            // firstIndex must be stored before updateSecondWheel runs, because that method reads
            // it to pick the parent.
            firstIndex = newIndex;
            updateSecondWheel();
        }

        if (wheel == middleWheel) {
            secondIndex = newIndex;
        }

        if (wheel == rightWheel) {

        }
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnSelectListener {
        void onSelected(JSONObject selectedObj);
    }

    public enum PickMode {
        SINGLE,
        TWICE,
        THIRD
    }
}
