/*
 * Robolectric tests that make each of the app's custom Weex components through a WXSDKInstance
 * from an attribute map, put its host view on screen in a FragmentActivity, and check what the
 * view shows and what it reports back. setUp builds the activity, runs the app's Weex start-up
 * through WeexTestSupport and only then makes the instance the tests create components with. attrs
 * builds the attribute map, and show attaches a host view and drains the main looper. Recorder
 * callbacks, added with addEvent or passed to callComponentMethod, keep every value, so last()
 * gives the newest.
 */
package com.fenvetix.platform.weex.extend;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.fenvetix.platform.ServerRule;
import com.fenvetix.platform.common.securitykeyboard.SecurityEditText;
import com.fenvetix.ui.dialog.PickerDialog2;
import com.fenvetix.platform.weex.extend.adapter.FrescoImageView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The components a page names, made by the engine from the page's attributes. */
@RunWith(RobolectricTestRunner.class)
public class WeexComponentsTest {

    private FragmentActivity activity;
    private WXSDKInstance instance;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WeexTestSupport.initWeexAsTheAppDoes(activity);
        instance = new WXSDKInstance(activity);
    }

    /**
     * Reads the arguments as key, value pairs in order. An odd count throws
     * ArrayIndexOutOfBoundsException on the unpaired key, a key that is not a String throws
     * ClassCastException, and a repeated key keeps its later value.
     */
    private static Map<String, Object> attrs(Object... keysAndValues) {
        Map<String, Object> attrs = new HashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            attrs.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return attrs;
    }

    private <T extends View> T show(WXComponent<T> component) {
        activity.setContentView(component.getHostView());
        // Runs what is queued on the main looper, so layout and any posted work finish before a
        // test reads the view.
        shadowOf(getMainLooper()).idle();
        return component.getHostView();
    }

    @Test
    public void sliderShowsItsValueInStepsAndReportsTheUsersMove() {
        WXComponent<SeekBar> slider = instance.createComponent("lklslider",
                attrs("min", 10, "max", "50", "step", 5, "value", 20), null);
        WeexTestSupport.Recorder change = new WeexTestSupport.Recorder();
        slider.addEvent("change", change);
        SeekBar bar = show(slider);
        // The bar counts steps rather than values: max is (50 - 10) / 5 = 8 and progress is (20 -
        // 10) / 5 = 2. Here min, step and value are given as numbers and max as text.
        assertEquals(8, bar.getMax());
        assertEquals(2, bar.getProgress());

        bar.requestFocus();
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));

        // One right-key press moves the bar one step, from 2 to 3, which the change event reports
        // as 10 + 3 × 5 = 25.
        assertEquals(25, ((Map) change.last()).get("value"));
    }

    @Test
    public void selectViewShowsTheChosenOptionAndReportsANewChoice() {
        // The options arrive as JSON array text, and value names an option by its text, not its
        // index.
        WXComponent<TextView> select = instance.createComponent("select-view",
                attrs("options", "[\"工薪\",\"个体经营\",\"其他\"]", "value", "其他", "title", "职业"), null);
        WeexTestSupport.Recorder change = new WeexTestSupport.Recorder();
        select.addEvent("change", change);
        TextView view = show(select);
        assertEquals("其他", view.getText().toString());

        view.performClick();
        // Idle lets the click's fragment transaction commit, so the picker is the first fragment
        // of the support manager.
        shadowOf(getMainLooper()).idle();
        Fragment picker = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(picker instanceof PickerDialog2);
        ((ListView) picker.getView().findViewById(com.fenvetix.ui.R.id.picker_list)).setItemChecked(1, true);
        picker.getView().findViewById(com.fenvetix.ui.R.id.btn_confirm).performClick();

        // Checking row 1 and confirming updates both the shown text and the change event, which
        // carries the row index and its label.
        assertEquals("个体经营", view.getText().toString());
        assertEquals(1, ((Map) change.last()).get("index"));
        assertEquals("个体经营", ((Map) change.last()).get("value"));
    }

    @Test
    public void passwordInputGivesThePageOnlyTheLengthAndTheEncryptedPassword() throws Exception {
        WXComponent<SecurityEditText> input = instance.createComponent("password-input",
                attrs("placeholder", "请输入登录密码", "maxlength", "4"), null);
        WeexTestSupport.Recorder typed = new WeexTestSupport.Recorder();
        input.addEvent("input", typed);
        SecurityEditText field = show(input);
        assertEquals("请输入登录密码", field.getHint().toString());

        ServerRule.type(field, "a1b2c");
        assertEquals("****", field.getText().toString());
        // The input event gives the page only a length, while the field shows one asterisk per
        // kept character.
        assertEquals(4, ((Map) typed.last()).get("length"));

        WeexTestSupport.Recorder value = new WeexTestSupport.Recorder();
        // getValue answers with cipher text, which ServerRule.decrypt turns back into the four
        // kept characters.
        instance.callComponentMethod(input, "getValue", value);
        assertEquals("a1b2", ServerRule.decrypt((String) value.last()));
    }

    @Test
    public void imageHandsItsSrcToFrescoAndStretchesIt() {
        WXComponent<ImageView> image = instance.createComponent("image", attrs("src", "//127.0.0.1/logo.png"), null);

        FrescoImageView view = (FrescoImageView) image.getHostView();
        assertEquals(ScalingUtils.ScaleType.FIT_XY, view.getHierarchy().getActualImageScaleType());
        assertTrue(view.getController().isSameImageRequest(
                Fresco.newDraweeControllerBuilder().setUri("http://127.0.0.1/logo.png").build()));
    }

    @Test
    public void buttonShowsItsTextAndReportsTapsUntilDisabled() {
        WXComponent<TextView> button = instance.createComponent("lklbutton",
                attrs("text", "下一步", "normalcolor", "#3399FF", "disablecolor", "#CCCCCC"), null);
        WeexTestSupport.Recorder clicks = new WeexTestSupport.Recorder();
        button.addEvent("onclick", clicks);
        TextView view = show(button);
        assertEquals("下一步", view.getText().toString());

        view.performClick();
        assertEquals(1, clicks.results.size());
        // enable with false, called as a page would, turns off the host view itself.
        instance.callComponentMethod(button, "enable", false);
        assertFalse(view.isEnabled());
    }
}
