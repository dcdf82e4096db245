package net.obdera.video.ui.activity;

import static net.obdera.video.TestSupport.idle;
import static net.obdera.video.TestSupport.texts;
import static net.obdera.video.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.obdera.video.R;
import net.obdera.video.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The player's helpers: WebParser's WebViews load nothing under Robolectric, so this shadow keeps the ones
 * that register WebParser's bridge ("hxyy") and feeds each, in turn, the stand-in's page it was asked to load.
 */
@Implements(WebView.class)
public class PlayerPages extends ShadowWebView {
    static final String SITE = StubServer.get().getBaseUrl() + "/site/";
    private static final List<Object[]> parsers = new ArrayList<>();
    private static int fed;

    @Implementation
    @Override
    protected void addJavascriptInterface(Object bridge, String name) {
        super.addJavascriptInterface(bridge, name);
        if ("hxyy".equals(name)) {
            parsers.add(new Object[]{this, bridge});
        }
    }

    /** Checks that the next WebParser load asks for SITE + path and hands it that page. */
    static void feed(String path) {
        waitFor(() -> parsers.size() > fed && ((ShadowWebView) parsers.get(fed)[0]).getLastLoadedUrl() != null);
        assertEquals(SITE + path, ((ShadowWebView) parsers.get(fed)[0]).getLastLoadedUrl());
        source(parsers.get(fed++)[1], path);
    }

    /** Calls the bridge's onGetSource with the stand-in's page, as the injected script would. */
    static void source(Object bridge, String path) {
        try (InputStream in = new URL(SITE + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            Method m = bridge.getClass().getMethod("onGetSource", String.class);
            m.setAccessible(true);
            m.invoke(bridge, out.toString("UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle(100);
    }

    /** On Wi-Fi, searches keyword on the result page and taps the first hit: the player the app starts. */
    static ActivityController<VideoPlayerActivity> openFromSearch(String keyword) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SearchResultActivity.start(RuntimeEnvironment.getApplication(), keyword);
        SearchResultActivity search = net.obdera.video.TestSupport.nextStarted();
        waitFor(() -> !texts(search.getWindow().getDecorView(), R.id.tv_comic_title).isEmpty());
        ((RecyclerView) search.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        return Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }
}
