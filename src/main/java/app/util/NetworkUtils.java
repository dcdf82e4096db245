/*
 * Reports connectivity from ConnectivityManager's active network. isWifi needs a connected Wi-Fi
 * network; checkNetwork accepts any connected network and, when showTip is set, shows a
 * network-unavailable toast if there is none.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, which both callers treat as not connected.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean checkNetwork(Activity activity, boolean showTip) {
        NetworkInfo info = getActiveNetworkInfo(activity);
        boolean connected = info != null && info.isConnected();
        if (!connected && showTip) {
            ToastUtils.show(activity, "网络不可用");
        }
        return connected;
    }
}
