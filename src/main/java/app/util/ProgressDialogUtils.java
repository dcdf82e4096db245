/*
 * Shows at most one progress dialog at a time, kept in a static field. Each show call first
 * dismisses and forgets the previous dialog, then builds a new one on the given activity;
 * dismissProgress closes it if still showing and clears the field, so a second dismiss does
 * nothing.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class ProgressDialogUtils {
    private static ProgressDialog dialog;

    public static void showProgress(Activity activity) {
        // The default message reads loading.
        showProgressWithMessage(activity, "加载中...");
    }

    public static void showProgressWithMessage(Activity activity, String message) {
        // The short forms give an indeterminate dialog with no title and no key listener that the
        // back key cannot cancel.
        showProgressDialogWithKeyListener(activity, null, message, true, false, null);
    }

    public static void showProgressDialogWithKeyListener(Activity activity, String title, String message,
                                                         boolean indeterminate, boolean cancelable,
                                                         DialogInterface.OnKeyListener keyListener) {
        dismissProgress();
        dialog = new ProgressDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnKeyListener(keyListener);
        dialog.show();
    }

    public static void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the static field no longer refers to
        // the old activity's dialog.
        dialog = null;
    }
}
