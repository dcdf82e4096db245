/*
 * Typed answer whose data object wraps a BeanSyncItem list under the list key;
 * BrowsingHistoryActivity reads it through getData().getList().
 */
package net.obdera.video.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JBeanSync extends JBeanBase {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("list")
        private List<BeanSyncItem> list;

        public List<BeanSyncItem> getList() {
            return list;
        }
    }
}
