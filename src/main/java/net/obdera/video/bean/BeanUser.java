/*
 * Holds the user profile that Gson reads from server JSON through the SerializedName keys and that
 * greenDAO stores as an entity keyed by daoId. daoId has no SerializedName, so Gson fills it only
 * from a key named daoId. The getters and setters are plain field access.
 */
package net.obdera.video.bean;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The signed-in user, read from the server by Gson and kept by UserManager under a fixed daoId.
 * is_official must be a JSON boolean.
 */
@Entity
public class BeanUser {
    @Id
    private long daoId;
    @SerializedName("user_id")
    private String userId;
    /**
     * An int, so Gson needs a number here; a missing key leaves 0.
     */
    @SerializedName("country_code")
    private int countryCode;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("username")
    private String username;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("create_time")
    private long createTime;
    @SerializedName("token")
    private String token;
    @SerializedName("is_official")
    private boolean isOfficial;

    /**
     * Gson uses this no-argument constructor when present, then sets the fields directly.
     */
    public BeanUser() {
    }

    /**
     * Arguments follow field declaration order, with daoId first and isOfficial last.
     */
    public BeanUser(long daoId, String userId, int countryCode, String mobile, String username, String nickname, String avatar, long createTime, String token, boolean isOfficial) {
        this.daoId = daoId;
        this.userId = userId;
        this.countryCode = countryCode;
        this.mobile = mobile;
        this.username = username;
        this.nickname = nickname;
        this.avatar = avatar;
        this.createTime = createTime;
        this.token = token;
        this.isOfficial = isOfficial;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDaoId() {
        return daoId;
    }

    /**
     * Getter and setter keep the Is of the field name, as getIsOfficial and setIsOfficial.
     */
    public boolean getIsOfficial() {
        return isOfficial;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDaoId(long daoId) {
        this.daoId = daoId;
    }

    public void setIsOfficial(boolean isOfficial) {
        this.isOfficial = isOfficial;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
