/*
 * Holds one process-wide debug flag in a static field; setEnabled changes it and both getters
 * return its current value.
 */
package app.core;

public class DebugConfig {
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        DebugConfig.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebugMode() {
        return enabled;
    }
}
