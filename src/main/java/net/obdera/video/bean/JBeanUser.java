/*
 * Typed answer whose data object maps straight onto a BeanUser.
 */
package net.obdera.video.bean;

import com.google.gson.annotations.SerializedName;

public class JBeanUser extends JBeanBase {

    @SerializedName("data")
    private BeanUser user;

    public BeanUser getUser() {
        return user;
    }
}
