/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface. A page can read the
 * channel, token, uuid and version as JSON, trigger an update check, open another app, a browser
 * or a new web window, set the orientation and close the hosting activity. Every action runs
 * against the activity passed to the constructor, and the update checker and version code are
 * fixed at construction.
 */
package net.obdera.video.app;

import app.rx.RxUtils;
import app.util.AppUtils;
import app.util.GsonUtils;
import app.util.PackageUtils;
import app.util.ProgressDialogUtils;
import app.util.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.webkit.JavascriptInterface;

import io.reactivex.disposables.Disposable;

import net.obdera.video.app2.AppPrefs;
import net.obdera.video.app2.ChannelManager;
import net.obdera.video.app2.UpdateChecker;
import net.obdera.video.app2.UserManager;
import net.obdera.video.bean.JSBeanAuthInfo;
import net.obdera.video.ui.activity.SimpleWebViewActivity;

public class WebJsBridge {

    private Activity activity;
    private Disposable disposable;
    private UpdateChecker updateChecker;
    private int versionCode;
    /**
     * Counts calls to login; only its parity matters.
     */
    private int loginCount;

    public WebJsBridge(Activity activity) {
        this.activity = activity;
        versionCode = PackageUtils.getVersionCode(this.activity);
        updateChecker = new UpdateChecker(this.activity);
    }

    /**
     * Disposes the held subscription through RxUtils and clears the field, so a later call has
     * nothing left to dispose.
     */
    public void dispose() {
        RxUtils.dispose(disposable);
        disposable = null;
    }

    @JavascriptInterface
    public void checkUpdate() {
        updateChecker.checkForUpdate();
    }

    @JavascriptInterface
    public String getAuthInfo() {
        JSBeanAuthInfo result = new JSBeanAuthInfo();
        result.setChannel(ChannelManager.getInstance().getChannelOrDefault());
        result.setTest(false);
        result.setToken(UserManager.getInstance().getToken());
        result.setUuid(AppPrefs.getInstance().getUuid());
        result.setVersionCode(versionCode);
        // Returned as a JSON string, because the bridge hands text back to the page.
        return GsonUtils.getGson().toJson(result);
    }

    @JavascriptInterface
    public String getFrom() {
        // Same value as the from field in HttpApi.commonParams.
        return "101";
    }

    @JavascriptInterface
    public String getModel() {
        return Build.MODEL;
    }

    @JavascriptInterface
    public String getToken() {
        return UserManager.getInstance().getToken();
    }

    @JavascriptInterface
    public void login() {
        // The progress dialog shows only on even counts: the 1st and 3rd calls (counts 0 and 2)
        // show it, and the 2nd and 4th do not.
        if (loginCount % 2 == 0) {
            ProgressDialogUtils.showProgress(this.activity);
        }
        ++loginCount;
    }

    @JavascriptInterface
    public void openApp(String packageName) {
        if (!PackageUtils.isPackageInstalled(activity, packageName)) {
            ToastUtils.showToast(activity, "未安装该应用");
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // 没有启动页的应用打不开
        if (intent == null) {
            // The page gets no feedback in this case, unlike the not-installed case, which shows a
            // toast.
            return;
        }
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void openInBrowser(String url) {
        AppUtils.openUrl(activity, url);
    }

    @JavascriptInterface
    public void openInNewWindow(String url) {
        SimpleWebViewActivity.start(activity, url);
    }

    @JavascriptInterface
    public void openQQ(String qq) {

    }

    @JavascriptInterface
    public void setScreenOrientation(String type) {
        // Android 8.0 (API 26) 上不修改屏幕方向
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // "0" selects portrait; any other value, null included, selects landscape.
            activity.setRequestedOrientation("0".equals(type) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @JavascriptInterface
    public void share(String text, String url) {

    }

    @JavascriptInterface
    public void bindPhone() {

    }

    @JavascriptInterface
    public void showActivity(String url) {

    }

    @JavascriptInterface
    public void close(boolean success) {
        // Without success, the result is left as it was, so the caller gets RESULT_CANCELED unless
        // something set it earlier.
        if (success) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }

    @JavascriptInterface
    public void close() {
        activity.finish();
    }

    @JavascriptInterface
    public void onUserLogin(String result) {

    }

}
