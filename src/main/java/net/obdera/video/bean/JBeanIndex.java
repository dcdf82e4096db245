/*
 * Typed answer whose data object holds the hots array; Gson turns it into a list of BeanVideo and
 * leaves it null when absent.
 */
package net.obdera.video.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JBeanIndex extends JBeanBase {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("hots")
        private List<BeanVideo> hots;

        public List<BeanVideo> getHots() {
            return hots;
        }
    }
}
