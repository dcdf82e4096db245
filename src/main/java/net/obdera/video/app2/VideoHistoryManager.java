/*
 * Stores history snapshots of videos in their own table, one BeanVideoHistory per video.
 * VideoCacheManager calls saveHistory whenever a video is saved or deleted. The lazily created
 * singleton gets its DAO from DatabaseManager on first use.
 */
package net.obdera.video.app2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.obdera.video.bean.BeanVideo;
import net.obdera.video.bean.BeanVideoHistory;
import net.obdera.video.bean.BeanVideoHistoryDao;

public class VideoHistoryManager {
    private BeanVideoHistoryDao historyDao;

    private static VideoHistoryManager instance;

    private VideoHistoryManager() {
        historyDao = DatabaseManager.getInstance().getDaoSession().getBeanVideoHistoryDao();
    }

    public static VideoHistoryManager getInstance() {
        if (instance == null) {
            instance = new VideoHistoryManager();
        }
        return instance;
    }

    public void clear() {
        historyDao.deleteAll();
    }

    public void saveHistory(List<BeanVideo> videos) {
        if (videos == null || videos.isEmpty()) {
            return;
        }
        List<BeanVideoHistory> list = new ArrayList<>();
        for (BeanVideo video : videos) {
            // Null videos and videos with an empty id are skipped, so they never produce a history
            // row.
            if (video == null || TextUtils.isEmpty(video.getId())) {
                continue;
            }
            list.add(new BeanVideoHistory(video));
        }
        // If every video was skipped, no transaction is opened.
        if (list.isEmpty()) {
            return;
        }
        // Insert-or-replace means a video saved again overwrites its earlier history row with the
        // same key instead of adding a duplicate.
        historyDao.insertOrReplaceInTx(list);
    }

    public void saveHistory(BeanVideo video) {
        if (video == null || TextUtils.isEmpty(video.getId())) {
            return;
        }
        BeanVideoHistory history = new BeanVideoHistory(video);
        historyDao.insertOrReplace(history);
    }

    public long count() {
        return historyDao.queryBuilder().count();
    }

    public List<BeanVideoHistory> loadAll() {
        return historyDao.loadAll();
    }
}
