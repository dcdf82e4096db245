/*
 * Wraps the analytics SDK behind a singleton that only turns on when a usable channel exists. init
 * configures the SDK once with the app id and channel. Every reporting method returns early until
 * that has happened, so calls made before init, or with no channel, are dropped.
 */
package net.obdera.video.app2;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import net.obdera.video.app.AppIdConfig;
import net.obdera.video.bean.BeanUser;

public class AnalyticsManager {
    private static AnalyticsManager INSTANCE = new AnalyticsManager();

    private boolean initialized = false;

    private AnalyticsManager() {

    }

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        String channel = ChannelManager.getInstance().getChannelOrDefault();
        // An empty channel, or one equal to "empty" in any case, leaves analytics off for good,
        // because initialized stays false.
        if (TextUtils.isEmpty(channel) || "empty".equalsIgnoreCase(channel)) return;
        // Later init calls do nothing once the SDK has been configured.
        if (initialized) {
            return;
        }
        initialized = true;
        // The application context is used so the SDK does not hold on to the caller's activity.
        context = context.getApplicationContext();

        String appId = AppIdConfig.getAppId();
        MobclickAgent.UMAnalyticsConfig analyticsConfig = new MobclickAgent.UMAnalyticsConfig(context, appId, channel);
        MobclickAgent.startWithConfigure(analyticsConfig);
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
    }

    public void onEvent(Context context, String eventId) {
        if (!initialized) return;
        MobclickAgent.onEvent(context, eventId);
    }

    public void onLogin(Context context, BeanUser user) {
        if (!initialized) return;
        // Records a "login" event, then signs the profile in under the user's username.
        onEvent(context, "login");
        MobclickAgent.onProfileSignIn(user.getUsername());
    }

    public void onPageEnd(String name) {
        if (!initialized) return;
        MobclickAgent.onPageEnd(name);
    }

    public void onPause(Context context) {
        if (!initialized) return;
        MobclickAgent.onPause(context);
    }

    public void onLogout(Context context, BeanUser user) {
        if (!initialized) return;
        MobclickAgent.onProfileSignOff();
    }

    public void onPageStart(String name) {
        if (!initialized) return;
        MobclickAgent.onPageStart(name);
    }

    public void onResume(Context context) {
        if (!initialized) return;
        MobclickAgent.onResume(context);
    }
}
