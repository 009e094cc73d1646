/*
 * Exercises BusinessRouter's route table. setUp loads the bundled config, reaches the private
 * static "config" JSONObject by reflection and adds four routes: Native, weex, WebApp and WebView,
 * two of them behind login or real-name gates. ServerRule clears the login state and session
 * first, so every test starts logged out. Each launch from a bare FragmentActivity is judged by
 * the next intent it started. A refused route is judged by the absence of an intent and by the
 * latest toast.
 */
package com.fenvetix.occupationCredit.bll.common;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.occupationCredit.R;
import com.fenvetix.occupationCredit.activity.SetPwdActivity;
import com.fenvetix.platform.ServerRule;
import com.fenvetix.platform.activity.LoginActivity;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.session.SessionHolder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The routes of the bundled business manifest, with gated ones added as a downloaded manifest would bring them. */
@RunWith(RobolectricTestRunner.class)
public class BusinessRouterTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final SessionHolder holder = ApplicationEx.getInstance().getSessionHolder();
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // The extra routes are put after loadConfig, so they land in the table it filled.
        BusinessRouter.loadConfig();
        Field field = BusinessRouter.class.getDeclaredField("config");
        field.setAccessible(true);
        JSONObject config = (JSONObject) field.get(null);
        // Unquoted keys and single-quoted values, which org.json's parser accepts.
        config.put("setPwd", new JSONObject("{type:'Native',action:'setPwd',title:'密码设置',isRequireLogin:true}"));
        config.put("loan", new JSONObject("{type:'weex',action:'weex:loan.main',isRequireLogin:true,isRequireRealName:true}"));
        config.put("mall", new JSONObject("{type:'WebApp',package:'mall',version:'9.9'}"));
        config.put("help", new JSONObject("{type:'WebView',action:'help'}"));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Pops the next started intent; null when the launch started nothing.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aRouteThatNeedsLoginOpensTheLoginUntilTheUserIsIn() {
        BusinessRouter.launch(activity, "setPwd");
        // While logged out, a route with isRequireLogin opens LoginActivity instead of its own
        // screen.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        // An active session alone passes the login gate; the same route now opens SetPwdActivity
        // with its title in BUSINESS_TITLE_KEY.
        holder.setActive(true);
        BusinessRouter.launch(activity, "setPwd");
        Intent intent = started();
        assertEquals(SetPwdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("密码设置", intent.getStringExtra("BUSINESS_TITLE_KEY"));
    }

    @Test
    public void aRouteThatNeedsTheRealNameOpensTheAuthorizationForAnUnverifiedUser() {
        holder.setActive(true);
        // User flag "0" counts as not verified, so the route is swapped for the id authorization
        // weex page; with "1" the loan page opens.
        holder.getSession().setUserFlag("0");
        BusinessRouter.launch(activity, "loan");
        assertEquals("weex:faceRecognition.idAuthorization", started().getStringExtra("BUSINESS_TYPE_KEY"));

        holder.getSession().setUserFlag("1");
        BusinessRouter.launch(activity, "loan");
        assertEquals("weex:loan.main", started().getStringExtra("BUSINESS_TYPE_KEY"));
    }

    @Test
    public void aWebPageOpenedForAResultStaysInTheCallersTaskSoItsResultComesBack() {
        BusinessRouter.launchForResult(activity, "help", null, 5);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // An activity started with FLAG_ACTIVITY_NEW_TASK cannot return a result to its caller, so
        // the flag must be clear.
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void aWebAppOfAnotherBundleVersionAndAnUnknownTypeAreRefused() {
        // The mall route asks for package version 9.9, which the test expects to be refused with a
        // toast and no intent.
        BusinessRouter.launch(activity, "mall");
        assertNull(started());
        assertEquals("此业务暂无法使用", ShadowToast.getTextOfLatestToast());

        // A route name absent from the table gets a different toast, taken from a string resource.
        BusinessRouter.launch(activity, "nothing");
        assertNull(started());
        assertEquals(activity.getString(R.string.toast_no_business), ShadowToast.getTextOfLatestToast());
    }
}
