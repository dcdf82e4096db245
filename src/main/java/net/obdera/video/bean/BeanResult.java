package net.obdera.video.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The outer answer of every request. data is kept as the raw string BaseApi reads, so when Gson
 * fills this class directly (sendSms, setPassword) "data" must be a JSON string or absent.
 */
public class BeanResult {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private String data;
    @SerializedName("ip")
    private String ip;
    @SerializedName("time")
    private long time;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getIp() {
        return ip;
    }

    public String getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
