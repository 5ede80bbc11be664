package app.common;

import android.content.res.Resources;

public class DimenUtils {
    /**
     * Density-independent pixels to whole pixels at the screen density, rounded.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
