/*
 * Loads a page in an off-screen WebView, waits for it to finish, pulls its HTML back through a
 * JavaScript bridge and passes the HTML to a parser. parseUrl uses PlayUrlParser to turn the page
 * into a play URL; parseVideo uses VideoInfoParser to fill in a BeanVideo from the video's page
 * and a site rule. loadPage and WebSourceBridge handle the loading, a ten-second timeout and
 * delivering exactly one of success or error. Load results arrive through the main-looper handler
 * and are dropped once the activity is finishing.
 */
package net.obdera.video.utils;

import app.util.NetworkUtils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.obdera.video.bean.BeanSite;
import net.obdera.video.bean.BeanVideo;
import net.obdera.video.parser.PlayUrlParser;
import net.obdera.video.parser.VideoInfoParser;

public class WebParser {
    /**
     * 解析url
     */
    public static void parseUrl(final Activity activity, final String url, final BeanSite siteRule, final ParseCallback callback){
        loadPage(activity, url, true, new WebLoadCallback() {
            @Override
            public void onError(String message) {
                // Results that arrive after the activity has started finishing are dropped without
                // calling the callback.
                if(activity == null || activity.isFinishing()){
                    return;
                }
                if(callback != null){
                    callback.onError(message);
                }
            }
    
            @Override
            public void onSuccess(String html) {
                if(activity == null || activity.isFinishing()){
                    return;
                }
                if(callback == null){
                    return;
                }
                // Any exception the parser throws becomes an onError carrying its message, which
                // may be null.
                try{
                    PlayUrlParser urlParser = new PlayUrlParser(url);
                    callback.onSuccess(urlParser.parsePlayUrl(html, siteRule));
                }catch (Exception e2){
                    callback.onError(e2.getMessage());
                }
            }
        });
    }

    private static void loadPage(Activity activity, String url, boolean desktop, final WebLoadCallback callback){
        // With no network, the error is reported at once on the calling thread, before any WebView
        // is created.
        if(!NetworkUtils.checkNetwork(activity, false)){
            if(callback != null){
                callback.onError("网络不可用");
            }
            return;
        }
        final WebView webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Images are skipped because only the HTML text is needed.
        settings.setLoadsImagesAutomatically(false);
        settings.setAppCacheEnabled(true);
        // Both public entry points pass true, so every page is requested with this desktop browser
        // user agent.
        if(desktop){
            String ua = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) " +
                    "AppleWebKit/537.36 (KHTML, like Gecko) " +
                    "Chrome/64.0.3282.140 Safari/537.36 " +
                    "Edge/17.17134";
            settings.setUserAgentString(ua);
        }
    
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links and script-driven navigations stay in this same WebView, so the page
                // finally reached is the one that gets read.
                view.loadUrl(url);
                return true;
            }
        });
        WebSourceBridge bridge = new WebSourceBridge(webView,  callback);
        // Page scripts see the bridge under the name hxyy, which the injected script calls.
        webView.addJavascriptInterface(bridge, "hxyy");
    
        //最小尺寸
        webView.layout(0, 0, 0, 0);
        webView.loadUrl(url);
    }

    /**
     * 解析视频
     */
    public static void parseVideo(final Activity activity, final BeanVideo videoInfo, final BeanSite siteRule, final VideoParseCallback callback) {
        // A missing rule, a missing video and an empty video URL all report the same message and
        // load nothing.
        if(siteRule == null || videoInfo == null){
            if(callback != null){
                callback.onError("该网站没有解析规则");
            }
            return;
        }
        final String url = videoInfo.getVideoUrl();
        if(TextUtils.isEmpty(url)){
            if(callback != null){
                callback.onError("该网站没有解析规则");
            }
            return;
        }
        loadPage(activity, url, true, new WebLoadCallback() {
            @Override
            public void onError(String message) {
                if(activity == null || activity.isFinishing()){
                    return;
                }
                if(callback != null){
                    callback.onError(message);
                }
            }
    
            @Override
            public void onSuccess(String html) {
                if(activity == null || activity.isFinishing()){
                    return;
                }
                if(callback == null){
                    return;
                }
                try{
                    VideoInfoParser parser = new VideoInfoParser(url, videoInfo);
                    BeanVideo video = parser.parseVideo(html, siteRule);
                    callback.onSuccess(video);
                }catch (Exception e){
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }
        });
        
    }
    
    public interface VideoParseCallback{
        void onError(String message);
        void onSuccess(BeanVideo video);
    }
    
    public interface ParseCallback {
        void onError(String errorMsg);
        void onSuccess(String url);
    }
    
    private interface WebLoadCallback{
        void onError(String message);
        void onSuccess(String html);
    }
    
    /**
     * Owns one page load. It installs the WebChromeClient that starts the timeout and injects the
     * read script, receives the HTML, lets only the first of success or timeout reach the
     * callback, and destroys the WebView in either case.
     */
    private static class WebSourceBridge{
        private WebLoadCallback callback;
        private WebView webView;
        private Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Set on the main thread by whichever comes first, the timeout or the HTML delivery; the
         * other then returns without reporting.
         */
        private boolean finished;
        private Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                // Fires 10 seconds after the first progress event unless HTML delivery has removed
                // it first.
                finished = true;
                if(callback != null){
                    callback.onError("连接超时");
                }
                webView.destroy();
            }
        };
        
        WebSourceBridge(WebView webView, WebLoadCallback callback){
            this.webView = webView;
            this.callback = callback;
            
            webView.setWebChromeClient(new WebChromeClient(){
                private boolean injected;
                private boolean timeoutScheduled;
            
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The timer starts at the first progress callback, not at loadUrl, and is
                    // scheduled only once per load.
                    if(!timeoutScheduled){
                        handler.postDelayed(timeoutTask, 10000);
                        timeoutScheduled = true;
                    }
                    
                    // The script is injected once, the first time progress reaches 100; if
                    // progress reaches 100 again later, nothing more is read.
                    if(!injected && newProgress == 100){
                        // innerHTML of the html element gives the head and body markup without the
                        // outer html tag.
                        view.loadUrl("javascript:window.hxyy.onGetSource(document.getElementsByTagName('html')[0].innerHTML);");
                        injected = true;
                    }
                    Log.e("progress--->", newProgress + "");
                }
            });
        }
    
        @JavascriptInterface
        public void onGetSource(final String html){
            // JavaScript interface methods run on a WebView background thread, so the result is
            // moved to the main looper before the WebView or the callback is touched.
            if(finished){
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The timeout may have fired after the check above
                    if(finished){
                        return;
                    }
                    finished = true;
                    // Cancelling the timer keeps it from reporting an error and destroying the
                    // WebView again after success.
                    handler.removeCallbacks(timeoutTask);
                    if(callback != null){
                        callback.onSuccess(html);
                    }
                    webView.destroy();
                }
            });
        }
    }
}
