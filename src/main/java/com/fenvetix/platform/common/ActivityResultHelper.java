package com.fenvetix.platform.common;

import android.app.Activity;
import android.content.Intent;

/**
 * Ends a screen started for a result, handing its result JSON back under "result_bundle".
 */
public class ActivityResultHelper {

    public static void finishWithOk(Activity activity, String result) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result_bundle", result));
        activity.finish();
    }
}
