/*
 * Starts activities and opens URLs, all through startActivitySafely, which adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity and prints the stack trace instead of
 * throwing when no activity can handle the intent.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppUtils {
    public static void startActivityByClass(Context context, Class<?> cls) {
        startActivitySafely(context, new Intent(context, cls));
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, requires the
        // new task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openUrl(Activity activity, String url) {
        startActivitySafely(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
