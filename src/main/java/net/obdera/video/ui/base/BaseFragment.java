/*
 * Fragment base that reports analytics page start and end when visibility changes rather than on
 * lifecycle calls, so a fragment that is hidden or swiped away ends its page. The isInit flag is
 * not used here.
 */
package net.obdera.video.ui.base;

import com.video.libraries.base.HMBaseFragment;

import net.obdera.video.app2.AnalyticsManager;

public abstract class BaseFragment extends HMBaseFragment {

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
