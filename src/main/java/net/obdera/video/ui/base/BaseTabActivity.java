/*
 * Activity base that hosts a ViewPager with an optional TabLayout. onCreate finds both views,
 * creates an empty pager adapter, lets the subclass fill it in initContent, then attaches the
 * adapter and builds the tabs. Unlike BaseActivity, it reports only resume and pause to
 * AnalyticsManager, not page start and end.
 */
package net.obdera.video.ui.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.video.libraries.base.HMBaseActivity;
import com.video.libraries.base.HMFragmentPagerAdapter;

import net.obdera.video.R;
import net.obdera.video.app2.AnalyticsManager;

/**
 * Base class that manages tabs inside an activity
 */
public abstract class BaseTabActivity extends HMBaseActivity {

    protected HMFragmentPagerAdapter pagerAdapter;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;

    private void initViews() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tablayout);
        // Without a view pager no adapter is created, and pagerAdapter stays null.
        if (viewPager == null) {
            return;
        }
        pagerAdapter = new HMFragmentPagerAdapter(this.getSupportFragmentManager());
    }

    private void setupTabs() {
        viewPager.setAdapter(pagerAdapter);
        if (tabLayout == null) {
            return;
        }
        // Adds one tab per adapter page, titled with getPageTitle.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(pagerAdapter.getPageTitle(i)));
        }
        tabLayout.setupWithViewPager(viewPager);
        // The tab bar is shown only when there are two or more pages. For example, a single page
        // hides it, so a one-page screen looks like a plain activity.
        tabLayout.setVisibility(pagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
    }

    protected abstract void initContent();

    @Override
    protected void initToolbar(final Toolbar toolbar) {
        super.initToolbar(toolbar);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Subclasses add their pages here, and the pages must be in the adapter before setupTabs
        // reads getCount.
        initContent();
        setupTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsManager.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().onResume(this);
    }
}
