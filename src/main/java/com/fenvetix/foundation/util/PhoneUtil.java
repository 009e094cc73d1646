package com.fenvetix.foundation.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Mobile numbers: the check of their form, and the dialer.
 */
public class PhoneUtil {

    /** Eleven digits starting with 13 to 19. */
    public static boolean isValid(String number) {
        return number != null && number.matches("1[3-9][0-9]{9}");
    }

    /** Opens the dialer on a "tel:" address; the user still has to press call. */
    public static void callPhone(Context context, String telUrl) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
