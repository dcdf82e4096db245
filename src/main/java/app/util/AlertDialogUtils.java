/*
 * Builds and shows AndroidX alert dialogs on an activity. showMessage has a single OK button with
 * no listener; showPositiveDialog and showConfirmDialog both go through showTwoButtonDialog with
 * no cancel listener, differing only in whether a title is passed.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class AlertDialogUtils {
    public static void showMessage(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    public static void showPositiveDialog(Activity activity, String message, DialogInterface.OnClickListener okListener) {
        showTwoButtonDialog(activity, null, message, okListener, null);
    }

    public static void showConfirmDialog(Activity activity, String title, String message, DialogInterface.OnClickListener okListener) {
        showTwoButtonDialog(activity, title, message, okListener, null);
    }

    public static void showTwoButtonDialog(Activity activity, String title, String message,
                                           DialogInterface.OnClickListener okListener,
                                           DialogInterface.OnClickListener cancelListener) {
        // A null title or listener goes straight to the builder; a button with a null listener
        // still closes the dialog when tapped, since AlertDialog buttons dismiss by default.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", cancelListener)
                .show();
    }
}
