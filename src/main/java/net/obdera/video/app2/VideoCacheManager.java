/*
 * Caches videos in a local database table and mirrors every save or delete into
 * VideoHistoryManager first. The DAO comes from DatabaseManager's session when the lazily created
 * singleton is first requested.
 */
package net.obdera.video.app2;

import java.util.List;

import net.obdera.video.bean.BeanVideo;
import net.obdera.video.bean.BeanVideoDao;

public class VideoCacheManager {
    private static VideoCacheManager instance;

    private BeanVideoDao videoDao;

    private VideoCacheManager() {
        videoDao = DatabaseManager.getInstance().getDaoSession().getBeanVideoDao();
    }

    public static VideoCacheManager getInstance() {
        if (instance == null) {
            instance = new VideoCacheManager();
        }
        return instance;
    }

    public long count() {
        return videoDao.queryBuilder().count();
    }

    public BeanVideo loadVideo(String videoId) {
        return videoDao.load(videoId);
    }

    public void saveVideos(List<BeanVideo> videos) {
        if (videos == null || videos.isEmpty()) {
            return;
        }
        videoDao.insertOrReplaceInTx(videos);
    }

    public void saveVideo(BeanVideo video) {
        if (video == null) {
            return;
        }
        // The update time is stamped in whole seconds, e.g. 1500 ms becomes 1. The history entry
        // is written before the video row.
        video.setUpdateTime(System.currentTimeMillis() / 1000);
        VideoHistoryManager.getInstance().saveHistory(video);
        videoDao.insertOrReplace(video);
    }

    public List<BeanVideo> loadAllVideos() {
        // Most recently viewed videos come first, ordered by ViewTime descending.
        return videoDao.queryBuilder().orderDesc(BeanVideoDao.Properties.ViewTime).list();
    }

    public void deleteVideos(List<BeanVideo> list) {
        // A history entry is kept for each video before its cache row is removed.
        VideoHistoryManager.getInstance().saveHistory(list);
        videoDao.deleteInTx(list);
    }

    public void deleteVideo(BeanVideo video) {
        VideoHistoryManager.getInstance().saveHistory(video);
        videoDao.delete(video);
    }

    public boolean exists(String videoId) {
        return videoDao.load(videoId) != null;
    }

    public void updateVideo(BeanVideo video) {
        if (video == null) {
            return;
        }
        // Unlike saveVideo, this neither restamps the update time nor writes history.
        videoDao.update(video);
    }
}
