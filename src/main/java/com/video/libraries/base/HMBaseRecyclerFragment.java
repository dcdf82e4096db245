/*
 * Fragment base for a list screen: initViews finds the list, refresh, empty and scroll-to-top
 * views by fixed ids and wires them together, and visibility changes decide when to reload. On
 * first show it refreshes unless isAutoRefreshFirstTime returns false. On a later show it reloads
 * only when needClear was set, clearing the list first. The load-state listener and the refresh
 * switch may be set before the views exist; they are stored and applied in initViews.
 */
package com.video.libraries.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hxyy.libraries.R;
import com.video.libraries.widget.HMEmptyLayout;
import com.video.libraries.widget.HMRecyclerView;
import com.video.libraries.widget.HMSwipeRefreshLayout;

/**
 * {@link RecyclerView}类型fragment的基类
 *
 */
public abstract class HMBaseRecyclerFragment extends HMBaseFragment implements HMRecyclerView.OnLoadingListener {
    protected HMRecyclerView recyclerView;
    protected HMSwipeRefreshLayout swipeRefreshLayout;
    protected HMEmptyLayout emptyLayout;
    protected View scrollToTopButton;
    protected boolean needClear;
    private HMRecyclerView.OnLoadStateListener loadStateListener;
    private boolean refreshEnabled = true;

    protected void initViews(View rootView, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setOnLoadingListener(this);
        // The listener may still be null here; setOnLoadStateListener applies a later one directly
        // to the list.
        recyclerView.setOnLoadStateListener(loadStateListener);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setEnabled(refreshEnabled);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        scrollToTopButton = rootView.findViewById(R.id.btnScrollToTop);

        recyclerView.attach(swipeRefreshLayout, emptyLayout, scrollToTopButton);
    }

    protected void onVisibilityChanged(boolean visible, boolean firstVisible) {
        super.onVisibilityChanged(visible, firstVisible);
        // A hide triggers nothing here.
        if (visible) {
            if (firstVisible) {
                if (!isAutoRefreshFirstTime()) {
                    return;
                }
            } else {
                if (!needClear) {
                    return;
                }

                // The flag is reset before the reload, so one needClear request causes one clear
                // and one refresh.
                needClear = false;
                recyclerView.clear();
            }

            onRefresh();
        }
    }

    /**
     * 首次显示时是否自动刷新
     */
    public boolean isAutoRefreshFirstTime() {
        return true;
    }

    /**
     * 回到顶端
     */
    public void scrollToTop() {
        // recyclerView stays null until initViews has run.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 说明：设置下拉状态监听
     * <p>
     * 设置下拉状态监听
     *
     * @param loadStateListener 下拉状态监听
     */
    public void setOnLoadStateListener(HMRecyclerView.OnLoadStateListener loadStateListener) {
        this.loadStateListener = loadStateListener;
        if (recyclerView != null) {
            recyclerView.setOnLoadStateListener(this.loadStateListener);
        }
    }

    /**
     * 说明：设置刷新功能是否可用
     * <p>
     * 设置刷新功能是否可用
     *
     * @param refreshEnable 是否可用
     */
    public void setRefreshEnable(boolean refreshEnable) {
        refreshEnabled = refreshEnable;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(refreshEnable);
        }
    }
}
