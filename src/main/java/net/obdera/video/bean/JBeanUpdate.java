/*
 * Typed answer whose data object maps straight onto one BeanUpdate.
 */
package net.obdera.video.bean;

import com.google.gson.annotations.SerializedName;

public class JBeanUpdate extends JBeanBase {

    @SerializedName("data")
    private BeanUpdate data;

    public BeanUpdate getData() {
        return data;
    }
}
