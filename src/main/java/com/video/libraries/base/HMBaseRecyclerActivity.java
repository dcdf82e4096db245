/*
 * Activity base that finds the list, pull-to-refresh, empty and scroll-to-top views by fixed ids,
 * registers itself as the list's loading listener and attaches the other three views to the list.
 * The layout must already hold those ids when this onCreate runs, after super.onCreate. Once
 * creation finishes, onPostCreate triggers one onRefresh unless skipInitialRefresh is set.
 */
package com.video.libraries.base;

import android.os.Bundle;
import android.view.View;

import com.hxyy.libraries.R;
import com.video.libraries.widget.HMEmptyLayout;
import com.video.libraries.widget.HMRecyclerView;
import com.video.libraries.widget.HMSwipeRefreshLayout;

/**
 * 主要是将以下三个对象初始化：
 * <ul>
 *     <li>{@link HMRecyclerView}</li>
 *     <li>{@link HMSwipeRefreshLayout}</li>
 *     <li>{@link HMEmptyLayout}</li>
 * </ul>
 *
 */
public abstract class HMBaseRecyclerActivity extends HMBaseActivity implements HMRecyclerView.OnLoadingListener {
    /** 页码 */
    protected int page;
    /** 下拉刷新组件 */
    protected HMSwipeRefreshLayout swipeRefreshLayout;
    /** 列表视图，一般是{@link androidx.recyclerview.widget.RecyclerView} */
    protected HMRecyclerView recyclerView;
    /** 空白视图 */
    protected HMEmptyLayout emptyLayout;
    /** 置顶视图 */
    protected View scrollToTopButton;
    /** 是否跳过初始刷新 */
    protected boolean skipInitialRefresh;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setOnLoadingListener(this);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        emptyLayout = findViewById(R.id.emptyLayout);
        scrollToTopButton = findViewById(R.id.btnScrollToTop);

        recyclerView.attach(swipeRefreshLayout, emptyLayout, scrollToTopButton);
    }

    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // skipInitialRefresh takes effect only if it is set before this point, for example in a
        // subclass onCreate.
        if (!skipInitialRefresh) {
            onRefresh();
        }
    }
}
