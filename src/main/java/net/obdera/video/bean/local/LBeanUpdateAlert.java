/*
 * Holds one row per update id with its alert count and last alert time. LBeanUpdateAlertDao reads
 * rows through the three-argument constructor and writes them through the getters.
 */
package net.obdera.video.bean.local;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * How often the update with this id has been offered, and when last (millis).
 */
@Entity
public class LBeanUpdateAlert {
    @Id
    private long updateId;
    private int alertCount;
    private long lastAlertAt;

    /**
     * Leaves all three fields at 0. The id has to be set before saving, since 0 is itself a valid
     * key.
     */
    public LBeanUpdateAlert() {
    }

    public LBeanUpdateAlert(long updateId, int alertCount, long lastAlertAt) {
        this.updateId = updateId;
        this.alertCount = alertCount;
        this.lastAlertAt = lastAlertAt;
    }

    public int getAlertCount() {
        return alertCount;
    }

    public long getLastAlertAt() {
        return lastAlertAt;
    }

    public long getUpdateId() {
        return updateId;
    }

    public void setAlertCount(int alertCount) {
        this.alertCount = alertCount;
    }

    public void setLastAlertAt(long lastAlertAt) {
        this.lastAlertAt = lastAlertAt;
    }

    public void setUpdateId(long updateId) {
        this.updateId = updateId;
    }
}
