package net.obdera.video.bean.local;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A searched word. The word is the key, so searching it again replaces its row with a new time.
 */
@Entity
public class LBeanSearchHistory {
    @Id
    private String searchKey;
    private long updatedAt;

    public LBeanSearchHistory(String searchKey, long updatedAt) {
        this.searchKey = searchKey;
        this.updatedAt = updatedAt;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
