/*
 * Shows one web page in a WebView with a progress bar and a toolbar that takes the page title. The
 * url and a full-screen flag come in as intent extras from the start methods and are read in
 * initData. onCreate closes the screen when the url is empty; otherwise it configures the WebView
 * and loads the page. The JavaScript bridge is created once and re-checked for each link the page
 * follows. Page file pickers go through the system image picker, whose result comes back through
 * onActivityResult to the pending callback.
 */
package net.obdera.video.ui.activity;

import app.util.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import net.obdera.video.R;

import net.obdera.video.app.WebJsBridge;
import net.obdera.video.app2.AppPrefs;
import net.obdera.video.ui.base.BaseActivity;

public class SimpleWebViewActivity extends BaseActivity {
  @BindView(R.id.webView) WebView webView;
  @BindView(R.id.progressBar) ProgressBar progressBar;

  private Toolbar toolbar;

  private String url;
  private boolean fullScreen;

  private WebJsBridge jsBridge;

  /**
   * Pending file-chooser callbacks; each is cleared once it has been given a result, so one pick
   * reaches the page only once.
   */
  private ValueCallback<Uri> uploadMessage;
  private ValueCallback<Uri[]> uploadMessageAboveLollipop;

  private void openFileChooser() {
    Intent intent;
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
      intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      intent.addCategory(Intent.CATEGORY_OPENABLE);
    } else {
      intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }
    intent.setType("image/*");
    // When no app handles the picker intent, the cancelled path of onActivityResult still runs, so
    // the page's pending callback gets an empty answer instead of waiting.
    try {
      startActivityForResult(intent, 1);
    } catch (Exception e) {
      ToastUtils.showToast(context, "未找到图库应用");
      onActivityResult(1, RESULT_CANCELED, null);
    }
  }

  private void initWebView() {
    WebSettings settings = webView.getSettings();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      settings.setSafeBrowsingEnabled(false);
    }
    settings.setDomStorageEnabled(true);
    settings.setDatabaseEnabled(true);
    settings.setAllowFileAccess(true);
    settings.setAppCacheEnabled(true);
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    settings.setJavaScriptEnabled(true);
    jsBridge = new WebJsBridge(context);
    // Decided here for the first page; the WebViewClient repeats the check for every later link.
    exposeBridgeFor(url);
  }

  // JS 接口只给应用自己服务器上的页面，其他网站的页面拿不到
  private void exposeBridgeFor(String pageUrl) {
    Uri page = Uri.parse(pageUrl);
    Uri server = Uri.parse(AppPrefs.getInstance().getAppServer());
    if (TextUtils.equals(page.getScheme(), server.getScheme()) && TextUtils.equals(page.getAuthority(), server.getAuthority())) {
      webView.addJavascriptInterface(jsBridge, "hxyy");
    } else {
      webView.removeJavascriptInterface("hxyy");
    }
  }

  public static void start(Activity activity, String url) {
    if (TextUtils.isEmpty(url)) return;

    Intent intent = new Intent(activity, SimpleWebViewActivity.class);
    intent.putExtra("url", url);
    activity.startActivity(intent);
  }

  public static void start(Activity activity, String url, boolean fullScreen) {
    if (TextUtils.isEmpty(url)) return;

    Intent intent = new Intent(activity, SimpleWebViewActivity.class);
    intent.putExtra("url", url);
    // Read back in initData under the same keys, with false as the default when only the url was
    // given.
    intent.putExtra("full", fullScreen);
    activity.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_simple_web_view;
  }

  @Override
  protected void setupToolbar(Toolbar toolbar) {
    super.setupToolbar(toolbar);
    // Kept so onReceivedTitle can show the page title.
    this.toolbar = toolbar;
  }

  @Override
  protected void initData() {
    Intent intent = getIntent();
    if (intent != null) {
      url = intent.getStringExtra("url");
      fullScreen = intent.getBooleanExtra("full", false);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // With RESULT_OK the array callback gets one element holding the picked Uri; otherwise it gets
    // an empty array.
    if (resultCode == RESULT_OK) {
      if (uploadMessage != null) {
        uploadMessage.onReceiveValue(intent.getData());
        uploadMessage = null;
      }
      if (uploadMessageAboveLollipop == null) return;
      uploadMessageAboveLollipop.onReceiveValue(new Uri[]{intent.getData()});
    } else {
      if (uploadMessage != null) {
        uploadMessage.onReceiveValue(null);
        uploadMessage = null;
      }
      if (uploadMessageAboveLollipop == null) return;
      uploadMessageAboveLollipop.onReceiveValue(new Uri[0]);
    }
    uploadMessageAboveLollipop = null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The url must be set before this point; with none there is nothing to show, so the screen
    // closes before the WebView is touched.
    if (isEmpty(url)) {
      finish();
      return;
    }

    if (fullScreen) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    initWebView();
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
          // The bar hides only at 100; at 40, for example, it stays visible and shows 40.
          progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
          progressBar.setProgress(newProgress);
        }
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        if (toolbar != null)
          toolbar.setTitle(title);
      }

      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        uploadMessageAboveLollipop = filePathCallback;
        SimpleWebViewActivity.this.openFileChooser();
        return true;
      }
    });
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any url starting with http, which includes https, gets the bridge re-checked for its
        // origin before it loads in this same WebView; other schemes are stopped. Returning true
        // keeps the WebView from handling the link itself.
        if (url.startsWith("http")) {
          exposeBridgeFor(url);
          view.loadUrl(url);
        } else {
          view.stopLoading();
        }
        return true;
      }
    });
    webView.loadUrl(url);
  }

  @Override
  protected void onDestroy() {
    if (jsBridge != null) {
      // The bridge is disposed before the base class tears the screen down.
      jsBridge.dispose();
    }
    super.onDestroy();
  }
}
