/*
 * Checks how a pull merges server records into local play records and the video cache, using
 * record times to decide which side wins. It also checks that a listener which removes itself is
 * not called again. upload() and login() drive the stub server through AppApi and block until it
 * has answered; login() is package-visible so SyncJobTest can reuse it.
 */
package net.obdera.video.app2;

import static net.obdera.video.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import app.util.HashUtils;

import java.util.Arrays;

import net.obdera.video.api.AppApi;
import net.obdera.video.api.PointsFormatter;
import net.obdera.video.bean.BeanSyncRecord;
import net.obdera.video.bean.BeanVideo;
import net.obdera.video.bean.JBeanUser;
import net.obdera.video.bean.local.LBeanVideoRecord;
import net.obdera.video.bean.local.LBeanVideoRecordDao;
import net.obdera.video.stub.StubApp;
import net.obdera.video.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class SyncManagerTest {

    @Test
    public void pullMergesByUpdateTimeFromFirstLaunchOnAndDropsRemovedListeners() {
        login("syncrule01");
        String a = StubServer.get().getBaseUrl() + "/site/video/3.html";
        String b = StubServer.get().getBaseUrl() + "/site/video/4.html";
        // the server stamps each record with its own time: a was played here before the sync, b after it
        LBeanVideoRecordDao records = DatabaseManager.getInstance().getDaoSession().getLBeanVideoRecordDao();
        // a's local record is a second older than the upload below, while b's is inserted after
        // it. The server copy is therefore newer for a and older for b.
        records.insert(new LBeanVideoRecord(a, 0, 1, System.currentTimeMillis() - 1000));
        upload(record(a, "甲", 200, 4), record(b, "乙", 200, 2));
        records.insert(new LBeanVideoRecord(b, 1, 5, System.currentTimeMillis()));

        // first launch (nothing cached): every collected video is saved; the newer record's episode wins
        Counter first = new Counter(true);
        SyncManager.getInstance().addListener(first);
        SyncManager.getInstance().syncAll(true);
        waitFor(() -> first.synced == 1);
        assertEquals(2, VideoCacheManager.getInstance().count());
        // a takes the server episode (4), and b keeps its local one (5).
        assertEquals(4, records.load(a).getPage());
        assertEquals(5, records.load(b).getPage());

        // later: a cached video newer than the server's is kept, an older one replaced
        VideoCacheManager cache = VideoCacheManager.getInstance();
        BeanVideo local = cache.loadVideo(HashUtils.hash(a));
        local.setTitle("本地甲");
        // 500 is newer than the server's 200 for a. b's cached copy still has the 200 from the
        // first pull, which is older than the 400 uploaded next.
        local.setUpdateTime(500);
        cache.updateVideo(local);
        upload(record(b, "乙二", 400, 2));
        Counter second = new Counter(false);
        SyncManager.getInstance().addListener(second);
        SyncManager.getInstance().syncAll(true);
        waitFor(() -> second.synced == 1);
        assertEquals("本地甲", cache.loadVideo(HashUtils.hash(a)).getTitle());
        assertEquals("乙二", cache.loadVideo(HashUtils.hash(b)).getTitle());
        assertEquals(2, records.load(b).getPage()); // synced later elsewhere
        // first removed itself inside its own onSyncSuccess, so the second sync did not reach it.
        assertEquals(1, first.synced);
    }

    private static BeanSyncRecord record(String url, String title, long updateTime, int serials) {
        BeanSyncRecord record = new BeanSyncRecord();
        record.setVideoUrl(url);
        record.setTitle(title);
        record.setUpdateTime(updateTime);
        record.setSerials(serials);
        record.setCollected(true);
        return record;
    }

    private static void upload(BeanSyncRecord... list) {
        // Counting before posting lets the wait see this upload even though earlier uploads are
        // already recorded.
        int before = StubServer.get().getReceived("/api/video/syncHistory").size();
        AppApi.getInstance().syncHistory(null, Arrays.asList(list), null);
        waitFor(() -> StubServer.get().getReceived("/api/video/syncHistory").size() > before);
    }

    static void login(String name) {
        // The callback saves the user so its token is kept. onResult ignores failures, so a failed
        // registration shows up only as the wait below never being met.
        AppApi.getInstance().register(null, name, "secret1", new PointsFormatter<JBeanUser>() {
            @Override
            public void onResult(int code, String message) {
            }

            @Override
            public void onLoaded(JBeanUser data) {
                UserManager.getInstance().saveUser(null, data.getUser());
            }
        });
        waitFor(() -> UserManager.getInstance().isLoggedIn());
    }

    /**
     * Counts onSyncSuccess calls. With removeOnSync set, it unregisters itself from inside the
     * callback, which shows that removal holds for later syncs.
     */
    private static class Counter extends SyncManager.SyncListener {
        private final boolean removeOnSync;
        private int synced;

        Counter(boolean removeOnSync) {
            this.removeOnSync = removeOnSync;
        }

        @Override
        public void onSyncSuccess() {
            synced++;
            if (removeOnSync) {
                SyncManager.getInstance().removeListener(this);
            }
        }

        @Override
        public void onSyncError(String error) {
        }

        @Override
        public void onUploadSuccess() {
        }

        @Override
        public void onUploadError(String error) {
        }
    }
}
