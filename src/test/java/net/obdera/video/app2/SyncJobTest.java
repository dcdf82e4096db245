/*
 * Runs the full sync from the Mine tab against the stub server. It first uploads a collected video
 * from another device, then sets up a local collected video with a play record, then clicks the
 * sync item. It checks what the app sent, that local history was cleared, and that both collected
 * videos and the remote episode position end up stored locally.
 */
package net.obdera.video.app2;

import static net.obdera.video.TestSupport.idle;
import static net.obdera.video.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.HashUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.video.libraries.widget.SettingItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.obdera.video.R;
import net.obdera.video.api.AppApi;
import net.obdera.video.bean.BeanSyncRecord;
import net.obdera.video.bean.BeanVideo;
import net.obdera.video.bean.local.LBeanVideoRecord;
import net.obdera.video.bean.local.LBeanVideoRecordDao;
import net.obdera.video.stub.StubApp;
import net.obdera.video.stub.StubServer;
import net.obdera.video.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class SyncJobTest {

    @Test
    public void mineSyncUploadsHistoryClearsItAndMergesCollected() {
        SyncManagerTest.login("syncjob01");
        String here = StubServer.get().getBaseUrl() + "/site/video/1.html";
        String elsewhere = StubServer.get().getBaseUrl() + "/site/video/2.html";
        // collected on another device
        BeanSyncRecord other = new BeanSyncRecord();
        other.setVideoUrl(elsewhere);
        other.setTitle("别处收藏");
        other.setCollected(true);
        other.setSerials(2);
        // Posting straight through AppApi seeds the server, so index 0 of received() is this seed
        // and index 1 is the app's own upload.
        AppApi.getInstance().syncHistory(null, Collections.singletonList(other), null);
        waitFor(() -> received().size() == 1);
        // collected here, left at route 1, episode 4
        BeanVideo video = new BeanVideo();
        // The id is the hash of the URL, the same key SyncManagerTest uses with loadVideo.
        video.setId(HashUtils.hash(here));
        video.setVideoUrl(here);
        video.setTitle("本机收藏");
        VideoCacheManager.getInstance().saveVideo(video);
        LBeanVideoRecordDao records = DatabaseManager.getInstance().getDaoSession().getLBeanVideoRecordDao();
        // The record is at route 1, page index 3; that index is the serials value the upload is
        // expected to carry.
        records.insert(new LBeanVideoRecord(here, 1, 3, System.currentTimeMillis()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        idle(100);
        SettingItem sync = main.findViewById(R.id.item_sync);
        assertEquals("1部", sync.getTvRight().getText().toString());
        sync.performClick();
        waitFor(() -> "同步完成".equals(ShadowToast.getTextOfLatestToast()));

        // Each received request maps form fields to strings. Its history field is a JSON array
        // whose first item is the local record.
        JsonObject sent = JsonParser.parseString(received().get(1).get("history")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(here, sent.get("videoUrl").getAsString());
        assertEquals(3, sent.get("serials").getAsInt());
        assertTrue(sent.get("collected").getAsBoolean());
        assertEquals(0, VideoHistoryManager.getInstance().count());
        // The label read 1部 before the sync and drops to 0部 along with the local history count.
        assertEquals("0部", sync.getTvRight().getText().toString());
        List<String> titles = new ArrayList<>();
        for (BeanVideo v : VideoCacheManager.getInstance().loadAllVideos()) {
            titles.add(v.getTitle());
        }
        Collections.sort(titles);
        assertEquals("[别处收藏, 本机收藏]", titles.toString());
        // The remote serials value of 2 becomes the page of the newly created local record.
        assertEquals(2, records.load(elsewhere).getPage());
    }

    /**
     * Every syncHistory request the stub server has seen, oldest first.
     */
    private static List<Map<String, String>> received() {
        return StubServer.get().getReceived("/api/video/syncHistory");
    }
}
