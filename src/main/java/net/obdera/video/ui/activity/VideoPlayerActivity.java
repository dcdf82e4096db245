/*
 * Runs a video detail screen: it looks up a site rule for the video, parses the video's routes and
 * episode pages, and plays the chosen page in a native player. When no direct media link can be
 * found, it falls back to an embedded web player or the original web page. Startup goes through
 * onCreate, initViews, setupListeners and then loadSiteRule, whose callbacks hand over to
 * loadPlayList; that step restores the saved route and page and may start playback by itself.
 * currentRoute and the list adapter's current page are shared state, read by next, previous,
 * refresh and saveRecord, and saveRecord writes them back on every pause. Orientation, window
 * fullscreen flags and player sizes are changed together in onConfigurationChanged and in the
 * orientation listener.
 */
package net.obdera.video.ui.activity;

import app.util.AppUtils;
import app.util.DimenUtils;
import app.util.HashUtils;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.ProgressDialogUtils;
import app.util.ToastUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.obdera.video.R;
import net.obdera.video.adapter.VideoListAdapter;
import net.obdera.video.api.AppApi;
import net.obdera.video.api.H5Urls;
import net.obdera.video.api.PointsFormatter;
import net.obdera.video.app2.AppPrefs;
import net.obdera.video.app2.DatabaseManager;
import net.obdera.video.app2.VideoCacheManager;
import net.obdera.video.app2.VideoHistoryManager;
import net.obdera.video.bean.BeanSite;
import net.obdera.video.bean.BeanVideo;
import net.obdera.video.bean.BeanVideoPage;
import net.obdera.video.bean.BeanVideoRoute;
import net.obdera.video.bean.JBeanSiteRule;
import net.obdera.video.bean.local.LBeanVideoRecord;
import net.obdera.video.ui.base.BaseTabActivity;
import net.obdera.video.ui.dialog.ErrorReportDialog;
import net.obdera.video.ui.dialog.VideoRoutePop;
import net.obdera.video.ui.fragment.VideoPlayListFragment;
import net.obdera.video.utils.WebParser;
import net.obdera.video.widget.JCVideoPlayerHM;
import net.obdera.video.widget.WebPlayer;

/**
 * Plays one BeanVideo taken from the launching intent; the views are ButterKnife-bound, and the
 * video, record and route fields are filled in during onCreate and the parse callbacks.
 */
public class VideoPlayerActivity extends BaseTabActivity {
    @BindView(R.id.root_view)
    View rootView;

    @BindView(R.id.video_view)
    JCVideoPlayerHM videoView;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_info)
    TextView tvInfo;

    @BindView(R.id.tv_intro)
    TextView tvIntro;

    @BindView(R.id.bg_play_list)
    View bgPlayList;

    @BindView(R.id.layout_play_list)
    View layoutPlayList;

    @BindView(R.id.rv_play_list)
    RecyclerView rvPlayList;

    @BindView(R.id.tv_route_name)
    TextView tvRouteName;

    @BindView(R.id.tv_switch_route)
    TextView tvSwitchRoute;

    @BindView(R.id.btn_web)
    View btnWeb;

    @BindView(R.id.btn_report)
    View btnReport;

    @BindView(R.id.btn_collection)
    TextView btnCollection;

    @BindView(R.id.btn_pre)
    View btnPre;

    @BindView(R.id.btn_refresh)
    View btnRefresh;

    @BindView(R.id.btn_next)
    View btnNext;

    @BindView(R.id.web_player)
    WebPlayer webPlayer;

    private BeanVideo video;
    /**
     * Display width in pixels, measured once in initViews; it sets the 16:9 player height, the
     * play-list panel width and the panel's slide distance.
     */
    private int screenWidth;
    /**
     * Set after the first playVideo call, so the auto-rotate preference is applied once per
     * activity instance and not on every episode change.
     */
    private boolean orientationSet;
    /**
     * Becomes true on an ACTION_DOWN that only closed a popup and stays true until the next
     * ACTION_DOWN, so the rest of that gesture is swallowed.
     */
    private boolean touchConsumed;
    /**
     * Marks a pause made from onPause, not by the user; resumeVideo(true) restarts playback only
     * when this is set, and onPauseRequested clears it.
     */
    private boolean autoPaused;

    /**
     * Whether the video is in the favourites cache; it is checked in onCreate, flipped by
     * toggleCollection and used to refresh the cached copy after a parse.
     */
    private boolean collected;
    private BeanVideoRoute currentRoute;
    private BeanSite site;
    /**
     * Last saved route and page indexes for this video URL, or a fresh record when none exists;
     * loadPlayList reads it to decide where to start.
     */
    private LBeanVideoRecord videoRecord;
    private VideoPlayListFragment playListFragment;
    private VideoListAdapter listAdapter;
    private VideoRoutePop routePopup;
    /**
     * Whether loadPlayList starts playback by itself; true only on Wi-Fi with the matching
     * preference on.
     */
    private boolean autoPlay;
    private ScreenOrientationListener orientationListener;
    private boolean playNextOnComplete = true; // 播放完成后是否自动播放下一集
    /**
     * Links the web player reported as media URLs, always stored as true; onRetryRequested skips
     * these, so a failing link that the web player found is not handed back to it.
     */
    private Map<String, Boolean> webResolvedUrls = new HashMap<>();

    // 解析网页播放链接
    private void resolvePlayUrl(final BeanVideoPage page) {
        // Both callbacks close this dialog before they show any toast or navigate.
        ProgressDialogUtils.showProgress(activity);
        final String pageUrl = page.getUrl();
        WebParser.parseUrl(activity, pageUrl, site, new WebParser.ParseCallback() {
            @Override
            public void onError(String msg) {
                ProgressDialogUtils.dismissProgress();
                ToastUtils.show(activity, msg);
            }

            @Override
            public void onSuccess(String url) {
                ProgressDialogUtils.dismissProgress();
                if (isEmptyString(url)) {
                    ToastUtils.show(activity, "无法获取播放链接，请尝试切换线路");
                    return;
                }
                // When the parser hands back the page address itself, no separate media link was
                // extracted, so the page opens in a web view and this screen closes.
                if (url.equals(pageUrl)) {
                    SimpleWebViewActivity.start(activity, url);
                    ToastUtils.show(activity, "无法获取播放链接，正在前往原网页");
                    finish();
                    return;
                }
                // Storing the link on the page means a later playVideo of the same page skips
                // parsing.
                page.setVideoUrl(url);
                playVideo(page);
            }
        });
    }

    // <editor-fold desc="控制">

    // 暂停播放
    private void pauseVideo(boolean auto) {
        // Without a saved surface the native player has not rendered anything yet, so there is
        // nothing to pause.
        if (JCMediaManager.instance().savedSurfaceTexture == null) {
            return;
        }
        if (JCMediaManager.instance().mediaPlayer != null) {
            if (JCMediaManager.instance().mediaPlayer.isPlaying()) {
                // Only pauses called with auto set mark autoPaused, which lets onResume undo
                // exactly those pauses.
                if (auto) {
                    autoPaused = true;
                }
                videoView.hideControlView();
                JCMediaManager.instance().mediaPlayer.pause();
            }
        }
    }

    // 播放
    private void playVideo(BeanVideoPage page) {
        // Parse callbacks can arrive after finish(), so playback is dropped once the activity is
        // finishing.
        if (isFinishing()) {
            return;
        }

        // Any current native playback is released before a new page is parsed or set up.
        JCVideoPlayer.releaseAllVideos();

        // 空链接重新解析
        if (isEmptyString(page.getVideoUrl())) {
            // resolvePlayUrl calls playVideo again once the page has a link, so a successful parse
            // passes through this branch only once.
            resolvePlayUrl(page);
            return;
        }

        if (!orientationSet) {
            // 默认跟随自动转屏
            int orientation = getRequestedOrientation();
            // Only a portrait request is widened to sensor rotation; a landscape request already
            // set, for example by onLockToggled, is kept.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (AppPrefs.getInstance().isVideoAutoRotate()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
            orientationSet = true;
        }

        // The page must be marked current here, because playNext, playPrevious, refresh, the web
        // player callback and saveRecord all read getCurrentVideo.
        listAdapter.setCurrentVideo(page);
        if (playListFragment != null) {
            playListFragment.select(page);
        }

        LogUtils.info("playVideo-->", page.getVideoUrl());
        webPlayer.setTitle(video.getTitle() + "-" + page.getName());
        // Native playback hides the web player; onPause and onResume pick which player to pause or
        // resume by this visibility.
        webPlayer.setVisibility(View.GONE);

        videoView.setUp(
                page.getVideoUrl(),
                JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN,
                video.getTitle() + "-" + page.getName()
        );
        videoView.startVideo();
    }

    // 继续播放
    private void resumeVideo(boolean auto) {
        if (JCMediaManager.instance().savedSurfaceTexture == null) {
            return;
        }
        // With auto set, playback restarts only if onPause paused it, so a video the user paused
        // stays paused; a call with auto false always clears the flag and resumes.
        if (auto) {
            if (!autoPaused) {
                return;
            }
        }
        autoPaused = false;

        if (JCMediaManager.instance().mediaPlayer != null) {
            if (!JCMediaManager.instance().mediaPlayer.isPlaying()) {
                videoView.hideControlView();
                JCMediaManager.instance().mediaPlayer.start();
            }
        }
    }

    // 前往首页
    private void goToMainActivity() {
        MainActivity.start(activity);
        finish();
    }

    // 收藏/取消收藏
    private void toggleCollection() {
        // The cache is updated first and the label second; the button text is the only visible
        // sign of the state.
        if (collected) {
            VideoCacheManager.getInstance().deleteVideo(video);
        } else {
            VideoCacheManager.getInstance().saveVideo(video);
        }
        collected = !collected;
        btnCollection.setText(collected ? "已收藏" : "收藏");
    }

    /**
     * Fetches the site rule for the video URL behind a blocking dialog. The success and failure
     * callbacks both continue to loadPlayList; on failure site keeps its previous value, which is
     * null on first load, so parsing runs without a rule.
     */
    private void loadSiteRule() {
        ProgressDialogUtils.showProgressDialogWithKeyListener(
                this.activity,
                null,
                "请稍后...",
                true,
                false,
                new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back pressed on the dialog abandons loading and closes the screen.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                            dialog.dismiss();
                            finish();
                            return true;
                        }
                        return false;
                    }
                }
        );

        AppApi.getInstance().getSiteInfo(activity, video.getVideoUrl(), new PointsFormatter<JBeanSiteRule>() {
            @Override
            public void onResult(int code, String message) {
                ProgressDialogUtils.dismissProgress();
                loadPlayList();
            }

            @Override
            public void onLoaded(JBeanSiteRule bean) {
                // The dialog is left open here; loadPlayList's callbacks dismiss it.
                site = bean.getData().getSite();
                loadPlayList();
            }
        });
    }

    // 加载播放列表
    private void loadPlayList() {
        // On success, or on an error when the video already holds routes, the flow goes to
        // onRoutesReady; otherwise it opens the original site when there is a URL and closes the
        // screen.
        WebParser.parseVideo(activity, video, site, new WebParser.VideoParseCallback() {
            // Shared by both callbacks: fills the info texts and the fragment, then picks the
            // saved route and page, pulling indexes that are past the end back to the last item.
            private void onRoutesReady() {
                showVideoInfo();
                playListFragment.setVideo(video, videoRecord);

                List<BeanVideoRoute> routes = video.getRouteList();
                int size = routes.size();
                // Only the upper end is clamped: a saved route of 5 with 3 routes gives index 2.
                // Both callers make sure routes is non-empty, so size - 1 is at least 0.
                int index = videoRecord.getRoute() >= size ? size - 1 : videoRecord.getRoute();

                currentRoute = routes.get(index);
                tvRouteName.setText(currentRoute.getName());

                List<BeanVideoPage> pages = currentRoute.getList();
                listAdapter.setItems(pages);

                if (autoPlay) {
                    size = pages.size();
                    // An empty route only shows an empty grid; nothing is played.
                    if (size == 0) {
                        return;
                    }
                    // Pages get the same clamp: a saved page of 12 with 10 pages plays index 9.
                    index = videoRecord.getPage() < size ? videoRecord.getPage() : size - 1;
                    playVideo(pages.get(index));
                }
            }

            @Override
            public void onError(String msg) {
                ProgressDialogUtils.dismissProgress();

                List<BeanVideoRoute> routes = video.getRouteList();
                // Routes already on the video are still usable, so a failed parse is ignored in
                // that case.
                if (routes != null && !routes.isEmpty()) {
                    onRoutesReady();
                    return;
                }

                ToastUtils.show(activity, msg);
                final String url = video.getVideoUrl();
                if (!TextUtils.isEmpty(url)) {
                    SimpleWebViewActivity.start(activity, url);
                }
                finish();
            }

            @Override
            public void onSuccess(BeanVideo video) {
                ProgressDialogUtils.dismissProgress();
                List<BeanVideoRoute> routes = video.getRouteList();
                if (routes == null || routes.isEmpty()) {
                    ToastUtils.show(activity, "无法获取播放列表");
                    final String url = video.getVideoUrl();
                    if (!TextUtils.isEmpty(url)) {
                        SimpleWebViewActivity.start(activity, url);
                    }
                    finish();
                    return;
                }

                // Keeps the favourites copy in step with the newly parsed routes.
                if (collected) {
                    VideoCacheManager.getInstance().saveVideo(video);
                }

                onRoutesReady();
            }
        });
    }

    /**
     * Slides the panel right by screenWidth over 200 ms and hides the dimmed background only when
     * the slide ends.
     */
    private void hidePlayList() {
        TranslateAnimation animation = new TranslateAnimation(0, screenWidth,
                0, 0);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bgPlayList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        layoutPlayList.startAnimation(animation);
        videoView.hideControlView();
    }

    // </editor-fold>

    // <editor-fold desc="事件">

    private void setupListeners() {
        // A tap on a page always closes the panel; the page is played only when it is a different
        // object from the current one.
        listAdapter.setOnVideoClickListener(new VideoListAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(BeanVideoPage page) {
                hidePlayList();
                if (page == listAdapter.getCurrentVideo()) {
                    return;
                }
                playVideo(page);
            }
        });

        // A pick from the fragment may come with another route; the grid and route label switch to
        // it before the page is compared and played.
        playListFragment.setOnVideoClickListener(new VideoPlayListFragment.OnPageSelectListener() {
            @Override
            public void onPageSelected(BeanVideoRoute route, BeanVideoPage page) {
                if (page == null) {
                    return;
                }
                if (route != null) {
                    currentRoute = route;
                    tvRouteName.setText(route.getName());
                    listAdapter.setItems(route.getList());
                }
                if (page == listAdapter.getCurrentVideo()) {
                    return;
                }
                playVideo(page);
            }
        });

        videoView.setVideoPlayerListener(new JCVideoPlayerHM.VideoPlayerListener() {
            @Override
            public void onStartRequested() {

            }

            @Override
            public void onPauseRequested() {
                // A user pause clears autoPaused so the next onResume does not restart the video.
                autoPaused = false;
            }

            @Override
            public void onComplete() {
                // playNext does nothing on the last page, so auto-advance stops at the end of the
                // route.
                if (playNextOnComplete) {
                    playNext();
                }
            }

            @Override
            public void onRetryRequested(String url) {
                if (isEmptyString(url)) {
                    return;
                }
                // A missing entry or a false one lets the web player try the URL; only links the
                // web player itself produced are skipped.
                Boolean result = webResolvedUrls.get(url);
                if (result != null) {
                    if (result) {
                        return;
                    }
                }
                webPlayer.play(url);
            }

            @Override
            public void onButtonClicked(int id) {
                // Only the home id is handled on its own; every other button id opens the
                // disclaimer page.
                if (id == R.id.ivHome) {
                    goToMainActivity();
                } else {
                    SimpleWebViewActivity.start(activity, H5Urls.disclaimerUrl());
                }
            }

            @Override
            public void onFullScreenRequested() {
                toggleOrientation();
            }

            @Override
            public void onLockToggled(boolean isLocked) {
                // Either lock state pins the screen to sensor-driven landscape.
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }

            @Override
            public void onControlVisibilityChanged(boolean visible) {
                // In landscape the status bar shows and hides along with the player controls; in
                // portrait the flags are left alone.
                if (isLandscape()) {
                    if (visible) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }
            }
        });

        webPlayer.setOnWebPlayerListener(new WebPlayer.WebPlayerListener() {
            @Override
            public void onVideoUrlFound(String url) {
                // The found link goes onto the current grid page, and playVideo hands playback
                // back to the native player and hides the web one.
                BeanVideoPage page = listAdapter.getCurrentVideo();
                if (page == null) {
                    return;
                }
                webResolvedUrls.put(url, true);
                page.setVideoUrl(url);
                playVideo(page);
            }

            @Override
            public void onDisclaimerClick() {
                SimpleWebViewActivity.start(activity, H5Urls.disclaimerUrl());
            }

            @Override
            public void onHomeClick() {
                goToMainActivity();
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void enterFullscreen() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }

            @Override
            public void exitFullscreen() {
                // Leaving web fullscreen opens the episode panel; it does not rotate the screen.
                showPlayList();
            }

            @Override
            public void onControlsVisibilityChanged(boolean visible) {
                if (isLandscape()) {
                    if (visible) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }
            }
        });

        // Each click stream keeps only the first click in any one-second window, so a fast double
        // tap runs the action once.
        RxView.clicks(bgPlayList).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                bgPlayList.setVisibility(View.GONE);
            }
        });

        RxView.clicks(tvSwitchRoute).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showRoutePop();
            }
        });

        RxView.clicks(btnWeb).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (video == null) {
                    return;
                }
                // Uses the selected page's own web address when there is one, otherwise the
                // video's site URL.
                String url = listAdapter.getCurrentVideo() != null
                        ? listAdapter.getCurrentVideo().getUrl() : video.getVideoUrl();
                SimpleWebViewActivity.start(activity, url);
            }
        });

        RxView.clicks(btnReport).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                new ErrorReportDialog(activity).show();
            }
        });

        RxView.clicks(btnCollection).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                toggleCollection();
            }
        });

        RxView.clicks(btnPre).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                playPrevious();
            }
        });

        RxView.clicks(btnNext).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                playNext();
            }
        });

        RxView.clicks(btnRefresh).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (listAdapter.getCurrentVideo() == null) {
                    return;
                }
                // Re-parses the current page even if it already has a link, and replaces the link
                // on success.
                resolvePlayUrl(listAdapter.getCurrentVideo());
            }
        });

        RxView.clicks(tvIntro).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Switches between a three-line summary and a 200-line limit that in practice
                // shows the whole text.
                int maxLines = tvIntro.getMaxLines() == 3 ? 200 : 3;
                tvIntro.setMaxLines(maxLines);
            }
        });
    }

    // </editor-fold>

    // <editor-fold desc="业务">

    private void initViews() {
        // When statusBarPadding is set, the root view is pushed below the status bar.
        if (statusBarPadding) {
            rootView.setPadding(0, DimenUtils.getStatusBarHeight(getResources()), 0, 0);
        }

        videoView.setChangeScreenConfig(false);
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        // 0.5625 is 9/16, which gives a 16:9 box: a width of 1080 gives 607.5, truncated to 607.
        layoutParams.height = (int) (screenWidth * 0.5625);
        // The panel is exactly screen-wide, so a translation of screenWidth moves it fully off the
        // screen.
        layoutPlayList.getLayoutParams().width = screenWidth;
        videoView.requestLayout();

        layoutParams = webPlayer.getLayoutParams();
        layoutParams.height = (int) (screenWidth * 0.5625);
        webPlayer.requestLayout();

        // Three episode buttons per row.
        rvPlayList.setLayoutManager(new GridLayoutManager(this.activity, 3));
        listAdapter = new VideoListAdapter(activity);
        listAdapter.setTextColor(Color.WHITE);
        rvPlayList.setAdapter(listAdapter);

        showVideoInfo();
    }

    /**
     * Compares the current display metrics, not the configuration; landscape means the width is
     * strictly greater than the height.
     */
    private boolean isLandscape() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels < dm.widthPixels;
    }

    private void playNext() {
        if (currentRoute == null) {
            return;
        }
        if (listAdapter.getCurrentVideo() == null) {
            return;
        }
        List<BeanVideoPage> pages = currentRoute.getList();
        // Matching uses BeanVideoPage equality. If the current page is not in currentRoute, for
        // example after the route popup switched routes without playing, the result is -1 and
        // nothing happens.
        int index = pages.indexOf(listAdapter.getCurrentVideo());
        if (index == -1) {
            return;
        }
        // With 10 pages, index 9 is the last one and stops here; index 3 moves on to index 4.
        if (index >= pages.size() - 1) {
            return;
        }
        index++;
        playVideo(pages.get(index));
    }

    private void playPrevious() {
        if (currentRoute == null) {
            return;
        }
        if (listAdapter.getCurrentVideo() == null) {
            return;
        }
        List<BeanVideoPage> pages = currentRoute.getList();
        int index = pages.indexOf(listAdapter.getCurrentVideo());
        if (index == -1) {
            return;
        }
        // The first page has no previous page, so the call does nothing.
        if (index == 0) {
            return;
        }
        index--;
        playVideo(pages.get(index));
    }

    private void showVideoInfo() {
        if (video == null) {
            return;
        }
        tvName.setText(video.getTitle());
        // Missing fields show as "--"; an empty area, for example, gives "date/--/category" in the
        // info line.
        String date = isEmptyString(video.getDate()) ? "--" : video.getDate();
        String area = isEmptyString(video.getArea()) ? "--" : video.getArea();
        String category = !isEmptyString(video.getCategory()) ? video.getCategory() : "--";
        tvInfo.setText(String.format(Locale.CHINA, "%s/%s/%s", date, area, category));

        tvIntro.setText(video.getIntro() +
                "\n\n演员表：" + video.getAuthor() +
                "\n\n原网站：" + video.getVideoUrl()
        );
    }

    // </editor-fold>

    // <editor-fold desc="记录">

    private void saveRecord() {
        // A record needs the video URL as its key, a route and a current page; without any of them
        // nothing is written and the previous record stays.
        if (video == null) {
            return;
        }
        if (isEmptyString(video.getVideoUrl())) {
            return;
        }
        if (currentRoute == null) {
            return;
        }
        if (listAdapter.getCurrentVideo() == null) {
            return;
        }

        LBeanVideoRecord record = new LBeanVideoRecord();
        // Keyed by the video URL, the same key onCreate loads with; insertOrReplace overwrites the
        // earlier record for that URL.
        record.setId(video.getVideoUrl());
        // Stores each route's and page's own index values, which loadPlayList later uses as list
        // positions.
        record.setRoute(currentRoute.getIndex());
        record.setPage(listAdapter.getCurrentVideo().getIndex());
        record.setUpdateTime(System.currentTimeMillis());
        DatabaseManager.getInstance().getDaoSession().getLBeanVideoRecordDao().insertOrReplace(record);
    }

    // </editor-fold>

    // <editor-fold desc="界面">

    private void showPlayList() {
        // The panel enters from the right edge; the background is made visible before the slide so
        // it shows during the slide.
        TranslateAnimation animation = new TranslateAnimation(screenWidth, 0,
                0, 0);
        animation.setDuration(200);
        bgPlayList.setVisibility(View.VISIBLE);
        layoutPlayList.startAnimation(animation);
        videoView.hideControlView();
    }

    // 展示路线选择
    private void showRoutePop() {
        if (video == null) {
            return;
        }
        List<BeanVideoRoute> routes = video.getRouteList();
        if (routes == null) {
            return;
        }
        if (routes.isEmpty()) {
            return;
        }

        // The popup is built once and reused; later calls only refresh its data.
        if (routePopup == null) {
            routePopup = new VideoRoutePop(tvSwitchRoute);
            routePopup.setOnRouteSelectListener(route -> {
                // Picking a route changes only the grid and the label; the current page keeps
                // playing until a page is chosen.
                if (currentRoute == route) {
                    return;
                }
                currentRoute = route;
                tvRouteName.setText(route.getName());
                listAdapter.setItems(route.getList());
            });
        }
        routePopup.setData(routes);
        routePopup.show();
    }

    // 竖屏时切换为横屏，横屏时显示选集列表
    private void toggleOrientation() {
        if (!isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            showPlayList();
        }
    }

    /**
     * Follows device rotation in 90-degree steps and passes the navigation bar height to one side
     * or the other of both players' setMatchNavBar.
     */
    private class ScreenOrientationListener extends OrientationEventListener {
        /**
         * Last rounded angle, starting at 0, so the work runs only when the rounded angle changes.
         */
        int lastAngle;

        public ScreenOrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return;
            }
            // Rounds to the nearest multiple of 90: 44 gives 0, 46 gives 90, and 350 gives 360,
            // which % 360 turns into 0.
            int angle = (orientation + 45) / 90 * 90 % 360;
            if (lastAngle != angle) {
                lastAngle = angle;

                int h = DimenUtils.getNavigationBarHeight(getResources());
                // Only 90 and 270 are handled, and only while already in landscape; at other
                // angles the offsets stay as they were.
                if (isLandscape()) {
                    if (angle == 90) {
                        videoView.setMatchNavBar(h, 0);
                        webPlayer.setMatchNavBar(h, 0);
                    } else if (angle == 270) {
                        videoView.setMatchNavBar(0, h);
                        webPlayer.setMatchNavBar(0, h);
                    }
                }
            }
        }
    }

    // </editor-fold>

    public static void start(Context context, String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        BeanVideo bean = new BeanVideo();
        // The id is a hash of the URL, so the same address always gets the same id for history and
        // favourites lookups.
        bean.setId(HashUtils.hash(videoUrl));
        bean.setVideoUrl(videoUrl);
        start(context, bean);
    }

    public static void start(Context context, BeanVideo video) {
        if (video == null) {
            return;
        }
        if (TextUtils.isEmpty(video.getVideoUrl())) {
            return;
        }
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("video", video);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            video = intent.getParcelableExtra("video");
        }
        // Decided once at launch; a later network change has no effect on it.
        autoPlay = AppPrefs.getInstance().isAutoPlayVideoWifi() && NetworkUtils.isWifi(this);
    }

    @Override
    protected void initContent() {
        playListFragment = new VideoPlayListFragment();
        pagerAdapter.addItem(playListFragment, "播放选集");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each new gesture resets the flag; if the gesture only closes a popup, the whole gesture
        // is consumed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchConsumed = false;

            // 隐藏弹框
            if (routePopup != null && routePopup.isShowing()) {
                routePopup.dismiss();
                touchConsumed = true;
                return true;
            }

            if (playListFragment != null && playListFragment.isPopShowing()) {
                playListFragment.dismissPop();
                touchConsumed = true;
                return true;
            }
        }
        if (touchConsumed) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Back closes, in this order, the route popup, the fragment popup, the lock (by showing its
     * tip), the episode panel and landscape mode; only when none of them applies does the screen
     * close.
     */
    @Override
    public void onBackPressed() {
        // 隐藏弹框
        if (routePopup != null && routePopup.isShowing()) {
            routePopup.dismiss();
            return;
        }

        if (playListFragment != null && playListFragment.isPopShowing()) {
            playListFragment.dismissPop();
            return;
        }

        if (videoView.isLocked()) {
            videoView.showLockedTip();
            ToastUtils.show(activity, "请先解除锁定");
            return;
        }

        // isShown is true only when the background and all its ancestors are visible.
        if (bgPlayList.isShown()) {
            hidePlayList();
            return;
        }

        if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        AppPrefs.getInstance().setPrivacyAgreed(false);
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean landscape = isLandscape();
        Window window = getWindow();
        // Landscape sets a fullscreen window, gives the native player the status bar and
        // navigation bar sizes, and makes both players full width.
        if (landscape) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoView.setFitSystem(DimenUtils.getStatusBarHeight(getResources()));
            videoView.setMatchNavBar(0, DimenUtils.getNavigationBarHeight(getResources()));
            videoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootView.setPadding(0, 0, 0, 0);
            // screenWidth is measured once in initViews. If that happened in portrait, it is the
            // short edge, which is the screen height in landscape.
            videoView.getLayoutParams().height = screenWidth;
            videoView.setFullscreenIcon(R.mipmap.ic_exit_fullscreen);

            webPlayer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            webPlayer.getLayoutParams().height = screenWidth;
        } else {
            // Portrait brings back the status bar, the 16:9 size from initViews and the root's
            // status bar padding.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoView.setFitSystem(0);
            videoView.setMatchNavBar(0, 0);
            videoView.getLayoutParams().width = screenWidth;
            videoView.getLayoutParams().height = (int) (screenWidth * 0.5625);
            videoView.setFullscreenIcon(R.drawable.ic_full_screen);
            rootView.setPadding(0, DimenUtils.getStatusBarHeight(getResources()), 0, 0);

            webPlayer.getLayoutParams().width = screenWidth;
            webPlayer.getLayoutParams().height = (int) (screenWidth * 0.5625);
        }
        videoView.setIsFullscreen(landscape);
        webPlayer.setFullscreen(landscape);

        // Any open episode panel is closed on every orientation change.
        hidePlayList();
        videoView.requestLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on video already being read from the intent; without a URL there is nothing
        // to load, so the screen closes.
        if (video == null
                || TextUtils.isEmpty(video.getVideoUrl())) {
            finish();
            return;
        }

        // History is saved on every open, before any parsing.
        VideoHistoryManager.getInstance().saveHistory(video);

        collected = VideoCacheManager.getInstance().exists(video.getId());
        if (collected) {
            btnCollection.setText("已收藏");
            // The favourites copy gets a fresh view time each time the video is opened.
            video.setViewTime(System.currentTimeMillis());
            VideoCacheManager.getInstance().updateVideo(video);
        }

        orientationListener = new ScreenOrientationListener(this);
        // Devices that cannot detect orientation never enable the listener.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }

        videoRecord = DatabaseManager.getInstance().getDaoSession().getLBeanVideoRecordDao().load(video.getVideoUrl());
        if (videoRecord == null) {
            videoRecord = new LBeanVideoRecord();
        }

        // Order matters: initViews creates the list adapter that setupListeners uses, and
        // loadSiteRule comes last because its callbacks need the adapter, the listeners and
        // videoRecord.
        initViews();

        setupListeners();

        loadSiteRule();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        orientationListener.disable();
        JCVideoPlayer.releaseAllVideos();
        if (webPlayer != null) {
            webPlayer.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The visible player is paused, and saveRecord runs on every pause, so the route and page
        // are stored even if the screen is later destroyed.
        if (webPlayer.isShown()) {
            webPlayer.onPause();
        } else {
            pauseVideo(true);
        }
        saveRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks the same player that onPause chose, so only a native pause made with auto set is
        // undone.
        if (webPlayer.isShown()) {
            webPlayer.onResume();
        } else {
            resumeVideo(true);
        }
    }
}
