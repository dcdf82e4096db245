/*
 * Converts dp to pixels with the system display density and reads the platform status bar and
 * navigation bar heights by resource name.
 */
package app.util;

import android.content.res.Resources;

public class DimenUtils {
    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 is 27.5, plus 0.5
        // gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    public static int getStatusBarHeight(Resources res) {
        return getAndroidDimen(res, "status_bar_height");
    }

    public static int getNavigationBarHeight(Resources res) {
        return getAndroidDimen(res, "navigation_bar_height");
    }

    private static int getAndroidDimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and the height is then
        // reported as 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
