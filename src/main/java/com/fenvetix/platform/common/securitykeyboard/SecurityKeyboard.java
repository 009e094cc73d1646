/*
 * The constructor builds the key rows once from ROWS, and each key is a Button whose own label is
 * the character it types. SecurityKeyboardBinder attaches one SecurityEditText as target, and that
 * field calls show on focus or touch. onClick routes every tap: shift relabels the letter keys,
 * done only hides the popup, and every other key reaches the target as input or deleteLast.
 * release unbinds both sides.
 */
package com.fenvetix.platform.common.securitykeyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenvetix.platform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own keyboard for password fields: a popup at the bottom of the window with digit and
 * letter keys, shift, space, delete and done. Keys go to the bound SecurityEditText, never through the
 * system input method.
 */
public class SecurityKeyboard extends PopupWindow implements View.OnClickListener {

    /**
     * Each string is one row. The first row's length of 10 sets every key's width share, so
     * shorter rows keep the same key size and leave space at their sides.
     */
    private static final String[] ROWS = {"1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm"};

    /**
     * Holds only letter keys, so shift never touches the digit row.
     */
    private final List<Button> letterKeys = new ArrayList<Button>();

    private SecurityEditText target;

    private boolean upperCase = false;

    public SecurityKeyboard(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.plat_security_keyboard, null);
        LinearLayout rows = (LinearLayout) root.findViewById(R.id.plat_keyboard_rows);
        int keyHeight = context.getResources().getDimensionPixelSize(R.dimen.plat_keyboard_key_height);
        for (String keys : ROWS) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            for (int i = 0; i < keys.length(); i++) {
                Button key = new Button(context);
                key.setText(String.valueOf(keys.charAt(i)));
                key.setTextColor(context.getResources().getColor(R.color.plat_keyboard_key_text));
                key.setPadding(0, 0, 0, 0);
                // Turning caps off here affects only the display. Without it every label would
                // look upper case, whatever the shift state.
                key.setAllCaps(false);
                key.setOnClickListener(this);
                // Each key gets weight 1/10 of a row whose weight sum is 1.0. A 9-key row
                // therefore fills 0.9 of the width and, centred, leaves 0.05 on each side.
                row.addView(key, new LinearLayout.LayoutParams(0, keyHeight, 1.0F / ROWS[0].length()));
                if (Character.isLetter(keys.charAt(i))) {
                    letterKeys.add(key);
                }
            }
            row.setWeightSum(1.0F);
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    keyHeight));
        }
        root.findViewById(R.id.plat_keyboard_shift).setOnClickListener(this);
        root.findViewById(R.id.plat_keyboard_space).setOnClickListener(this);
        root.findViewById(R.id.plat_keyboard_delete).setOnClickListener(this);
        root.findViewById(R.id.plat_keyboard_done).setOnClickListener(this);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    void attach(SecurityEditText editText) {
        target = editText;
    }

    /**
     * Shows the keyboard at the bottom of the field's window; a field not yet in a window shows
     * nothing.
     */
    void show() {
        // The isShowing check stops a repeated touch or focus from calling showAtLocation a second
        // time.
        if (target != null && !isShowing() && target.getWindowToken() != null) {
            showAtLocation(target.getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.plat_keyboard_shift) {
            upperCase = !upperCase;
            for (Button key : letterKeys) {
                String label = key.getText().toString();
                // The label itself changes case, and a typed character is read from the label. So
                // after one shift press, "q" shows as "Q" and a tap types 'Q'.
                key.setText(upperCase ? label.toUpperCase() : label.toLowerCase());
            }
        } else if (id == R.id.plat_keyboard_done) {
            dismiss();
        } else if (target != null) {
            if (id == R.id.plat_keyboard_delete) {
                target.deleteLast();
            } else if (id == R.id.plat_keyboard_space) {
                target.input(' ');
            } else {
                // Any other click comes from a generated character key, whose label is a single
                // character.
                target.input(((Button) v).getText().charAt(0));
            }
        }
    }

    /**
     * Hides the keyboard, clears the field's kept text and unbinds the two; the keyboard takes no
     * keys after this.
     */
    public void release() {
        dismiss();
        if (target != null) {
            target.release();
            // Clearing the field's reference stops its focus and touch handlers from reopening
            // this popup.
            target.setKeyboard(null);
            target = null;
        }
    }
}
