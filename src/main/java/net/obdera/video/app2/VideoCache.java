/*
 * Holds the last non-empty video list in a lazily created singleton. setVideos ignores null or
 * empty lists, keeping the previous one, and getVideos returns null until a list has been set.
 */
package net.obdera.video.app2;

import java.util.List;

import net.obdera.video.bean.BeanVideo;

public class VideoCache {
    private List<BeanVideo> videos;


    private static VideoCache instance;

    private VideoCache() {

    }

    public static VideoCache getInstance() {
        if (instance == null) {
            instance = new VideoCache();
        }
        return instance;
    }

    public List<BeanVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<BeanVideo> videos) {
        if (videos == null || videos.isEmpty())
            return;

        this.videos = videos;
    }
}
