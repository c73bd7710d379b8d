/*
 * Applies slide animations to activity changes, and skips them when App.isActivityUsable rejects
 * the activity.
 */
package util;

import android.app.Activity;

import com.welravex.engturkishphrases.App;
import com.welravex.engturkishphrases.R;

public class ActivityTransitions {
    /**
     * The first argument animates the incoming activity and the second the outgoing one.
     */
    public static void animateSlideRight(Activity activity) {
        if (App.isActivityUsable(activity))
            activity.overridePendingTransition(R.anim.no_change, R.anim.slide_right);
    }

    public static void animateSlideLeft(Activity activity) {
        if (App.isActivityUsable(activity))
            activity.overridePendingTransition(R.anim.slide_left, R.anim.no_change);
    }
}
