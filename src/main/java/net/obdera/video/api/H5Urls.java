/*
 * Builds the agreement, disclaimer, feedback and privacy page addresses by joining the app server
 * from AppPrefs, a fixed path, and the current or default channel. Both are read on every call, so
 * a changed server or channel shows up in the next address.
 */
package net.obdera.video.api;

import net.obdera.video.app2.AppPrefs;
import net.obdera.video.app2.ChannelManager;

/**
 * 默认参数的h5网页
 */
public final class H5Urls {

    // 用户协议
    public static String agreementUrl() {
        return AppPrefs.getInstance().getAppServer() + "/h5/html/agreement/c/" + ChannelManager.getInstance().getChannelOrDefault();
    }

    // 免责声明
    public static String disclaimerUrl() {
        return AppPrefs.getInstance().getAppServer() + "/h5/html/disclaimer/c/" + ChannelManager.getInstance().getChannelOrDefault();
    }

    // 问题反馈
    public static String feedbackUrl() {
        return AppPrefs.getInstance().getAppServer() + "/h5/feedback/index/c/" + ChannelManager.getInstance().getChannelOrDefault();
    }

    // 隐私政策
    public static String privacyUrl() {
        return AppPrefs.getInstance().getAppServer() + "/h5/html/privacy/c/" + ChannelManager.getInstance().getChannelOrDefault();
    }

}
