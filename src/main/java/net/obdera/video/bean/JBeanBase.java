package net.obdera.video.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Base of the typed answers. BaseApi treats any code other than 1 as an error and shows points.
 */
public class JBeanBase {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("points")
    private List<BeanPoints> points;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<BeanPoints> getPoints() {
        return points;
    }
}
