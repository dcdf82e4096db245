/*
 * Fragment version of BaseTabActivity: initViews finds the pager and tab bar in the fragment's
 * view and builds the adapter on the child fragment manager. The subclass adds pages in
 * initContent, then the adapter and tabs are attached. Hidden-state changes are passed on to the
 * page currently shown.
 */
package net.obdera.video.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.video.libraries.base.HMBaseFragment;
import com.video.libraries.base.HMFragmentPagerAdapter;

import net.obdera.video.R;

/**
 * Base class that manages tabs inside a fragment
 */
public abstract class BaseTabFragment extends HMBaseFragment {

    protected HMFragmentPagerAdapter pagerAdapter;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    private void initViews(View view) {
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tablayout);
        if (viewPager == null) {
            return;
        }
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        pagerAdapter = new HMFragmentPagerAdapter(this.getChildFragmentManager());
    }

    private void setupTabs() {
        viewPager.setAdapter(pagerAdapter);
        if (tabLayout == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(pagerAdapter.getPageTitle(i)));
        }
        tabLayout.setupWithViewPager(viewPager);
        // As in the activity base, the tab bar is gone when there are fewer than two pages.
        tabLayout.setVisibility(pagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initViews(final View view, final ViewGroup container, final Bundle savedInstanceState) {
        this.initViews(view);

        this.initContent();
        this.setupTabs();
    }

    protected abstract void initContent();

    @Override
    protected void onVisibilityChanged(final boolean isVisibleToUser, final boolean isInit) {
        super.onVisibilityChanged(isVisibleToUser, isInit);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (pagerAdapter != null && viewPager != null) {
            // Only the current page is told; the other pages get no hidden-state change.
            pagerAdapter.getItem(viewPager.getCurrentItem()).onHiddenChanged(hidden);
        }
    }
}
