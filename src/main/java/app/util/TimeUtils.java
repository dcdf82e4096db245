/*
 * Formats epoch milliseconds in the device's default time zone with a SimpleDateFormat pattern
 * such as DATE_FORMAT.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm";

    public static String formatTime(long millis, String pattern) {
        // A new formatter per call keeps it off shared state, since SimpleDateFormat is not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
