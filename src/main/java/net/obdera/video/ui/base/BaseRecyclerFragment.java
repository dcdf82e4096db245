/*
 * Recycler fragment base with the same visibility-driven analytics as BaseFragment. Each time the
 * fragment becomes visible it starts its page under pageName, and each time it is hidden it ends
 * that page.
 */
package net.obdera.video.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.video.libraries.base.HMBaseRecyclerFragment;

import net.obdera.video.app2.AnalyticsManager;

public abstract class BaseRecyclerFragment extends HMBaseRecyclerFragment {

    @Override
    protected void initViews(final View view, final ViewGroup container, final Bundle savedInstanceState) {
        // Only delegates to the parent, so subclasses that override initViews still need to call
        // super.
        super.initViews(view, container, savedInstanceState);
    }

    @Override
    protected void onVisibilityChanged(final boolean isVisibleToUser, final boolean isInit) {
        super.onVisibilityChanged(isVisibleToUser, isInit);
        if (isVisibleToUser) {
            AnalyticsManager.getInstance().onPageStart(this.pageName);
        } else {
            AnalyticsManager.getInstance().onPageEnd(this.pageName);
        }
    }

}
