/*
 * A LinearLayout that inflates a label, a text field and a button into itself, then gives the
 * field SMS verification-code defaults: a hint, a six-character limit and number input. Callers
 * can change those defaults after construction with the public setters, which act only on the text
 * field.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;

public class CountdownInputBoxView extends LinearLayout {

    private TextView label;
    private EditText inputEdit;
    private Button getCodeButton;

    /**
     * Kept so that initView can inflate with it.
     */
    private Context context;

    public CountdownInputBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.ui_cutdown_eidt, this);
        label = (TextView) findViewById(R.id.plat_activity_input_verifycode_lable_textview);
        inputEdit = (EditText) findViewById(R.id.plat_activity_input_verifycode_edittext);
        getCodeButton = (Button) findViewById(R.id.plat_activity_input_get_verifycode_button);

        setHint(R.string.ui_SMS_verifyCode);
        // setFilters replaces any filters set in the layout XML, and a later setMaxLength call
        // replaces this length filter.
        setMaxLength(6);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setHint(int resId) {
        inputEdit.setHint(resId);
    }

    /**
     * Every call replaces the whole filter list with a single length filter.
     */
    public void setMaxLength(int len) {
        inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(len) });
    }

    public void setInputType(int inputtype) {
        inputEdit.setInputType(inputtype);
    }
}
