/*
 * Models one synced entry from JSON parsed by Gson: flags, counts, times and a user id, plus a
 * nested BeanSite and BeanVideo that Gson builds from the "site" and "video" objects.
 */
package net.obdera.video.bean;

import com.google.gson.annotations.SerializedName;

public class BeanSyncItem {



    @SerializedName("collected")
    private boolean collected;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("id")
    private int id;
    /**
     * position is a String here, while BeanSyncRecord keeps position as a float, so moving a value
     * between them needs a conversion.
     */
    @SerializedName("position")
    private String position;
    /**
     * serials, id and userId are primitive ints and default to 0 when their keys are absent.
     */
    @SerializedName("serials")
    private int serials;
    /**
     * site and video stay null when the JSON omits those objects, so reads through them need a
     * null check.
     */
    @SerializedName("site")
    private BeanSite site;
    @SerializedName("update_time")
    private long updateTime;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("video")
    private BeanVideo video;

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getPosition() {
        return position;
    }

    public int getSerials() {
        return serials;
    }

    public BeanSite getSite() {
        return site;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public BeanVideo getVideo() {
        return video;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSerials(int serials) {
        this.serials = serials;
    }

    public void setSite(BeanSite site) {
        this.site = site;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVideo(BeanVideo video) {
        this.video = video;
    }
}
