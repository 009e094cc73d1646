/*
 * Starts ShareActivity with per-platform share data as JSON, triggers shares and answers the
 * dialog each share shows, while collecting what the screen passes to its static callBackWeex
 * callback. The screen is expected to stay open after a cancel or an error and to close after a
 * success.
 */
package com.fenvetix.platform.sns;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.taobao.weex.bridge.JSCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @After
    public void forgetCallback() {
        // The callback is static; dropping it keeps this test's list from collecting answers sent
        // by screens of later tests.
        ShareActivity.callBackWeex = null;
    }

    /**
     * Clicks a button of the newest AlertDialog, then runs the main looper so the reactions it
     * posts happen before the next step.
     */
    private static void answerEditor(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareReportsCancelErrorAndCompleteToItsCaller() throws Exception {
        final List<Object> answers = new ArrayList<Object>();
        ShareActivity.callBackWeex = new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }
        };
        // WechatSession has text and a link; SMS has only a title, and its share is expected to
        // end in an error.
        JSONObject platforms = new JSONObject()
                .put("WechatSession", new JSONObject().put("snsText", "来看看").put("snsURL", "http://127.0.0.1/card"))
                .put("SMS", new JSONObject().put("snsTitle", "只有标题"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra(ShareActivity.SNS_PLATFORM, platforms.toString());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        // The negative button cancels the first share; the SMS share reports an error; neither
        // closes the screen.
        share.wechatShare(null);
        answerEditor(DialogInterface.BUTTON_NEGATIVE);
        share.msgShare(null);
        answerEditor(DialogInterface.BUTTON_POSITIVE);
        assertFalse(share.isFinishing());

        // Only a completed share, reported as success, finishes the screen; the answers arrive in
        // call order.
        share.wechatShare(null);
        answerEditor(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[cancel, error, success]", answers.toString());
        assertTrue(share.isFinishing());
    }
}
