/*
 * Stand-in for the LKL face-liveness SDK's face.lakala.com.lklfacetest.config.LivenessSettings
 * (one caller named it util.LivenessConfig): the liveness check's difficulty and motion
 * sequence, read from the app's default SharedPreferences ("difficulty", and "sequences" as
 * comma-separated motion names).
 */
package face.lakala.com.lklfacetest.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class LivenessSettings {
    public static final LivenessSettings INSTANCE = new LivenessSettings();

    private static final int DEFAULT_DIFFICULTY = 2;
    private static final String DEFAULT_SEQUENCES = "BLINK,MOUTH,NOD,YAW";

    private LivenessSettings() {
    }

    public int getDifficulty(Context context) {
        return preferences(context).getInt("difficulty", DEFAULT_DIFFICULTY);
    }

    public String[] getSequences(Context context) {
        String sequences = preferences(context).getString("sequences", DEFAULT_SEQUENCES);
        return sequences.length() == 0 ? new String[0] : sequences.split(",");
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
