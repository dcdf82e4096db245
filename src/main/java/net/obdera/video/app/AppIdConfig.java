/*
 * Returns a fixed application id string from getAppId.
 */
package net.obdera.video.app;

public final class AppIdConfig {

    public static String getAppId() {
        return "YOUR_APP_ID";
    }

}
