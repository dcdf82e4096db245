/*
 * Shows the episode pages of one video in a three-column grid and lets the user switch between the
 * video's routes, each route holding its own page list. setVideo must run after initViews: it
 * picks the route saved in the play record and fills the label and the grid. From then on the
 * route button opens a VideoRoutePop, and the route chosen there swaps the grid contents. Tapping
 * a page marks it current and reports the route and page to the OnPageSelectListener, while select
 * only marks it.
 */
package net.obdera.video.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import java.util.List;

import net.obdera.video.R;
import net.obdera.video.adapter.VideoListAdapter;
import net.obdera.video.bean.BeanVideo;
import net.obdera.video.bean.BeanVideoPage;
import net.obdera.video.bean.BeanVideoRoute;
import net.obdera.video.bean.local.LBeanVideoRecord;
import net.obdera.video.ui.base.BaseRecyclerFragment;
import net.obdera.video.ui.dialog.VideoRoutePop;

public class VideoPlayListFragment extends BaseRecyclerFragment {
    @BindView(R.id.tv_route)
    TextView tvRoute;
    @BindView(R.id.btn_route)
    TextView btnRoute;
    
    private BeanVideo video;
    /**
     * The route whose pages are in the grid; it is passed along with each page tap and replaced
     * only when the pop returns a different route object.
     */
    private BeanVideoRoute route;
    private VideoListAdapter adapter;
    private VideoRoutePop routePop;
    /**
     * Optional; when it is null, a page tap only updates the highlight.
     */
    private OnPageSelectListener videoClickListener;

    public interface OnPageSelectListener{
        /**
         * 页面选中
         */
        void onPageSelected(BeanVideoRoute route, BeanVideoPage video);
    }
    
    private void bindListeners(){
        btnRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRoutePop();
            }
        });
        
        adapter.setOnVideoClickListener(new VideoListAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(BeanVideoPage videoPage) {
                // The tapped page is highlighted first, then reported together with the route
                // currently shown.
                adapter.setCurrentVideo(videoPage);
                if(videoClickListener != null){
                    videoClickListener.onPageSelected(route, videoPage);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_play_list;
    }
    
    @Override
    protected void initViews(View root, ViewGroup container, Bundle savedInstanceState) {
        super.initViews(root, container, savedInstanceState);
        // Swipe refresh is switched off because the page list comes only from setVideo, not from a
        // load, and the refresh and load-more hooks are empty.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setBackgroundColor(Color.WHITE);
        adapter = new VideoListAdapter(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(adapter);
        bindListeners();
    }

    @Override
    protected void initData() {

    }
    
    private void showRoutePop(){
        // The pop does not open before setVideo has run, or when the video has no routes.
        if(video == null){
            return;
        }
        List<BeanVideoRoute> routeList = video.getRouteList();
        if(routeList == null || routeList.isEmpty()){
            return;
        }
        // The pop and its listener are built once and reused; only the pop's data is reset on each
        // show.
        if(routePop == null){
            routePop = new VideoRoutePop(btnRoute);
            routePop.setOnRouteSelectListener(new VideoRoutePop.RouteSelectListener() {
                @Override
                public void onRouteSelected(BeanVideoRoute r) {
                    // Routes are compared by reference, so picking the route already shown leaves
                    // the grid and its highlight untouched.
                    if(route != r){
                        route = r;
                        tvRoute.setText(route.getName());
                        adapter.setItems(r.getList());
                    }
                }
            });
        }
        routePop.setData(routeList);
        routePop.show();
    }
    
    /**
     * 选中
     */
    public void select(BeanVideoPage page){
        // Unlike a tap, this does not call the OnPageSelectListener, so a caller can sync the
        // highlight without getting a callback back.
        adapter.setCurrentVideo(page);
    }
    
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    public void setOnVideoClickListener(OnPageSelectListener listener){
        this.videoClickListener = listener;
    }
    
    public void dismissPop(){
        if(routePop != null){
            routePop.dismiss();
        }
    }
    
    public boolean isPopShowing(){
        if(routePop == null){
            return false;
        }
        return routePop.isShowing();
    }
    
    public void setVideo(BeanVideo video, LBeanVideoRecord record){
        this.video = video;
        int size = video.getRouteList().size();
        List<BeanVideoRoute> list = video.getRouteList();
        int lastR = record.getRoute();
        // A saved route index past the end is clamped to the last route: with two routes and a
        // saved index of 3, r becomes 1, while a saved 0 or 1 is used as is.
        int r = lastR>= size ? size-1 : lastR;
        route = list.get(r);
        tvRoute.setText(route.getName());
        adapter.setItems(route.getList());
        recyclerView.onOk(false, "");
    }
}
