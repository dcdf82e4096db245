/*
 * Lists browsing history page by page. onRefresh resets to page 1 and onLoadMore asks for the
 * current page, and each getHistory result goes to the adapter and the recycler view. The page
 * field advances only after a successful load.
 */
package net.obdera.video.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import java.util.List;

import net.obdera.video.R;
import net.obdera.video.adapter.BrowsingHistoryAdapter;
import net.obdera.video.api.AppApi;
import net.obdera.video.api.PointsFormatter;
import net.obdera.video.bean.BeanSyncItem;
import net.obdera.video.bean.JBeanSync;
import net.obdera.video.ui.base.BaseRecyclerActivity;

/**
 * 浏览记录
 */
public class BrowsingHistoryActivity extends BaseRecyclerActivity {

    private BrowsingHistoryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browsing_history;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle("浏览记录");
        super.setupToolbar(toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new BrowsingHistoryAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    private void loadHistory() {
        // Copied so the callback sees the page this request asked for; page == 1 below uses this
        // copy, not the field, which later calls may change.
        int page = this.page;
        AppApi.getInstance().getHistory(activity, page, new PointsFormatter<JBeanSync>() {
            @Override
            public void onResult(int code, String message) {
                recyclerView.onNg(code, message);
            }

            @Override
            public void onLoaded(JBeanSync data) {
                List<BeanSyncItem> list = data.getData().getList();
                adapter.addItems(list, page == 1);
                // An empty page reports false to onOk and a non-empty one true.
                recyclerView.onOk(!list.isEmpty(), "");
                // Advanced only on success, so after an error the next load asks for the same page
                // again.
                BrowsingHistoryActivity.this.page++;
            }
        });
    }

    @Override
    public void onLoadMore() {
        loadHistory();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadHistory();
    }
}
