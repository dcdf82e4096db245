/*
 * Declares a recommendation fragment that inflates the shared swipe-recycler layout and otherwise
 * relies on BaseRecyclerFragment's setup. Its data, refresh and load-more hooks are all empty, so
 * it shows no items of its own.
 */
package net.obdera.video.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import net.obdera.video.R;

import net.obdera.video.ui.base.BaseRecyclerFragment;

/**
 * 推荐视频Fragment
 */
public class VideoRecommendFragment extends BaseRecyclerFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.include_swipe_recycler;
    }
    
    @Override
    protected void initViews(View root, ViewGroup container, Bundle savedInstanceState) {
        super.initViews(root, container, savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
