/*
 * Holds an update notice parsed from JSON by Gson: version code and name, a URL, size, title and
 * content, and several alert settings; the getters and setters only read and assign fields.
 */
package net.obdera.video.bean;

import com.google.gson.annotations.SerializedName;

public class BeanUpdate {


    /**
     * The alert and version settings are ints taken as the JSON gives them; nothing here turns
     * them into booleans or checks their ranges, and each is 0 when its key is absent, the same as
     * a sent 0.
     */
    @SerializedName("alert_cancelable")
    private int alertCancelable;
    @SerializedName("alert_interval")
    private int alertInterval;
    @SerializedName("alert_maximum")
    private int alertMaximum;
    @SerializedName("alert_only_wifi")
    private int alertOnlyWifi;
    @SerializedName("content")
    private String content;
    @SerializedName("id")
    private int id;
    /**
     * sizeMb is a String, so it keeps the server's text exactly and must be parsed before any
     * numeric use.
     */
    @SerializedName("size_mb")
    private String sizeMb;
    @SerializedName("title")
    private String title;
    /**
     * url and the other String fields are null when their keys are missing.
     */
    @SerializedName("url")
    private String url;
    /**
     * versionCode can be compared as a number; versionName is free text, and comparing names as
     * strings would put "1.10" before "1.9".
     */
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("version_name")
    private String versionName;
    @SerializedName("version_no_force")
    private int versionNoForce;
    @SerializedName("version_no_update")
    private int versionNoUpdate;

    public int getAlertCancelable() {
        return alertCancelable;
    }

    public int getAlertInterval() {
        return alertInterval;
    }

    public int getAlertMaximum() {
        return alertMaximum;
    }

    public int getAlertOnlyWifi() {
        return alertOnlyWifi;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getSizeMb() {
        return sizeMb;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionNoForce() {
        return versionNoForce;
    }

    public int getVersionNoUpdate() {
        return versionNoUpdate;
    }

    public void setAlertCancelable(int alertCancelable) {
        this.alertCancelable = alertCancelable;
    }

    public void setAlertInterval(int alertInterval) {
        this.alertInterval = alertInterval;
    }

    public void setAlertMaximum(int alertMaximum) {
        this.alertMaximum = alertMaximum;
    }

    public void setAlertOnlyWifi(int alertOnlyWifi) {
        this.alertOnlyWifi = alertOnlyWifi;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSizeMb(String sizeMb) {
        this.sizeMb = sizeMb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionNoForce(int versionNoForce) {
        this.versionNoForce = versionNoForce;
    }

    public void setVersionNoUpdate(int versionNoUpdate) {
        this.versionNoUpdate = versionNoUpdate;
    }
}
