/*
 * Holds a copy of a video's fields in table BEAN_VIDEO_HISTORY through BeanVideoHistoryDao. It
 * carries the same fields as BeanVideo except area, viewTime and routeList, has no Gson names and
 * is not a Parcelable. Instances come either from a BeanVideo through the copy constructor or from
 * a database row through the full constructor.
 */
package net.obdera.video.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A viewed video waiting to be uploaded by SyncManager, one row per video id.
 */
@Entity
public class BeanVideoHistory {
    /**
     * Taken unchanged from the source video's id, so a history row and a BEAN_VIDEO row for the
     * same video share the key.
     */
    @Id
    private String id;
    private String videoUrl;
    private String title;
    private String cover;
    private String intro;
    private String author;
    private String category;
    private String date;
    private String finished;
    private String latestSerials;
    /**
     * Primitive, stored as INTEGER NOT NULL; copied as-is from the video's updateTime.
     */
    private long updateTime;

    /**
     * Argument order is the column order used by BeanVideoHistoryDao.readEntity, offsets 0 to 10.
     */
    public BeanVideoHistory(String id, String videoUrl, String title, String cover, String intro, String author, String category, String date, String finished, String latestSerials, long updateTime) {
        this.id = id;
        this.videoUrl = videoUrl;
        this.title = title;
        this.cover = cover;
        this.intro = intro;
        this.author = author;
        this.category = category;
        this.date = date;
        this.finished = finished;
        this.latestSerials = latestSerials;
        this.updateTime = updateTime;
    }

    /**
     * video must not be null. The string references are copied, not the strings; area, viewTime
     * and the route list are dropped.
     */
    public BeanVideoHistory(BeanVideo video) {
        this.id = video.getId();
        this.videoUrl = video.getVideoUrl();
        this.title = video.getTitle();
        this.cover = video.getCover();
        this.intro = video.getIntro();
        this.author = video.getAuthor();
        this.category = video.getCategory();
        this.date = video.getDate();
        this.finished = video.getFinished();
        this.latestSerials = video.getLatestSerials();
        this.updateTime = video.getUpdateTime();
    }

    public String getAuthor() {
        return author;
    }

    public String getCategory() {
        return category;
    }

    public String getCover() {
        return cover;
    }

    public String getDate() {
        return date;
    }

    public String getFinished() {
        return finished;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getLatestSerials() {
        return latestSerials;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLatestSerials(String latestSerials) {
        this.latestSerials = latestSerials;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
