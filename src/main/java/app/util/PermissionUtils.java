/*
 * Requests runtime permissions and routes each answer back to the caller's PermissionCallback.
 * requestPermissions answers at once when all are already granted, or stores the callback under a
 * new request code and asks the system. The activity must forward its onRequestPermissionsResult
 * here, as HMBaseActivity does, so the stored callback can be looked up and removed.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class PermissionUtils {
    /**
     * Pending callbacks by request code; an entry lives from requestPermissions until its result
     * arrives.
     */
    private static final Map<Integer, PermissionCallback> callbacks = new HashMap<>();
    /**
     * Codes start at 100 and grow by one per request, so pending requests get distinct codes.
     */
    private static int nextRequestCode = 100;

    /**
     * An empty array counts as all granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        if (hasPermissions(activity, permissions)) {
            callback.onResult(true);
            return;
        }
        int requestCode = nextRequestCode++;
        callbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Called by the activity's onRequestPermissionsResult.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = callbacks.remove(requestCode);
        // A code not stored here, such as one from another request, is ignored.
        if (callback == null) {
            return;
        }
        // an empty result means the request was interrupted
        if (grantResults.length == 0) {
            callback.onDenied();
            return;
        }
        boolean allGranted = true;
        for (int result : grantResults) {
            // One denied permission makes the whole result false.
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        callback.onResult(allGranted);
    }
}
