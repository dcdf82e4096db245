/*
 * Turns a list of points entries into text with one line per entry, and shows that text in a
 * message dialog over an activity; subclasses also supply the abstract result and loaded-data
 * callbacks.
 */
package net.obdera.video.api;

import android.app.Activity;

import app.util.AlertDialogUtils;

import java.util.List;

import net.obdera.video.bean.BeanPoints;

public abstract class PointsFormatter<T> {

    public abstract void onResult(int code, String message);

    public abstract void onLoaded(T data);

    public void showPoints(Activity activity, List<BeanPoints> points) {
        // Returns early when there is no activity or it is finishing, so no dialog is shown over
        // an activity that is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialogUtils.showMessage(activity, formatPoints(points).toString());
    }

    public static CharSequence formatPoints(List<BeanPoints> points) {
        StringBuilder sb = new StringBuilder();
        if (points == null || points.isEmpty()) {
            return sb;
        }
        int size = points.size();
        for (int i = 0; i < size; i++) {
            // A newline goes only between entries, never after the last; an entry with rule name
            // "Sign in", text " +" and num 5 yields "Sign in +5", and null or empty input yields
            // an empty builder.
            if (i != 0) {
                sb.append("\n");
            }
            BeanPoints item = points.get(i);
            sb.append(item.getRuleName());
            sb.append(item.getText());
            sb.append(item.getNum());
        }
        return sb;
    }
}
