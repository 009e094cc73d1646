package com.fenvetix.ui.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvetix.ui.R;
import com.fenvetix.ui.dialog.AlertDialogFragment.AlertParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {

    private final List<String> events = new ArrayList<>();

    private FragmentActivity activity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private final AlertParams.OnButtonClickListener recorder = new AlertParams.OnButtonClickListener() {
        @Override
        public void onButtonClick(AlertParams.ButtonType buttonType, AlertDialogFragment dialog) {
            events.add(buttonType.name());
        }
    };

    @Test
    public void alertShowsItsTextsReportsThePressedButtonAndASingleButtonCloses() {
        FragmentActivity activity = activity();
        AlertDialogFragment twoButtons = DialogFactory.createAlertDialog(activity.getSupportFragmentManager(),
                0, "Notice", "Retry the upload?", "Later", "Retry", null, recorder);
        twoButtons.show();
        shadowOf(getMainLooper()).idle();
        View view = twoButtons.getView();
        assertEquals("Notice", ((TextView) view.findViewById(R.id.altert_dialog_title_textview)).getText().toString());
        assertEquals("Retry the upload?", ((TextView) view.findViewById(R.id.alert_dialog_message_textview)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.alert_dialog_middle_button_linear).getVisibility());
        view.findViewById(R.id.alert_dialog_right_button).performClick();
        assertEquals("[RIGHT_BUTTON]", events.toString());
        assertTrue(twoButtons.getDialog().isShowing());
        twoButtons.dismiss();
        shadowOf(getMainLooper()).idle();

        AlertDialogFragment oneButton = DialogFactory.createAlertDialog(activity.getSupportFragmentManager(),
                0, "", "Saved", "", "", "OK", recorder);
        oneButton.show();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, oneButton.getView().findViewById(R.id.alert_dialog_title_linear).getVisibility());
        oneButton.getView().findViewById(R.id.alert_dialog_middle_button).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("[RIGHT_BUTTON, MIDDLE_BUTTON]", events.toString());
        assertFalse(oneButton.isAdded());
    }

    @Test
    public void progressDialogPassesKeysOnAndReportsItsDismissal() {
        FragmentActivity activity = activity();
        ProgressDialogFragment dialog = DialogFactory.createInputDialog(activity.getSupportFragmentManager(), "Loading...");
        dialog.setKeyListener(new ProgressDialogFragment.OnKeyEventListener() {
            @Override
            public void onDialogKeyevent(int keyCode, KeyEvent event) {
                events.add("key " + keyCode + " " + event.getAction());
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                events.add("dismissed");
            }
        });
        dialog.show();
        shadowOf(getMainLooper()).idle();
        assertEquals("Loading...", ((TextView) dialog.getView().findViewById(R.id.ui_progress_message)).getText().toString());

        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        assertEquals("[key 4 0, key 4 1, dismissed]", events.toString());
        assertFalse(dialog.isAdded());
    }
}
