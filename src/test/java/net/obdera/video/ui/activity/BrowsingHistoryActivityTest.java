/*
 * Registers a user with the stub server, saves the home page's hot videos as local history, syncs,
 * and waits until the local history count reaches zero before opening the history screen. It then
 * checks that six titles arrive over two pages. It checks that tapping a row starts the player
 * with that row's video. Finally, a long press followed by confirming the dialog must send a
 * remove request for the first video and drop its row from the list.
 */
package net.obdera.video.ui.activity;

import static net.obdera.video.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.*;
import androidx.appcompat.app.AlertDialog;
import java.util.Arrays;
import net.obdera.video.R;
import net.obdera.video.api.*;
import net.obdera.video.app2.*;
import net.obdera.video.bean.*;
import net.obdera.video.stub.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class, qualifiers = "w360dp-h1200dp")
public class BrowsingHistoryActivityTest {

    @Test
    public void pagedHistoryOpensPlayerAndLongPressDeletes() {
        // The saved user is needed before syncing and before the history screen loads.
        UserManager.getInstance().saveUser(null, load((PointsFormatter<JBeanUser> f) -> AppApi.getInstance().register(null, "histuser", "secret1", f)).getUser());
        VideoHistoryManager.getInstance().saveHistory(load((PointsFormatter<JBeanIndex> f) -> AppApi.getInstance().getIndex(null, f)).getData().getHots());
        SyncManager.getInstance().syncAll(false);
        waitFor(() -> VideoHistoryManager.getInstance().count() == 0);

        BrowsingHistoryActivity history = Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get();
        View root = history.getWindow().getDecorView();
        // Rows arrive asynchronously and across pages, so the test polls until all six titles are
        // rendered instead of reading the list at once.
        waitFor(() -> texts(root, R.id.tvVideoTitle).size() == 6);
        assertEquals(Arrays.asList("山海行记", "星河小镇", "雾港疑案", "追风少年", "深海之歌", "小城故事"), texts(root, R.id.tvVideoTitle));
        // Index 1 is the second historyList request the stub server received, so the six titles
        // were fetched in two pages.
        assertEquals("2", StubServer.get().getReceived("/api/video/historyList").get(1).get("page"));

        ViewGroup list = history.findViewById(R.id.recyclerView);
        // Child 1 is the second row, 星河小镇, which is the title the started intent must carry.
        list.getChildAt(1).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("星河小镇", play.<BeanVideo>getParcelableExtra("video").getTitle());

        // The long press opens a confirm dialog, and only its positive button triggers the delete;
        // idle(0) then runs the work the click posted.
        list.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        waitFor(() -> !StubServer.get().getReceived("/api/video/removeHistory").isEmpty());
        // The removed entry is identified by its videoUrl, here the first site video page, which
        // matches the 山海行记 row that disappears below.
        assertTrue(StubServer.get().getReceived("/api/video/removeHistory").get(0).get("videoUrl").endsWith("/site/video/1.html"));
        assertEquals(Arrays.asList("星河小镇", "雾港疑案", "追风少年", "深海之歌", "小城故事"), texts(root, R.id.tvVideoTitle));
    }
}
