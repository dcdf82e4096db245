/*
 * Describes one site as JSON parsed by Gson: an id, name, host and https value, a set of rule
 * strings, and creation and update times. Each field takes its JSON key from its SerializedName
 * annotation, and the getters and setters only read or assign fields without checks. BeanSyncItem
 * holds one of these under its "site" key.
 */
package net.obdera.video.bean;

import com.google.gson.annotations.SerializedName;

public class BeanSite {


    /**
     * id and https are primitive ints, so when the JSON lacks "id" or "https" they read back as 0,
     * and a sent 0 cannot be told apart from a missing key.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("host")
    private String host;
    /**
     * https stays an int as sent; nothing here converts it to a boolean or limits it to any range,
     * so callers read its value themselves.
     */
    @SerializedName("https")
    private int https;
    /**
     * Every rule field from here to childUrlRule is a plain String kept exactly as the JSON gives
     * it, unparsed and unchecked, and is null whenever its key is absent.
     */
    @SerializedName("area_rule")
    private String areaRule;
    @SerializedName("video_url_rule")
    private String videoUrlRule;
    @SerializedName("video_route_rule")
    private String videoRouteRule;
    @SerializedName("category_rule")
    private String categoryRule;
    @SerializedName("title_rule")
    private String titleRule;
    @SerializedName("intro_rule")
    private String introRule;
    @SerializedName("cover_rule")
    private String coverRule;
    @SerializedName("date_rule")
    private String dateRule;
    @SerializedName("author_rule")
    private String authorRule;
    @SerializedName("video_play_rule")
    private String videoPlayRule;
    /**
     * videoPlayAttr has its own key, "video_play_attr", separate from videoPlayRule; the two are
     * set and read independently.
     */
    @SerializedName("video_play_attr")
    private String videoPlayAttr;
    @SerializedName("latest_chapter_rule")
    private String latestChapterRule;
    @SerializedName("finished_rule")
    private String finishedRule;
    @SerializedName("title_del_rule")
    private String titleDelRule;
    @SerializedName("chapter_url_rule")
    private String chapterUrlRule;
    @SerializedName("child_url_rule")
    private String childUrlRule;
    /**
     * createTime and updateTime are long, so numbers past the int limit of 2147483647 still fit;
     * each is 0 when its key is missing.
     */
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("update_time")
    private long updateTime;

    /**
     * Getters hand back the stored references; since String is immutable, a caller cannot alter a
     * rule through the returned value, only through a setter.
     */
    public String getAreaRule() {
        return areaRule;
    }

    public String getAuthorRule() {
        return authorRule;
    }

    public String getCategoryRule() {
        return categoryRule;
    }

    public String getChapterUrlRule() {
        return chapterUrlRule;
    }

    public String getChildUrlRule() {
        return childUrlRule;
    }

    public String getCoverRule() {
        return coverRule;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDateRule() {
        return dateRule;
    }

    public String getFinishedRule() {
        return finishedRule;
    }

    public String getHost() {
        return host;
    }

    public int getHttps() {
        return https;
    }

    public int getId() {
        return id;
    }

    public String getIntroRule() {
        return introRule;
    }

    public String getLatestChapterRule() {
        return latestChapterRule;
    }

    public String getName() {
        return name;
    }

    public String getTitleDelRule() {
        return titleDelRule;
    }

    public String getTitleRule() {
        return titleRule;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVideoPlayAttr() {
        return videoPlayAttr;
    }

    public String getVideoPlayRule() {
        return videoPlayRule;
    }

    public String getVideoRouteRule() {
        return videoRouteRule;
    }

    public String getVideoUrlRule() {
        return videoUrlRule;
    }

    /**
     * Setters assign as given with no null, blank or format check, so a value set here replaces
     * the parsed one without any validation.
     */
    public void setAreaRule(String areaRule) {
        this.areaRule = areaRule;
    }

    public void setAuthorRule(String authorRule) {
        this.authorRule = authorRule;
    }

    public void setCategoryRule(String categoryRule) {
        this.categoryRule = categoryRule;
    }

    public void setChapterUrlRule(String chapterUrlRule) {
        this.chapterUrlRule = chapterUrlRule;
    }

    public void setChildUrlRule(String childUrlRule) {
        this.childUrlRule = childUrlRule;
    }

    public void setCoverRule(String coverRule) {
        this.coverRule = coverRule;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDateRule(String dateRule) {
        this.dateRule = dateRule;
    }

    public void setFinishedRule(String finishedRule) {
        this.finishedRule = finishedRule;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setHttps(int https) {
        this.https = https;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroRule(String introRule) {
        this.introRule = introRule;
    }

    public void setLatestChapterRule(String latestChapterRule) {
        this.latestChapterRule = latestChapterRule;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitleDelRule(String titleDelRule) {
        this.titleDelRule = titleDelRule;
    }

    public void setTitleRule(String titleRule) {
        this.titleRule = titleRule;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideoPlayAttr(String videoPlayAttr) {
        this.videoPlayAttr = videoPlayAttr;
    }

    public void setVideoPlayRule(String videoPlayRule) {
        this.videoPlayRule = videoPlayRule;
    }

    public void setVideoRouteRule(String videoRouteRule) {
        this.videoRouteRule = videoRouteRule;
    }

    public void setVideoUrlRule(String videoUrlRule) {
        this.videoUrlRule = videoUrlRule;
    }

}
