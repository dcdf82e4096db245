/*
 * Plays a video found through search, with PlayerPages shadowing WebView so that each page
 * WebParser asks for is served from the stub site in order. The first test parses the detail page
 * and the first play page and checks the info, the six episodes and the stream address. It then
 * steps next, previous and refresh, switches to 线路2 through the popup menu, plays that route's
 * second episode and opens the play page in the web screen. The second test turns Wi-Fi auto-play
 * off and checks that nothing plays until an episode is tapped. Each feed call must match the next
 * load in sequence, so a change in which pages the player loads breaks the following feeds.
 */
package net.obdera.video.ui.activity;

import static java.util.Arrays.asList;
import static net.obdera.video.TestSupport.idle;
import static net.obdera.video.TestSupport.texts;
import static net.obdera.video.ui.activity.PlayerPages.SITE;
import static net.obdera.video.ui.activity.PlayerPages.feed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.obdera.video.R;
import net.obdera.video.app2.AppPrefs;
import net.obdera.video.stub.StubApp;
import net.obdera.video.stub.StubServer;
import net.obdera.video.widget.JCVideoPlayerHM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class, qualifiers = "w360dp-h1200dp", shadows = PlayerPages.class)
public class VideoPlayerActivityTest {

    @Test
    public void parsesRoutesAndPlaysEpisodes() {
        VideoPlayerActivity player = PlayerPages.openFromSearch("山海行记").get();
        // The detail page comes first, then the first episode's play page; play paths read
        // play/1/route/episode.
        feed("video/1.html");
        feed("play/1/1/1.html");
        // The siteInfo request carries the detail page's address.
        assertEquals(SITE + "video/1.html", StubServer.get().getReceived("/api/video/siteInfo").get(0).get("videoUrl"));
        assertEquals("2019-03-12/大陆/纪录片", text(player, R.id.tv_info));
        View list = player.findViewById(R.id.viewpager);
        assertEquals(asList("第1集", "第2集", "第3集", "第4集", "第5集", "第6集"), texts(list, R.id.tv_name));
        JCVideoPlayerHM video = player.findViewById(R.id.video_view);
        // The play page play/1/1/1.html resolves to the stream media/1/1/1.m3u8.
        assertEquals(SITE + "media/1/1/1.m3u8", video.url);

        click(player, R.id.btn_next);
        feed("play/1/1/2.html");
        assertEquals(SITE + "media/1/1/2.m3u8", video.url);
        // There is no feed call here: going back sets the first episode's address again without
        // another page being served.
        click(player, R.id.btn_pre);
        assertEquals(SITE + "media/1/1/1.m3u8", video.url);
        // Refresh loads the current play page again, so it has to be fed once more.
        click(player, R.id.btn_refresh);
        feed("play/1/1/1.html");
        assertEquals(SITE + "media/1/1/1.m3u8", video.url);

        // the play list's route menu: 线路2, then its second episode
        click(player, R.id.btn_route);
        // The route menu is a popup whose content view is a ListView, and item 1 is 线路2.
        ListView routes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        routes.performItemClick(null, 1, 0);
        idle(100);
        assertEquals("线路2", text(player, R.id.tv_route));
        ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Route 2's second episode resolves to an .mp4 stream, and the play list header shows the
        // route name.
        feed("play/1/2/2.html");
        assertEquals(SITE + "media/1/2/2.mp4", video.url);
        assertEquals("线路2", text(player, R.id.tv_route_name));

        // The web button opens the current play page address, play/1/2/2.html, in
        // SimpleWebViewActivity.
        click(player, R.id.btn_web);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SITE + "play/1/2/2.html", web.getStringExtra("url"));
    }

    @Test
    public void withAutoPlayOffOnlyATappedEpisodePlays() {
        // Auto-play is turned off before the player opens, so the player reads it from the start.
        AppPrefs.getInstance().setAutoPlayVideoWifi(false);
        VideoPlayerActivity player = PlayerPages.openFromSearch("山海行记").get();
        feed("video/1.html");
        View list = player.findViewById(R.id.viewpager);
        assertEquals(6, texts(list, R.id.tv_name).size());
        JCVideoPlayerHM video = player.findViewById(R.id.video_view);
        // With auto-play off, only the detail page is fed and no stream address is set.
        assertTrue(TextUtils.isEmpty(video.url));
        ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        feed("play/1/1/2.html");
        assertEquals(SITE + "media/1/1/2.m3u8", video.url);
    }

    /**
     * Idles after the click so the work it posts runs before the next assert or feed.
     */
    private static void click(VideoPlayerActivity player, int id) {
        player.findViewById(id).performClick();
        idle(100);
    }

    private static String text(VideoPlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }
}
