/*
 * Reads and writes boolean flags in one private preferences file through the application context.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welravex.engturkishphrases.App;

public class PrefsUtils {
    public static final String MY_PREFS_NAME = "TvnEhAppMyPrefs";

    /**
     * A blank key or a key never written returns false.
     */
    public static boolean getBooleanPref(String key) {
        if (!StringUtils.isBlank(key)) {
            return App.appContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE)
                    .getBoolean(key, false);
        }
        return false;
    }

    /**
     * A blank key is ignored. apply() writes in the background, so the call returns before the
     * value reaches disk.
     */
    public static void setBooleanPref(String key, boolean val) {
        if (StringUtils.isBlank(key)) {
            return;
        }
        SharedPreferences.Editor editor = App.appContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(key, val);
        editor.apply();
    }
}
