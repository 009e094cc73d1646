/*
 * Checks ApplicationEx's list of open activities, closing from the top and closing all, and how a
 * saved UserSession becomes both the app's session and the only logged-in row in CreditUserStore.
 */
package com.fenvetix.platform.common;

import android.app.Activity;

import com.fenvetix.platform.db.CreditUserStore;
import com.fenvetix.platform.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApplicationExTest {

    /**
     * Only create() runs, enough to register the screen; call order fixes the stacking, so the
     * last one opened is on top.
     */
    private Activity open(ApplicationEx app) {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        app.addActivity(activity);
        return activity;
    }

    @Test
    public void finishTopClosesOnlyTheTopScreensAndExitClosesAll() {
        ApplicationEx app = ApplicationEx.getInstance();
        Activity root = open(app), middle = open(app), top = open(app);

        // With three screens open, finishTop(2) finishes the two added last and leaves root;
        // exitApp then finishes root as well.
        app.finishTop(2);
        assertTrue(top.isFinishing());
        assertTrue(middle.isFinishing());
        assertFalse(root.isFinishing());

        app.exitApp();
        assertTrue(root.isFinishing());
    }

    @Test
    public void savedUserIsTheOnlyLoggedInOneAndBecomesTheSession() {
        UserSession first = new UserSession();
        first.setPhoneNumber("13800000001");
        first.setMobilePhone("13800000001");
        // Saving the second user afterwards must replace the first as the logged-in one.
        first.save();
        UserSession second = new UserSession();
        second.setPhoneNumber("13800000002");
        second.setMobilePhone("13800000002");
        second.setAccessToken("token-2");
        second.save();

        // The app's session must be the very object saved last, not an equal copy.
        assertSame(second, ApplicationEx.getInstance().getUserSession());
        UserSession loaded = CreditUserStore.getInstance().loadLoggedInUser();
        assertEquals("13800000002", loaded.getPhoneNumber());
        assertEquals("token-2", loaded.getAccessToken());

        // After clearLoginState no logged-in user may remain.
        CreditUserStore.getInstance().clearLoginState();
        assertFalse(CreditUserStore.getInstance().hasLoggedInUser());
    }
}
