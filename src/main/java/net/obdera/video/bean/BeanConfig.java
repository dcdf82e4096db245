/*
 * Holds app configuration flags parsed from JSON by Gson, each field taking its key from its
 * SerializedName annotation; the getters and setters only read and write those fields.
 */
package net.obdera.video.bean;

import com.google.gson.annotations.SerializedName;

public class BeanConfig {

    @SerializedName("dis_cartoon")
    private boolean disCartoon;
    @SerializedName("search_api")
    int searchType;
    @SerializedName("dis_class")
    boolean disableCate;

    public int getSearchType() {
        return searchType;
    }

    public boolean isDisCartoon() {
        return disCartoon;
    }

    public boolean isDisableCate() {
        return disableCate;
    }

    public void setDisCartoon(boolean disCartoon) {
        this.disCartoon = disCartoon;
    }

    public void setDisableCate(boolean disableCate) {
        this.disableCate = disableCate;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
}
