/*
 * Pager adapter over a list of fragment-and-title pairs. getItemPosition reports POSITION_NONE for
 * every page, so each notifyDataSetChanged makes the pager drop and re-create its pages.
 * destroyItem does not detach the fragment; it only calls setNeedPopulate, which makes the
 * fragment ignore its next show change. clear removes all fragments from the manager at once and
 * empties the list, and setJustShowFirst limits the count to one page.
 */
package com.video.libraries.base;

import app.util.LogUtils;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class HMFragmentPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = HMFragmentPagerAdapter.class.getSimpleName();
    private boolean justShowFirst;
    /**
     * Kept so clear can remove the fragments directly.
     */
    private FragmentManager fragmentManager;
    private List<PageItem> pageItems = new ArrayList<>();

    public HMFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;

    }

    public void addItem(HMBaseFragment fragment, String title) {
        pageItems.add(new PageItem(fragment, title));
    }

    /**
     * 说明：清空所有的页面
     * <p>
     * 清空所有的页面
     */
    public void clear() {
        if (getCount() > 0) {
            // All fragments are removed in one transaction that runs at once, so the manager no
            // longer holds them when the list is emptied and setItems adds new ones. Allowing
            // state loss lets this run even after the state has been saved.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (PageItem pageItem : pageItems) {
                ft.remove(pageItem.getFragment());
            }
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            pageItems.clear();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The superclass is not called, so the fragment stays attached; it is only flagged so that
        // its next show change is skipped.
        LogUtils.verbose(TAG, "destroyItem -> " + position);
        ((HMBaseFragment) object).setNeedPopulate();
    }

    @Override
    public int getCount() {
        // Shows only the first page, if there is one, while keeping the full list.
        if (justShowFirst) {
            // For example, 3 items give a count of 1, and 0 items give 0.
            return Math.min(1, pageItems.size());
        } else {
            return pageItems.size();
        }
    }

    @Override
    public HMBaseFragment getItem(int position) {
        return pageItems.get(position).getFragment();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * 获得所有的PageItem
     *
     * @return 所有PageItem
     */
    public List<PageItem> getItems() {
        return pageItems;
    }

    /**
     * 说明：在每个页卡的顶部显示一个标题
     * <p>
     * 在每个页卡的顶部显示一个标题
     *
     * @param position 页卡位置
     * @return 页卡标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return pageItems.get(position).getTitle();
    }

    /**
     * 说明：设置pageItem数据
     * <p>
     * 设置PageItem数据
     *
     * @param pageItems pageItem数据
     */
    public void setItems(List<PageItem> pageItems) {
        // Replaces rather than appends: clear first drops the old fragments from the fragment
        // manager.
        clear();
        if (pageItems != null && pageItems.size() > 0) {
            this.pageItems.addAll(pageItems);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 只显示第一个
     *
     * @param justShow 是否是只显示第一个
     */
    public void setJustShowFirst(boolean justShow) {
        this.justShowFirst = justShow;
        notifyDataSetChanged();
    }

    /**
     * 设置页卡标题
     *
     * @param position 页面位置
     * @param title    页卡标题
     */
    public void setPageTitle(int position, String title) {
        // Only the stored title changes; the pager is not notified.
        pageItems.get(position).setTitle(title);
    }

    /**
     * 说明：设置fragmentPagerAdapter中的条目
     * <p>
     * 设置fragmentPagerAdapter中的条目
     */
    public static class PageItem {
        /** 页面 */
        private HMBaseFragment fragment;
        /** 页面标题 */
        private String title;

        /**
         * 构造
         *
         * @param fragment 页面对象
         * @param title    页面标题
         */
        public PageItem(HMBaseFragment fragment, String title) {
            super();
            this.fragment = fragment;
            this.title = title;
        }

        /** Fragment */
        public HMBaseFragment getFragment() {
            return fragment;
        }

        /**
         * 说明：设置页面的标题
         * <p>
         * 设置页面的标题
         *
         * @param title 页面标题
         */
        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * 说明：获得页面的标题
         * <p>
         * 获得页面的标题
         *
         * @return 页面标题
         */
        public String getTitle() {
            return title;
        }
    }
}
