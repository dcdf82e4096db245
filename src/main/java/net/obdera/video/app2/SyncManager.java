/*
 * Syncs the logged-in user's viewing history with the server. syncAll uploads local histories that
 * have a video URL and clears them after the server accepts them; when pull is true it also
 * fetches the server list through pullSync. pullSync merges the fetched items into the local
 * record table and the video cache. Outcomes go to registered SyncListeners: upload results to
 * onUpload*, pull results to onSync*. removeListener only marks a listener, and the next
 * notification pass drops it from the list.
 */
package net.obdera.video.app2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.obdera.video.api.AppApi;
import net.obdera.video.api.PointsFormatter;
import net.obdera.video.bean.BeanSyncItem;
import net.obdera.video.bean.BeanSyncRecord;
import net.obdera.video.bean.BeanVideo;
import net.obdera.video.bean.BeanVideoHistory;
import net.obdera.video.bean.JBeanBase;
import net.obdera.video.bean.JBeanSync;
import net.obdera.video.bean.local.LBeanVideoRecord;

public class SyncManager {
    private static SyncManager instance;
    /**
     * True only while an upload request is in flight. A pull on its own never sets it, so pulls
     * are not guarded against overlap.
     */
    private boolean syncing;




    private SyncManager() {
    }

    /**
     * A logged-out user gets onSyncError with a fixed message and no request is made.
     */
    private void pullSync() {
        if (!UserManager.getInstance().isLoggedIn()) {

            notifyPullError("未登录");
            return;
        }

        AppApi.getInstance().getCollected(null, new PointsFormatter<JBeanSync>() {

            @Override
            public void onResult(int code, String msg) {
                notifyPullError(msg);
            }

            @Override
            public void onLoaded(JBeanSync data) {
                mergeSyncItems(data.getData().getList());
                notifySyncSuccess();
            }
        });

    }

    /**
     * Records are keyed by video URL. An existing record takes the item's page and time only when
     * the item is newer: stored 100 with item 200 updates, while item 50 keeps the old values but
     * the record is still re-saved. Videos are all saved when the cache is empty; otherwise a
     * video is skipped when the cached copy's update time is the same or later.
     */
    private void mergeSyncItems(List<BeanSyncItem> items) {
        if (items == null || items.isEmpty())
            return;

        // Computed once before the loop, so an empty cache skips the per-item cache lookups
        // entirely.
        boolean cacheEmpty = VideoCacheManager.getInstance().count() == 0;

        List<BeanVideo> videos = new ArrayList<>();
        List<LBeanVideoRecord> records = new ArrayList<>();

        for (BeanSyncItem item : items) {

            BeanVideo video = item.getVideo();

            LBeanVideoRecord record = DatabaseManager.getInstance()
                    .getDaoSession()
                    .getLBeanVideoRecordDao()
                    .load(video.getVideoUrl());

            if (record == null) {
                record = new LBeanVideoRecord();

                record.setId(video.getVideoUrl());
                record.setPage(item.getSerials());
                record.setUpdateTime(item.getUpdateTime());

            } else {
                if (item.getUpdateTime() > record.getUpdateTime()) {

                    record.setUpdateTime(item.getUpdateTime());

                    record.setPage(item.getSerials());
                }
            }

            records.add(record);

            if (!cacheEmpty) {

                BeanVideo old = VideoCacheManager.getInstance().loadVideo(video.getId());
                if (old != null && video.getUpdateTime() <= old.getUpdateTime()) {
                    continue;
                }
            }

            videos.add(video);

        }

        VideoCacheManager.getInstance().saveVideos(videos);

        // Writes all merged records in one transaction.
        if (!records.isEmpty()) {
            DatabaseManager.getInstance()
                    .getDaoSession()
                    .getLBeanVideoRecordDao()
                    .insertOrReplaceInTx(records);
        }
    }

    /**
     * Ignored while a previous upload is still pending. Histories without a video URL are dropped;
     * if none remain, it pulls when asked and reports upload success without contacting the
     * server.
     */
    public void syncAll(boolean pull) {
        if (syncing) {
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            notifyUploadError("未登录");
            return;
        }

        List<BeanVideoHistory> histories = VideoHistoryManager.getInstance().loadAll();

        if (histories == null || histories.isEmpty()) {
            if (pull) {
                pullSync();
            }
            notifyUploadSuccess();
            return;
        }
        List<BeanSyncRecord> syncRecords = new ArrayList<>();
        for (BeanVideoHistory history : histories) {
            if (TextUtils.isEmpty(history.getVideoUrl())) {
                continue;
            }
            syncRecords.add(new BeanSyncRecord(history));
        }
        if (syncRecords.isEmpty()) {
            if (pull) {
                pullSync();
            }
            notifyUploadSuccess();
            return;
        }
        syncing = true;
        AppApi.getInstance().syncHistory(null, syncRecords, new PointsFormatter<JBeanBase>() {

            @Override
            public void onResult(int code, String msg) {
                syncing = false;
                notifyUploadError(msg);
            }

            @Override
            public void onLoaded(JBeanBase data) {

                syncing = false;
                // The pull is asynchronous, so its results arrive after local history is cleared
                // and upload success is reported. History is cleared only in this success path, so
                // a failed upload keeps it for the next try.
                if (pull) {
                    pullSync();
                }
                VideoHistoryManager
                        .getInstance()
                        .clear();
                notifyUploadSuccess();
            }
        });
    }

    public static SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    private List<SyncListener> listeners = new ArrayList<>();

    /**
     * All four notify methods share one loop: they prune listeners marked removed through the
     * iterator and call the rest in order of registration.
     */
    private void notifyUploadError(String msg) {
        Iterator<SyncListener> it = listeners.iterator();
        while (it.hasNext()) {
            SyncListener l = it.next();
            if (l.removed) {
                it.remove();
                continue;
            }
            l.onUploadError(msg);
        }
    }

    private void notifyPullError(String msg) {
        Iterator<SyncListener> it = listeners.iterator();
        while (it.hasNext()) {
            SyncListener l = it.next();
            if (l.removed) {
                it.remove();
                continue;
            }
            l.onSyncError(msg);
        }
    }

    private void notifySyncSuccess() {
        Iterator<SyncListener> it = listeners.iterator();
        while (it.hasNext()) {
            SyncListener l = it.next();
            if (l.removed) {
                it.remove();
                continue;
            }
            l.onSyncSuccess();
        }
    }

    private void notifyUploadSuccess() {
        Iterator<SyncListener> it = listeners.iterator();
        while (it.hasNext()) {
            SyncListener l = it.next();
            if (l.removed) {
                it.remove();
                continue;
            }
            l.onUploadSuccess();
        }
    }


    public void addListener(SyncListener listener) {
        this.listeners.add(listener);
    }

    /**
     * The flag is package-private, so only removeListener in this package sets it.
     */
    public static abstract class SyncListener {
        boolean removed;

        public abstract void onSyncSuccess();

        public abstract void onSyncError(String error);

        public abstract void onUploadSuccess();

        public abstract void onUploadError(String error);
    }

    /**
     * Only sets the flag and does not touch the list. This lets a listener remove itself from
     * inside a callback without breaking the iteration in progress, and it receives no further
     * callbacks.
     */
    public void removeListener(SyncListener listener) {
        listener.removed = true;
    }
}
