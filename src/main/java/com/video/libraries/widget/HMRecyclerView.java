package com.video.libraries.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.video.libraries.base.HMBaseAdapter;
import com.video.libraries.base.HMBaseAdapter.LoadState;

/**
 * 带下拉刷新、加载更多、空白视图和置顶按钮的列表。
 * The screen reports every load with onOk or onNg; until then no further load more starts.
 */
public class HMRecyclerView extends RecyclerView {

    public interface OnLoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnLoadStateListener {
        void onLoadStateChanged(LoadState state);
    }

    private OnLoadingListener loadingListener;
    private OnLoadStateListener loadStateListener;
    private HMSwipeRefreshLayout swipeRefreshLayout;
    private HMEmptyLayout emptyLayout;
    private View scrollToTopButton;
    /** 是否正在加载 */
    private boolean loading;
    /** Set by onOk(true); an error or the last page clears it, so load more does not repeat by itself. */
    private boolean canLoadMore;
    /** Set by onOk(true): the next layout checks whether the last row shows. */
    private boolean checkAfterLayout;

    public HMRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (scrollToTopButton != null) {
                    scrollToTopButton.setVisibility(canScrollVertically(-1) ? VISIBLE : GONE);
                }

                loadMoreIfLastShown();
            }
        });
    }

    /**
     * onScrolled follows a layout only when the shown rows changed, so onOk(true) also asks for this
     * check after the next layout: a page shorter than the screen then loads the next one.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (checkAfterLayout) {
            checkAfterLayout = false;
            loadMoreIfLastShown();
        }
    }

    /** The load is posted because the adapter may not be notified during a layout or scroll. */
    private void loadMoreIfLastShown() {
        if (canLoadMore && !loading && loadingListener != null && isLastItemShown()) {
            loading = true;
            post(new Runnable() {
                @Override
                public void run() {
                    loadMore();
                }
            });
        }
    }

    private HMBaseAdapter<?> getBaseAdapter() {
        Adapter adapter = getAdapter();
        return adapter instanceof HMBaseAdapter ? (HMBaseAdapter<?>) adapter : null;
    }

    /**
     * Whether the last row (the footer) is laid out. canScrollVertically is not used because it
     * works from an average row height, which an empty footer throws off.
     */
    private boolean isLastItemShown() {
        View last = getChildAt(getChildCount() - 1);
        return last != null && getChildAdapterPosition(last) == getAdapter().getItemCount() - 1;
    }

    private boolean isEmpty() {
        HMBaseAdapter<?> adapter = getBaseAdapter();
        return adapter == null || adapter.getItems().isEmpty();
    }

    private void setState(LoadState state) {
        HMBaseAdapter<?> adapter = getBaseAdapter();
        if (adapter != null) {
            adapter.setState(state);
        }

        if (loadStateListener != null) {
            loadStateListener.onLoadStateChanged(state);
        }
    }

    private void loadMore() {
        loading = true;
        setState(LoadState.LOADING);
        loadingListener.onLoadMore();
    }

    /**
     * 一次加载结束：停止刷新，更新底部状态和空白视图
     */
    private void onLoaded(LoadState state, String tip) {
        loading = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        boolean empty = isEmpty();
        // An empty list shows the empty layout instead of a "no more" footer.
        setState(empty && state == LoadState.NO_MORE ? LoadState.NONE : state);
        if (emptyLayout != null) {
            emptyLayout.setTip(tip);
            emptyLayout.setVisibility(empty ? VISIBLE : GONE);
        }
    }

    public void attach(HMSwipeRefreshLayout swipeRefreshLayout, HMEmptyLayout emptyLayout, View scrollToTopButton) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.emptyLayout = emptyLayout;
        this.scrollToTopButton = scrollToTopButton;

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loading = true;
                if (loadingListener != null) {
                    loadingListener.onRefresh();
                }
            }
        });
        scrollToTopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToPosition(0);
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // 底部出错时点击重新加载
        if (adapter instanceof HMBaseAdapter) {
            ((HMBaseAdapter<?>) adapter).setOnRetryListener(new ActionCallback() {
                @Override
                public void perform() {
                    if (loadingListener != null) {
                        loadMore();
                    }
                }
            });
        }
    }

    public void setOnLoadingListener(OnLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setOnLoadStateListener(OnLoadStateListener loadStateListener) {
        this.loadStateListener = loadStateListener;
    }

    /**
     * 加载成功
     *
     * @param hasMore 是否还有下一页
     * @param msg     列表为空时的提示，空则用默认提示
     */
    public void onOk(boolean hasMore, String msg) {
        canLoadMore = hasMore;
        checkAfterLayout = hasMore;
        onLoaded(hasMore ? LoadState.NONE : LoadState.NO_MORE, msg);
        requestLayout();
    }

    /**
     * 加载失败，底部显示点击重新加载
     */
    public void onNg(int code, String message) {
        canLoadMore = false;
        onLoaded(LoadState.ERROR, message);
    }

    /**
     * 清空列表
     */
    public void clear() {
        HMBaseAdapter<?> adapter = getBaseAdapter();
        if (adapter != null) {
            adapter.clear();
        }
        canLoadMore = false;
        setState(LoadState.NONE);
    }
}
