package com.fenvetix.platform.common.securitykeyboard;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvetix.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecurityKeyboardTest {

    @Test
    public void keysFillTheKeptTextWhileTheFieldShowsMasks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SecurityEditText field = new SecurityEditText(activity);
        SecurityKeyboard keyboard = SecurityKeyboardBinder.bind(field, "pwd");
        field.setKeyboard(keyboard);
        activity.setContentView(field);
        shadowOf(getMainLooper()).idle();

        field.requestFocus();
        assertTrue(keyboard.isShowing());
        View keys = keyboard.getContentView();
        press(keys, "1");
        press(keys, "a");
        keys.findViewById(R.id.plat_keyboard_shift).performClick();
        press(keys, "B");
        press(keys, "C");
        keys.findViewById(R.id.plat_keyboard_delete).performClick();

        assertEquals("1aB", field.getSecurityText("pwd"));
        assertEquals("***", field.getText().toString());
        assertEquals("", field.getSecurityText("other"));

        field.release();
        assertEquals("", field.getSecurityText("pwd"));
        assertEquals("", field.getText().toString());
        assertFalse(keyboard.isShowing());

        // A released field is typed on again, and a character its length filter refuses is not kept.
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        press(keys, "7");
        press(keys, "8");
        press(keys, "9");
        assertEquals("78", field.getSecurityText("pwd"));
    }

    private static void press(View root, String label) {
        if (root instanceof Button && label.equals(((Button) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                press(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }
}
