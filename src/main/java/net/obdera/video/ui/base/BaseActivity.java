/*
 * Activity base that reports page start and end, plus resume and pause, to AnalyticsManager under
 * the inherited pageName.
 */
package net.obdera.video.ui.base;

import com.video.libraries.base.HMBaseActivity;

import net.obdera.video.app2.AnalyticsManager;

public abstract class BaseActivity extends HMBaseActivity {

    @Override
    protected void onPause() {
        super.onPause();
        // Page end is reported before onPause, the reverse of the resume order, so each start is
        // paired with an end.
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
