/*
 * Holds a flat record of one video's state, built either empty and filled through setters or from
 * a BeanVideoHistory. The history constructor copies text fields from the history, takes serials
 * from the local record stored under the video URL, sets collected from VideoCacheManager, and
 * turns the history's finished value into a boolean. The getters and setters otherwise only read
 * and assign fields.
 */
package net.obdera.video.bean;

import net.obdera.video.app2.DatabaseManager;
import net.obdera.video.app2.VideoCacheManager;
import net.obdera.video.bean.local.LBeanVideoRecord;

public class BeanSyncRecord {


    private String author;
    private String videoUrl;

    private int serials;
    private String category;

    /**
     * position is a float, while BeanSyncItem holds its position as a String.
     */
    private float position;

    private long updateTime;
    private boolean collected;
    private String cover;
    private boolean finished;
    private String intro;
    private String title;
    /**
     * latestSerials is a String copied from the history, separate from the int serials taken from
     * the local record; nothing here compares or converts the two.
     */
    private String latestSerials;
    private String videoUpdateTime;
    private String cartoonUrl;
    private String chapterUrl;
    private String wordCount;
    private String chapterCount;

    /**
     * The empty constructor reads neither database nor cache, leaving strings null, numbers 0 and
     * flags false until setters run.
     */
    public BeanSyncRecord() {

    }

    /**
     * v must be non-null. Besides copying fields from v, this constructor reads the local database
     * and VideoCacheManager on the calling thread, using v.getVideoUrl() and v.getId(). It never sets position,
     * cartoonUrl, chapterUrl, wordCount or chapterCount, so they stay 0 or null.
     */
    public BeanSyncRecord(BeanVideoHistory v) {
        setAuthor(v.getAuthor());
        // The database lookup below reads v.getVideoUrl() again instead of this.videoUrl, so it
        // uses the same key this line stores.
        setVideoUrl(v.getVideoUrl());
        setCategory(v.getCategory());
        // serials comes from the stored record's page. Records are keyed by video URL; with no
        // record for this URL, serials stays 0.
        LBeanVideoRecord record = DatabaseManager.getInstance().getDaoSession().getLBeanVideoRecordDao().load(v.getVideoUrl());
        if (record != null) {
            setSerials(record.getPage());
        }
        setUpdateTime(v.getUpdateTime());
        // collected comes from the cache check on v.getId(), not from any field of the history.
        setCollected(VideoCacheManager.getInstance().exists(v.getId()));
        setCover(v.getCover());
        // finished is true only when v.getFinished() equals the string "1"; any other value, null
        // included, gives false, and calling equals on the literal keeps a null from throwing.
        setFinished("1".equals(v.getFinished()));
        setIntro(v.getIntro());
        setTitle(v.getTitle());
        setLatestSerials(v.getLatestSerials());
        // videoUpdateTime is the history's date value, a String, kept apart from the long
        // updateTime set above.
        setVideoUpdateTime(v.getDate());
    }

    public String getAuthor() {
        return author;
    }

    public String getCartoonUrl() {
        return cartoonUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getChapterCount() {
        return chapterCount;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public String getLatestSerials() {
        return latestSerials;
    }

    public float getPosition() {
        return position;
    }

    public int getSerials() {
        return serials;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVideoUpdateTime() {
        return videoUpdateTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWordCount() {
        return wordCount;
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCartoonUrl(String cartoonUrl) {
        this.cartoonUrl = cartoonUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChapterCount(String chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLatestSerials(String latestSerials) {
        this.latestSerials = latestSerials;
    }

    /**
     * setPosition, setCartoonUrl, setChapterUrl, setWordCount and setChapterCount are the only
     * writers of their fields in this class.
     */
    public void setPosition(float position) {
        this.position = position;
    }

    public void setSerials(int serials) {
        this.serials = serials;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideoUpdateTime(String videoUpdateTime) {
        this.videoUpdateTime = videoUpdateTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }
}
