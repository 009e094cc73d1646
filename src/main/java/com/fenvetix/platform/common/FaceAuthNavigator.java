/*
 * Routes identity-card authorization by card type code: launchIdAuthorization opens the
 * face-recognition ID step in a WeexActivity and closes the caller, while selectCardType stores a
 * user flag matching the code on the shared session and persists it. Both methods recognise the
 * same three codes.
 */
package com.fenvetix.platform.common;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.platform.session.UserSession;
import com.fenvetix.platform.weex.WeexActivity;

public class FaceAuthNavigator {

    public static void launchIdAuthorization(String cardType,
                                             FragmentActivity activity, String nextActivityType)
    {
        openWeexAuth(cardType, activity);
    }

    private static void openWeexAuth(String type, FragmentActivity activity) {
        ApplicationEx.getInstance().getComponentManager().getSession().getUserFlag();
        Intent intent = new Intent(activity, WeexActivity.class);
        intent.putExtra("BUSINESS_TYPE_KEY", "weex:faceRecognition.idAuthorization");
        // Only CT1016, CT1017 and CT1018 launch the activity and finish the caller; any other code
        // launches nothing and leaves the caller open. A null type throws a NullPointerException
        // here.
        if (type.equals("CT1016") || type.equals("CT1018"))
        {
            activity.startActivity(intent);
            activity.finish();
        }

        if (type.equals("CT1017"))
        {
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Stores the user flag matching the given type code and saves the session.
     * Returns false for an unknown code.
     */
    public static boolean selectCardType(String type) {
        // Stays true unless no branch matches. For example, "CT1018" stores flag "3" and returns
        // true, while an unknown code returns false without touching or saving the session.
        boolean isValid = true;
        UserSession session = ApplicationEx.getInstance()
                .getComponentManager().getSession();

        if  (type.equals("CT1016")) {
            session.setUserFlag("0");
            session.save();
        }

        else if (type.equals("CT1017")) {
            session.setUserFlag("1");
            session.save();
        }

        else if (type.equals("CT1018")) {
            session.setUserFlag("3");
            session.save();
        }
        else {
            isValid = false;
        }
        return isValid;
    }
}
