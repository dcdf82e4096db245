/*
 * Holds one video as it comes from JSON through Gson's SerializedName keys, as it is stored in
 * table BEAN_VIDEO through BeanVideoDao, and as it is passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the same thirteen values in the
 * same order: eleven strings from id to latestSerials, then updateTime and viewTime as longs. The
 * full constructor takes the same thirteen values in the same order, and BeanVideoDao.readEntity
 * relies on that order when it builds an entity from a cursor row.
 */
package net.obdera.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A video as the server, the detail parser, the cache and the player see it. id is the key of the
 * cache; routeList is filled by the parser only and is neither stored nor parcelled.
 */
@Entity
public class BeanVideo implements Parcelable {
    /**
     * BeanVideoDao maps this key to column ID, declared TEXT PRIMARY KEY NOT NULL, so a video
     * needs a non-null id before it is inserted.
     */
    @Id
    @SerializedName("id")
    private String id;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;
    @SerializedName("intro")
    private String intro;
    @SerializedName("author")
    private String author;
    @SerializedName("category")
    private String category;
    @SerializedName("area")
    private String area;
    @SerializedName("date")
    private String date;
    @SerializedName("finished")
    private String finished;
    @SerializedName("latest_serials")
    private String latestSerials;
    /**
     * Primitive, so it is 0 rather than null when the JSON lacks the key, and it is stored in an
     * INTEGER NOT NULL column.
     */
    @SerializedName("update_time")
    private long updateTime;
    @SerializedName("view_time")
    private long viewTime;
    /**
     * Besides keeping the routes out of the table and the Parcel, transient also stops Gson from
     * reading or writing this field, so JSON never carries routes.
     */
    private transient List<BeanVideoRoute> routeList;

    /**
     * Lets Gson and callers build an empty video; every field stays null or 0 until it is set.
     */
    public BeanVideo() {
    }

    /**
     * Argument order is the column order, so readEntity can pass cursor offsets 0 to 12 straight
     * through; reordering parameters would put values into the wrong fields.
     */
    public BeanVideo(String id, String videoUrl, String title, String cover, String intro, String author, String category, String area, String date, String finished, String latestSerials, long updateTime, long viewTime) {
        this.id = id;
        this.videoUrl = videoUrl;
        this.title = title;
        this.cover = cover;
        this.intro = intro;
        this.author = author;
        this.category = category;
        this.area = area;
        this.date = date;
        this.finished = finished;
        this.latestSerials = latestSerials;
        this.updateTime = updateTime;
        this.viewTime = viewTime;
    }

    /**
     * Reads in exactly the order writeToParcel writes, and any mismatch would shift every later
     * value into the wrong field; routeList stays null on the copy.
     */
    protected BeanVideo(Parcel in) {
        id = in.readString();
        videoUrl = in.readString();
        title = in.readString();
        cover = in.readString();
        intro = in.readString();
        author = in.readString();
        category = in.readString();
        area = in.readString();
        date = in.readString();
        finished = in.readString();
        latestSerials = in.readString();
        updateTime = in.readLong();
        viewTime = in.readLong();
    }

    /**
     * Android finds this static field by its name CREATOR to rebuild a BeanVideo from a Parcel,
     * for example from Intent extras.
     */
    public static final Creator<BeanVideo> CREATOR = new Creator<BeanVideo>() {
        @Override
        public BeanVideo createFromParcel(Parcel in) {
            return new BeanVideo(in);
        }

        @Override
        public BeanVideo[] newArray(int size) {
            return new BeanVideo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * flags is ignored; every field except routeList is written unconditionally, and null strings
     * round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(videoUrl);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(intro);
        dest.writeString(author);
        dest.writeString(category);
        dest.writeString(area);
        dest.writeString(date);
        dest.writeString(finished);
        dest.writeString(latestSerials);
        dest.writeLong(updateTime);
        dest.writeLong(viewTime);
    }

    public String getArea() {
        return area;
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

    /**
     * Returns null for any instance read from the database, from a Parcel or from JSON, since only
     * setRouteList fills this field.
     */
    public List<BeanVideoRoute> getRouteList() {
        return routeList;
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

    public long getViewTime() {
        return viewTime;
    }

    public void setArea(String area) {
        this.area = area;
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

    public void setRouteList(List<BeanVideoRoute> routeList) {
        this.routeList = routeList;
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

    public void setViewTime(long viewTime) {
        this.viewTime = viewTime;
    }
}
