package net.obdera.video.bean;

/**
 * Handed to web pages by WebJsBridge.getAuthInfo as JSON, under the same names as the request
 * parameters (channel, test, token, uuid, versionCode).
 */
public class JSBeanAuthInfo {

    private String channel;
    private boolean test;
    private String token;
    private String uuid;
    private int versionCode;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
