/*
 * Shows the home recommendation list as a three-column grid inside the refreshable recycler that
 * BaseRecyclerFragment sets up. Pull-to-refresh and load-more both call loadIndex, which requests
 * the index from AppApi and replaces the whole list with its hot videos; the same list is also
 * stored in VideoCache. Failures reach the recycler through onNg.
 */
package net.obdera.video.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

import net.obdera.video.R;
import net.obdera.video.adapter.IndexRecommendAdapter;
import net.obdera.video.api.AppApi;
import net.obdera.video.api.PointsFormatter;
import net.obdera.video.app2.VideoCache;
import net.obdera.video.bean.BeanVideo;
import net.obdera.video.bean.JBeanIndex;
import net.obdera.video.ui.base.BaseRecyclerFragment;

/**
 * 推荐视频Fragment
 */
public class TabIndexRecommendFragment extends BaseRecyclerFragment {
    
    /**
     * Created in initViews, and loadIndex relies on it being set, so a load must not start before
     * the views exist.
     */
    private IndexRecommendAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_index_recommend;
    }
    
    @Override
    protected void initViews(View root, ViewGroup container, Bundle savedInstanceState) {
        super.initViews(root, container, savedInstanceState);
        swipeRefreshLayout.setBackgroundColor(Color.WHITE);
        adapter = new IndexRecommendAdapter(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh() {
        loadIndex();
    }

    @Override
    public void onLoadMore() {
        // Load-more does the same full reload as refresh, so the list is replaced rather than
        // appended.
        loadIndex();
    }
    
    private void loadIndex(){
        AppApi.getInstance().getIndex(activity, new PointsFormatter<JBeanIndex>() {
            @Override
            public void onResult(int code, String reason) {
                recyclerView.onNg(code, reason);
            }
    
            @Override
            public void onLoaded(JBeanIndex result) {
                // A response without data is handled like a failed request, using the response's
                // own code and message.
                if(result.getData() == null){
                    recyclerView.onNg(result.getCode(), result.getMsg());
                    return;
                }
                List<BeanVideo> list = result.getData().getHots();
                // The cache receives the same hot list that the grid then displays.
                VideoCache.getInstance().setVideos(list);
                adapter.setItems(list);
                recyclerView.onOk(false, "");
            }
        });
    }

    public static TabIndexRecommendFragment newInstance(){
        return new TabIndexRecommendFragment();
    }
}
