/*
 * Holds one row per video URL, with the route and page last used and an updateTime.
 * LBeanVideoRecordDao builds it from cursor rows with the four-argument constructor.
 */
package net.obdera.video.bean.local;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Where a video was left: route and page indexes, keyed by the video URL.
 */
@Entity
public class LBeanVideoRecord {
    /**
     * Stays null after the no-arg constructor until it is set. The table's ID column is NOT NULL,
     * so a record needs its id before it is stored.
     */
    @Id
    private String id;
    private int route;
    private int page;
    private long updateTime;

    public LBeanVideoRecord() {
    }

    public LBeanVideoRecord(String id, int route, int page, long updateTime) {
        this.id = id;
        this.route = route;
        this.page = page;
        this.updateTime = updateTime;
    }

    public String getId() {
        return id;
    }

    public int getPage() {
        return page;
    }

    public int getRoute() {
        return route;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRoute(int route) {
        this.route = route;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
