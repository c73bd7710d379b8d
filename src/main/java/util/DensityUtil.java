package util;

import android.content.Context;

public class DensityUtil {
    /**
     * Converts density-independent pixels to pixels on this screen.
     */
    public static float dpToPx(Context context, float dp) {
        // E.g. 12 dp at density 2.0 gives 24.0 px; callers truncate.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
