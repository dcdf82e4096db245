/*
 * Determines the app's distribution channel and caches it both in memory and in AppPrefs.
 * loadChannel first tries the saved value. Only when that is missing or "empty" does
 * resolveChannel run: it reads the manifest meta-data key "CHANNEL", then the Walle channel info,
 * and falls back to "empty". setChannel rejects blank values and "empty", so that marker is never
 * saved and resolution repeats on the next launch.
 */
package net.obdera.video.app2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

public class ChannelManager {
    private static ChannelManager instance = new ChannelManager();
    private String channel;
    /**
     * Counts Walle retries over the whole lifetime of the singleton and is never reset.
     */
    private int retryCount = 0;

    private ChannelManager() {
    }

    public static ChannelManager getInstance() {
        return instance;
    }

    private String readWalleChannel(Context context) {
        ChannelInfo walleChannelInfo = WalleChannelReader.getChannelInfo(context);
        String channel = null;
        if (walleChannelInfo != null) {
            channel = walleChannelInfo.getChannel();
            // Keeps the second underscore-separated token, so "abc_xyz" becomes "xyz" and "a_b_c"
            // becomes "b". A value without an underscore is used as is.
            String[] split = channel.split("_");
            if (split.length >= 2) {
                channel = split[1];
            }
        }

        // retryCount++ < 2 passes only for 0 and 1, so at most two extra reads happen in total.
        // Once they are used up, later calls return the first result even if it is empty.
        if (TextUtils.isEmpty(channel) &&
                retryCount++ < 2) {

            return readWalleChannel(context);
        } else {
            return channel;
        }
    }

    private String readManifestChannel(Context context) {
        String channel = null;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            // A missing meta-data bundle throws inside the try, and the method then returns null.
            channel = applicationInfo.metaData.getString("CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Reads only the in-memory field, so it returns "empty" until loadChannel or setChannel has
     * stored a real value.
     */
    public String getChannelOrDefault() {
        if (TextUtils.isEmpty(channel)) {
            return "empty";
        } else {
            return channel;
        }
    }

    public String resolveChannel(Context context) {
        String channelCode = readManifestChannel(context);
        if (TextUtils.isEmpty(channelCode)) {
            channelCode = readWalleChannel(context);
            if (TextUtils.isEmpty(channelCode)) {
                channelCode = "empty";
            }
        }

        return channelCode;
    }

    public void setChannel(String channel) {
        if (!TextUtils.isEmpty(channel) && !"empty".equalsIgnoreCase(channel)) {
            this.channel = channel;
            AppPrefs.getInstance().setChannel(channel);
        }
    }

    public ChannelManager loadChannel(Context context) {
        this.channel = AppPrefs.getInstance().getChannel();
        if (TextUtils.isEmpty(this.channel) || "empty".equalsIgnoreCase(this.channel)) {
            setChannel(resolveChannel(context));
        }
        return ChannelManager.getInstance();
    }
}
