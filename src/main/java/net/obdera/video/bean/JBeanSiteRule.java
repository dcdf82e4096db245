/*
 * Typed answer whose data object holds one BeanSite under the site key, null when absent.
 */
package net.obdera.video.bean;

import com.google.gson.annotations.SerializedName;

public class JBeanSiteRule extends JBeanBase {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("site")
        private BeanSite site;

        public BeanSite getSite() {
            return site;
        }
    }
}
