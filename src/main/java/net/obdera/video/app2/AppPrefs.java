/*
 * Stores app settings and device identifiers in the private SharedPreferences file "hxyy", and
 * keeps two values only in memory: the privacy-agreement flag and the index config bean. One
 * lazily created instance is shared across the app. initPrefs must run before any method that
 * reads or writes prefs, because prefs stays null until then. Every setter writes through apply(),
 * so later reads see the new value at once while the disk write finishes in the background.
 * fillDeviceIds connects DeviceUtil to the stored IDs, filling only the ones that are still blank.
 */
package net.obdera.video.app2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.obdera.video.bean.JBeanIndexConfig;
import net.obdera.video.utils.DeviceUtil;

public class AppPrefs {
    private SharedPreferences prefs;
    private static AppPrefs instance;

    private AppPrefs() {
    }

    public static AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    public String getAndroidId() {
        // The empty-string default lets fillDeviceIds treat a missing key and a blank value the
        // same way through TextUtils.isEmpty.
        return prefs.getString("android_id", "");
    }

    /**
     * Must be called once with a Context before any other prefs-backed method, or those methods
     * throw on the null prefs field.
     */
    public void initPrefs(Context ctx) {
        prefs = ctx.getSharedPreferences("hxyy", Context.MODE_PRIVATE);
    }

    public void setAndroidId(String androidId) {
        prefs.edit().putString("android_id", androidId).apply();
    }

    /**
     * Not persisted, so it reads false in every new process until setPrivacyAgreed(true) is called
     * again.
     */
    private boolean privacyAgreed;
    /**
     * Held only in memory; getQqGroup and hasQqGroup report nothing until setConfig supplies a
     * non-null bean.
     */
    private JBeanIndexConfig.DataBean config;

    public void setConfig(JBeanIndexConfig.DataBean config) {
        this.config = config;
    }

    public void setAutoPlayVideoWifi(boolean autoPlayVideoWifi) {
        prefs.edit().putBoolean("auto_play_video_wifi", autoPlayVideoWifi).apply();
    }

    public String getAppServer() {
        return prefs.getString("app_server", "http://server.example");
    }

    /**
     * Each ID is fetched from DeviceUtil only while its stored value is empty, so an ID keeps the
     * same value across launches once saved. If DeviceUtil returns empty, the next call tries
     * again.
     */
    public void fillDeviceIds(Context context) {

        if (TextUtils.isEmpty(this.getAndroidId()))
            this.setAndroidId(DeviceUtil.getAndroidId(context));
        if (TextUtils.isEmpty(this.getImei()))
            this.setImei(DeviceUtil.getImei(context));
        if (TextUtils.isEmpty(this.getUuid()))
            this.setUuid(DeviceUtil.getDeviceUuid(context));
    }

    public void setAppServer(String appServer) {
        prefs.edit().putString("app_server", appServer).apply();
    }

    public String getServerKey() {
        // Returns the saved key if setServerKey has stored one, otherwise the built-in default
        // string.
        return prefs.getString("server_key", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCC249C5Pb+u+J2KH4hG5Dmd+gkOKELHqnBwiF6NooAbLpBn+vNq51g4GFiuRyh5Sjk61c9IkroCWYaz4LAMS2KEFQj0kDH37DcWtEbiIaGoisFeBWm6kdI/Efv+HnpusW/QudQ0c3LD7ynj8hu9EPv6tA8gXmgDtOYpR1l2e7SMQIDAQAB");
    }

    public void setServerKey(String serverKey) {
        prefs.edit().putString("server_key", serverKey).apply();
    }

    public void setPrivacyAgreed(boolean privacyAgreed) {
        this.privacyAgreed = privacyAgreed;
    }

    public String getChannel() {
        // Defaults to null rather than "", and ChannelManager treats null, "" and "empty" all as
        // no channel saved.
        return prefs.getString("channel", null);
    }

    public void setChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    public void setShowPermissionTips(boolean showPermissionTips) {
        prefs.edit().putBoolean("show_permission_tips", showPermissionTips).apply();
    }

    public String getImei() {
        return prefs.getString("imei", "");
    }

    public void setImei(String imei) {
        prefs.edit().putString("imei", imei).apply();
    }

    public void setShowUserPrivacy(boolean showUserPrivacy) {
        prefs.edit().putBoolean("show_user_privacy", showUserPrivacy).apply();
    }

    public String getLoginPassword() {
        return prefs.getString("login_password", "");
    }

    public void setLoginPassword(String loginPassword) {

        prefs.edit().putString("login_password", loginPassword).apply();
    }

    public void setVideoAutoRotate(boolean videoAutoRotate) {
        prefs.edit().putBoolean("video_auto_rotate", videoAutoRotate).apply();
    }

    public String getLoginUsername() {
        return prefs.getString("login_username", "");
    }

    public void setLoginUsername(String loginUsername) {
        prefs.edit().putString("login_username", loginUsername).apply();
    }

    public String getQqGroup() {
        return config == null ? null : config.getQqGroup();
    }

    public void setUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }

    public String getUuid() {
        return prefs.getString("uuid", "");
    }

    public boolean hasQqGroup() {
        // False both when no config has been set and when its group value is null or empty.
        return config == null ? false : !TextUtils.isEmpty(config.getQqGroup());
    }

    /**
     * Defaults when nothing is saved: auto-play on Wi-Fi on, auto-rotate off, permission tips on,
     * user-privacy prompt on.
     */
    public boolean isAutoPlayVideoWifi() {
        return prefs.getBoolean("auto_play_video_wifi", true);
    }

    public boolean isPrivacyAgreed() {
        return this.privacyAgreed;
    }

    public boolean isVideoAutoRotate() {
        return prefs.getBoolean("video_auto_rotate", false);
    }

    public boolean isShowPermissionTips() {
        return prefs.getBoolean("show_permission_tips", true);
    }

    public boolean isShowUserPrivacy() {
        return prefs.getBoolean("show_user_privacy", true);
    }
}
