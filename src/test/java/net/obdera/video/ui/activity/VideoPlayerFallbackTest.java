/*
 * Robolectric tests of how VideoPlayerActivity falls back when playback cannot go ahead, with
 * PlayerPages installed as a shadow and feed called for each page path. One test starts the player
 * on a play page that yields no routes. It expects a toast, a SimpleWebViewActivity launch for the
 * same URL, and the player finishing. The other fails a stream, follows it into the web player
 * panel and back, and checks that a second failure of the handed-back stream ends in the error
 * state rather than returning to the panel.
 */
package net.obdera.video.ui.activity;

import static net.obdera.video.TestSupport.idle;
import static net.obdera.video.ui.activity.PlayerPages.SITE;
import static net.obdera.video.ui.activity.PlayerPages.feed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import net.obdera.video.R;
import net.obdera.video.stub.StubApp;
import net.obdera.video.widget.JCVideoPlayerHM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class, qualifiers = "w360dp-h1200dp", shadows = PlayerPages.class)
public class VideoPlayerFallbackTest {

    @Test
    public void pageWithoutRoutesOpensOnTheWeb() {
        Application app = RuntimeEnvironment.getApplication();
        // start only records an intent on the application, so the activity is built by hand from
        // that recorded intent; Robolectric does not launch started activities by itself.
        VideoPlayerActivity.start(app, SITE + "play/5/1/1.html");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        feed("play/5/1/1.html");
        assertEquals("无法获取播放列表", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumed the player's own intent above, so this call returns the
        // launch the fallback made.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SITE + "play/5/1/1.html", web.getStringExtra("url"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void failingStreamGoesToTheWebPlayer() {
        VideoPlayerActivity player = PlayerPages.openFromSearch("追风少年").get();
        feed("video/4.html");
        feed("play/4/1/1.html");
        JCVideoPlayerHM video = player.findViewById(R.id.video_view);
        View webPlayer = player.findViewById(R.id.web_player);
        // The first failure of the original stream should reveal the web_player panel, with its
        // WebView loading the same m3u8 URL.
        streamFails();
        assertEquals(View.VISIBLE, webPlayer.getVisibility());
        WebView web = webPlayer.findViewById(R.id.webView);
        assertEquals(SITE + "media/4/1/1.m3u8", shadowOf(web).getLastLoadedUrl());

        // the web player finds the stream in the play page's iframe and hands it back
        PlayerPages.source(shadowOf(web).getJavascriptInterface("web"), "play/4/1/1.html");
        // Once the stream is handed back, the panel hides and the video view prepares the URL it
        // received.
        assertEquals(View.GONE, webPlayer.getVisibility());
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, video.currentState);
        assertEquals(SITE + "media/4/1/1.m3u8", video.url);
        // a stream the web player found that fails again is not handed back to it
        streamFails();
        assertEquals(View.GONE, webPlayer.getVisibility());
        assertEquals(JCVideoPlayer.CURRENT_STATE_ERROR, video.currentState);
    }

    /**
     * Raises a playback failure through JCMediaManager's error callback for its current media
     * player, then idles 100 ms so the player reacts before the caller asserts.
     */
    private static void streamFails() {
        JCMediaManager.instance().onError(JCMediaManager.instance().mediaPlayer, 1, 0);
        idle(100);
    }
}
