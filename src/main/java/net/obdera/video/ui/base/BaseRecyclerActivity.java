/*
 * Reports every screen built on HMBaseRecyclerActivity to AnalyticsManager. Resuming starts a page
 * under the inherited pageName; pausing ends that page.
 */
package net.obdera.video.ui.base;

import com.video.libraries.base.HMBaseRecyclerActivity;

import net.obdera.video.app2.AnalyticsManager;

public abstract class BaseRecyclerActivity extends HMBaseRecyclerActivity {

    @Override
    protected void onPause() {
        super.onPause();
        // Pause reverses the resume order: the page ends before the activity-level pause.
        AnalyticsManager.getInstance().onPageEnd(this.pageName);
        AnalyticsManager.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().onPageStart(this.pageName);
        AnalyticsManager.getInstance().onResume(this);
    }

}
