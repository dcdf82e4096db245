/*
 * Describes one country entry read from JSON by Gson, with two names, a mark and a numeric code,
 * and it is Serializable so a whole instance can go through Java serialization.
 */
package net.obdera.video.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeanCountry implements Serializable {

    @SerializedName("z_country")
    private String zhCountry;
    @SerializedName("e_country")
    private String enCountry;
    @SerializedName("mark")
    private String mark;
    @SerializedName("code")
    private int countryCode;

    /**
     * countryPinYin has no SerializedName, so Gson maps it by the field name itself; when the JSON
     * lacks that key it stays null until setCountryPinYin is called.
     */
    private String countryPinYin;

    public int getCountryCode() {
        return countryCode;
    }

    public String getCountryPinYin() {
        return countryPinYin;
    }

    public String getEnCountry() {
        return enCountry;
    }

    public String getMark() {
        return mark;
    }

    public String getZhCountry() {
        return zhCountry;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryPinYin(String countryPinYin) {
        this.countryPinYin = countryPinYin;
    }

    public void setEnCountry(String enCountry) {
        this.enCountry = enCountry;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setZhCountry(String zhCountry) {
        this.zhCountry = zhCountry;
    }
}
