/*
 * Opens the web screen on the feedback page with a saved token and exercises the JavaScript bridge
 * registered under "hxyy". It covers auth info, opening a new window or the browser, launching an
 * app, the update check, orientation and close. It also checks that the bridge is attached only
 * for the app's own pages: a new window on another site has none, following a foreign link removes
 * it, and following an H5 link restores the same instance.
 */
package net.obdera.video.ui.activity;

import static net.obdera.video.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.obdera.video.R;
import net.obdera.video.api.H5Urls;
import net.obdera.video.app.WebJsBridge;
import net.obdera.video.app2.AppPrefs;
import net.obdera.video.app2.UserManager;
import net.obdera.video.bean.BeanUser;
import net.obdera.video.stub.StubApp;
import net.obdera.video.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class SimpleWebViewActivityTest {

    @Test
    public void loadsThePageAndAnswersItsScript() {
        // Only the token is set, and the auth JSON below must echo it.
        BeanUser user = new BeanUser();
        user.setToken("web-token");
        UserManager.getInstance().saveUser(null, user);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleWebViewActivity.start(host, H5Urls.feedbackUrl());
        // start only records an intent on the host, so the page is built from that intent to run
        // onCreate with its url extra.
        SimpleWebViewActivity page = Robolectric.buildActivity(SimpleWebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The feedback URL is the server base plus /h5/feedback/index/c/empty, whose last segment
        // matches the "empty" channel in the auth info.
        assertEquals(StubServer.get().getBaseUrl() + "/h5/feedback/index/c/empty", shadowOf(web).getLastLoadedUrl());

        WebJsBridge bridge = (WebJsBridge) shadowOf(web).getJavascriptInterface("hxyy");
        JsonObject auth = JsonParser.parseString(bridge.getAuthInfo()).getAsJsonObject();
        assertEquals("empty", auth.get("channel").getAsString());
        assertEquals("web-token", auth.get("token").getAsString());
        assertEquals(1, auth.get("versionCode").getAsInt());
        // The uuid in the auth info must match the one AppPrefs keeps.
        assertEquals(AppPrefs.getInstance().getUuid(), auth.get("uuid").getAsString());

        // openInNewWindow starts another SimpleWebViewActivity, passing the address in the "url"
        // extra.
        bridge.openInNewWindow("http://example.org/a");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://example.org/a", next.getStringExtra("url"));
        // pages of other sites get no bridge, whether opened or followed from the app's own
        WebView other = Robolectric.buildActivity(SimpleWebViewActivity.class, next).setup().get().findViewById(R.id.webView);
        assertNull(shadowOf(other).getJavascriptInterface("hxyy"));
        // Calling shouldOverrideUrlLoading directly simulates following a link: after a foreign
        // host the interface is removed.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.org/c");
        assertNull(shadowOf(web).getJavascriptInterface("hxyy"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, H5Urls.privacyUrl());
        // assertSame checks that returning to an app page re-adds the very same bridge object, not
        // a new one.
        assertSame(bridge, shadowOf(web).getJavascriptInterface("hxyy"));
        // openInBrowser hands the address to another app through an ACTION_VIEW intent with it as
        // data.
        bridge.openInBrowser("http://example.org/b");
        next = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://example.org/b", next.getDataString());

        // an installed app with no launcher screen is not opened
        shadowOf(page.getPackageManager()).addPackage("org.example.plain");
        // The package has no launch activity, so openApp starts nothing and the queue stays empty.
        bridge.openApp("org.example.plain");
        assertNull(shadowOf(page).getNextStartedActivity());

        // The update check sends versionCode 1, the same value the auth info reports, and the
        // stub's reply shows an AlertDialog.
        bridge.checkUpdate();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("1", StubServer.get().getReceived("/api/index/checkUpdate").get(0).get("versionCode"));

        // The string "1" requests landscape and "0" requests portrait.
        bridge.setScreenOrientation("1");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        bridge.setScreenOrientation("0");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        bridge.close();
        assertTrue(page.isFinishing());
    }
}
