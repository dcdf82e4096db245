/*
 * Shows a web page in a WebView, pulls a direct video address out of it, and hands that address to
 * a listener. play loads the page. Whenever a page finishes, injected JavaScript passes its HTML
 * back through onGetSource, which takes the first http value found on any iframe attribute. A
 * value ending in .m3u8 or .mp4 hides the player and is reported to the listener. Any other value
 * is loaded into a hidden second WebView, whose pages report back the same way, for at most five
 * hops per play. A top bar with back, home, fullscreen and disclaimer controls hides three seconds
 * after each touch ends.
 */
package net.obdera.video.widget;

import app.util.DimenUtils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;

import net.obdera.video.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import net.obdera.video.utils.UrlUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;

public class WebPlayer extends FrameLayout {
    /**
     * The bound views are filled in by WebPlayer_ViewBinding when initView binds the inflated
     * layout, and unbind sets them back to null. They are package-private so that class can assign
     * them.
     */
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.topBar)
    View topBar;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.ivFull)
    ImageView ivFull;
    @BindView(R.id.layoutMenu)
    LinearLayout layoutMenu;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDisclaim)
    TextView tvDisclaim;
    @BindView(R.id.fullVideoContainer)
    FrameLayout fullVideoContainer;

    /**
     * Second WebView, never added to the layout. play creates it on first use, and it only loads
     * iframe addresses passed on by onGetSource.
     */
    private WebView parseWebView;

    /**
     * Holds the value of the last setFullscreen call and decides whether the fullscreen button
     * asks to enter or to exit.
     */
    private boolean fullscreen;
    private WebPlayerListener listener;

    public WebPlayer(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public WebPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WebPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs after the field initializers, so hideTopBarTask and retryCount already exist here.
     * Binding must come before setupWebView and the click subscriptions, because both use the
     * bound views.
     */
    private void initView(Context context) {
        setBackgroundColor(0xFF000000);
        View view = View.inflate(context, R.layout.view_web_player, null);
        ButterKnife.bind(this, view);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        //WebView对象初始化
        setupWebView();

        // throttleFirst drops repeat clicks within one second of an accepted click. Clicks are
        // ignored while no listener is set.
        RxView.clicks(ivBack).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        RxView.clicks(ivHome).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (listener != null) {
                    listener.onHomeClick();
                }
            }
        });
        RxView.clicks(ivFull).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The flag is not changed here. It changes only through setFullscreen.
                if (listener != null) {
                    if (fullscreen) {
                        listener.exitFullscreen();
                    } else {
                        listener.enterFullscreen();
                    }
                }
            }
        });
        RxView.clicks(tvDisclaim).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (listener != null) {
                    listener.onDisclaimerClick();
                }
            }
        });
    }

    private void setupWebView() {
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        //进行一些基本设置
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false); // 禁止启用安全浏览
        }
        settings.setDomStorageEnabled(true);//支持DOM
        settings.setDatabaseEnabled(true);//开启数据库存储

        // 允许WebView使用File协议
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        // 开启应用缓存
        settings.setAppCacheEnabled(true);
        // 自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 可以与js交互
        settings.setJavaScriptEnabled(true);
        // 开启插件支持
        settings.setPluginState(WebSettings.PluginState.ON);
        // 允许js自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Exposes this view to page script as window.web. Only methods marked
        // @JavascriptInterface, here onGetSource, can be called from script.
        webView.addJavascriptInterface(this, "web");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When each page finishes, including pages reached through links, sends the
                // innerHTML of its html element to onGetSource.
                webView.loadUrl("javascript:window.web.onGetSource(document.getElementsByTagName('html')[0].innerHTML);");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every navigated URL in this same WebView. Returning true tells WebView the
                // navigation has been handled.
                webView.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // progress becomes null once the bindings are cleared, but page callbacks can
                // still arrive after that.
                if (progress == null) return;

                progress.setProgress(newProgress);
                progress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Any event other than a finger lift cancels a pending hide. A lift shows the bar, reports it
     * to the listener and schedules the hide three seconds later. The method always returns true,
     * so the event counts as consumed whatever the children did.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() != MotionEvent.ACTION_UP) {
            removeCallbacks(hideTopBarTask);
        } else {
            topBar.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onControlsVisibilityChanged(true);
            }
            postDelayed(hideTopBarTask, 3000);
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * Assigned right after super() returns, before initView runs, so it is never null when touch
     * handling or play posts it.
     */
    private Runnable hideTopBarTask = new Runnable() {
        @Override
        public void run() {
            topBar.setVisibility(View.GONE);
            if (listener != null) {
                listener.onControlsVisibilityChanged(false);
            }
        }
    };

    /**
     * Resets the hop count used by onGetSource, shows the player and the bar with the usual
     * three-second hide, and makes sure the parse WebView exists before any page can report back.
     */
    public void play(String url) {
        retryCount = 0;
        setVisibility(View.VISIBLE);
        topBar.setVisibility(View.VISIBLE);
        postDelayed(hideTopBarTask, 3000);
        ensureParseWebView();
        webView.loadUrl(url);
    }

    private void ensureParseWebView() {
        if (parseWebView == null) {
            parseWebView = new WebView(getContext());
            WebSettings settings = parseWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                settings.setSafeBrowsingEnabled(false); // 禁止启用安全浏览
            }
            // Loads followed addresses with a fixed user agent string instead of the default one.
            settings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/64.0.3282.140 Safari/537.36 Edge/17.17134");
            // Reports to the same onGetSource under the same script name, so hops made here draw
            // on the shared retryCount.
            parseWebView.addJavascriptInterface(this, "web");
            parseWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    parseWebView.loadUrl("javascript:window.web.onGetSource(document.getElementsByTagName('html')[0].innerHTML);");
                }
            });
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * clearCache(true) also deletes disk cache files. Neither WebView can be used after this.
     */
    public void destroy() {
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
        }
        if (parseWebView != null) {
            parseWebView.clearCache(true);
            parseWebView.destroy();
        }
    }

    /**
     * The click callbacks arrive on the main thread through RxView. Visibility changes come from
     * touch handling and the hide task, and onVideoUrlFound comes from the main-looper post in
     * onGetSource.
     */
    public interface WebPlayerListener {
        void enterFullscreen();

        void exitFullscreen();

        void onDisclaimerClick();

        void onHomeClick();

        void onVideoUrlFound(String url);

        void onBackClick();

        void onControlsVisibilityChanged(boolean visible);
    }

    public void setOnWebPlayerListener(WebPlayerListener l) {
        listener = l;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * In fullscreen, home and disclaimer are hidden, the button shows the exit icon, and the bar
     * gets top padding equal to the status bar height. The bar's height is dp2px(50) plus that
     * padding: if dp2px(50) is 150 and the status bar is 72 px, the height becomes 222.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        ivHome.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        ivFull.setImageResource(fullscreen ? R.drawable.ic_simple_player_exit_fullscreen : R.drawable.ic_full_screen);
        tvDisclaim.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        topBar.setPadding(0, fullscreen ? DimenUtils.getStatusBarHeight(getResources()) : 0, 0, 0);
        topBar.getLayoutParams().height = DimenUtils.dp2px(50) + topBar.getPaddingTop();
    }

    /**
     * Page script calls this on a WebView background thread, which is why everything that touches
     * views or retryCount is posted to the main looper.
     */
    @JavascriptInterface
    public void onGetSource(String html) {
        if (TextUtils.isEmpty(html)) return;
        try {
            ArrayList<Element> iframes = Jsoup.parse(html).select("iframe");
            if (iframes == null || iframes.isEmpty()) return;
            for (Element iframe : iframes) {
                Attributes attrs = iframe.attributes();
                if (attrs == null) continue;
                for (Attribute attr : attrs.asList()) {
                    final String value = attr.getValue();
                    // Only the first http-prefixed attribute value, in document and attribute
                    // order, is acted on per call. The return right after posting skips all later
                    // values.
                    if (value.startsWith("http")) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // A video value with no listener set is dropped, and retryCount is
                            // left unchanged.
                            if (value.endsWith(".m3u8") || value.endsWith(".mp4")) {
                                if (listener != null) {
                                    setVisibility(View.GONE);
                                    webView.loadUrl("#");
                                    listener.onVideoUrlFound(UrlUtil.decodeRealUrl(value));
                                }
                            } else if (retryCount < 5) {
                                parseWebView.loadUrl(value);
                                retryCount++;
                            }
                        });
                        return;
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Hop counter shared by the callbacks of both WebViews. Only play resets it.
     */
    private int retryCount = 0;

    /**
     * Sets the bar's left and right padding, keeps its current top padding and sets the bottom
     * padding to zero.
     */
    public void setMatchNavBar(int left, int right) {
        topBar.setPadding(left, topBar.getPaddingTop(), right, 0);
    }
}
