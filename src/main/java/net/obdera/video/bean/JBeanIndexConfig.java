/*
 * Typed answer whose data object carries an update description, a channel string and the qq_group
 * string, exposed as qqGroup. Gson fills each field by its SerializedName key and leaves absent
 * ones null.
 */
package net.obdera.video.bean;

import com.google.gson.annotations.SerializedName;

public class JBeanIndexConfig extends JBeanBase {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("update")
        private BeanUpdate update;
        @SerializedName("channel")
        private String channel;
        @SerializedName("qq_group")
        private String qqGroup;

        public String getChannel() {
            return channel;
        }

        public String getQqGroup() {
            return qqGroup;
        }

        public BeanUpdate getUpdate() {
            return update;
        }
    }
}
