/*
 * Runs a search screen: it shows cached hot videos in a horizontal strip and the 20 most recent
 * saved searches, and loads paged keyword results into a list. A search can start from the
 * keyboard action, the search button or a history entry. Each of these sets page and searchMode,
 * then search() saves the keyword to the local history table, hides the keyboard and calls
 * AppApi.search. The response callback advances page, and onRefresh and onLoadMore reuse the
 * stored keyword and mode.
 */
package net.obdera.video.ui.activity;

import app.util.AlertDialogUtils;
import app.util.AppUtils;
import app.util.DimenUtils;
import app.util.ToastUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.video.libraries.widget.HMEmptyLayout;
import com.video.libraries.widget.HMRecyclerView;
import com.video.libraries.widget.HMSwipeRefreshLayout;

import net.obdera.video.R;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.obdera.video.api.AppApi;
import net.obdera.video.api.PointsFormatter;
import net.obdera.video.app2.DatabaseManager;
import net.obdera.video.app2.VideoCache;
import net.obdera.video.adapter.HotPlayAdapter;
import net.obdera.video.adapter.SearchHistoryAdapter;
import net.obdera.video.adapter.SearchResultAdapter;
import net.obdera.video.bean.BeanVideo;
import net.obdera.video.bean.JBeanSearchResult;
import net.obdera.video.bean.local.LBeanSearchHistory;
import net.obdera.video.bean.local.LBeanSearchHistoryDao;
import net.obdera.video.ui.base.BaseRecyclerActivity;
import net.obdera.video.utils.KeyboardUtils;

/**
 * 搜索页面
 *
 */
public class SearchInputActivity extends BaseRecyclerActivity implements TextWatcher {
    @BindView(R.id.top_layout)
    View topLayout;
    @BindView(R.id.input_container)
    View inputContainer;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete_search_text)
    ImageView ivDeleteSearchText;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.iv_delete_history)
    ImageView ivDeleteHistory;
    @BindView(R.id.layout_hot)
    View layoutHot;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.rl_history_layout)
    RelativeLayout rlHistoryLayout;
    @BindView(R.id.rv_history)
    HMRecyclerView rvHistory;
    @BindView(R.id.emptyLayout)
    HMEmptyLayout emptyLayout;
    @BindView(R.id.recyclerView)
    HMRecyclerView recyclerView;
    @BindView(R.id.btnScrollToTop)
    ImageView btnScrollToTop;
    @BindView(R.id.rvContainer)
    FrameLayout rvContainer;
    @BindView(R.id.swipeRefreshLayout)
    HMSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the last searched keyword, or the one passed to start. When it is empty, onRefresh
     * stops the spinner instead of searching.
     */
    private String keyword;

    private HotPlayAdapter hotAdapter;
    private SearchHistoryAdapter historyAdapter;
    private SearchResultAdapter resultAdapter;
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchInputActivity.class);
        AppUtils.startActivitySafely(context, intent);
    }


    /**
     * Passes the keyword in the "keyword" extra that initData reads. A non-empty keyword skips the
     * simulated tap in initViews.
     */
    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, SearchInputActivity.class);
        intent.putExtra("keyword", keyword);
        AppUtils.startActivitySafely(context, intent);
    }


    private LBeanSearchHistoryDao historyDao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_input;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        // The height is read inside post so it runs after the toolbar has been laid out, since
        // getHeight can return 0 before layout.
        inputContainer.post(()->{
            inputContainer.getLayoutParams().height = toolbar.getHeight();
            inputContainer.requestLayout();
        });
        super.setupToolbar(toolbar);
    }




    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            keyword = intent.getStringExtra("keyword");
        }

        historyDao = DatabaseManager.getInstance().getDaoSession().getLBeanSearchHistoryDao();
    }

    private void initAdapters() {


        hotAdapter = new HotPlayAdapter(activity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // Hot videos scroll horizontally. No layout manager is set here for the history or result
        // list.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvHot.setLayoutManager(linearLayoutManager);
        rvHot.setAdapter(hotAdapter);

        historyAdapter = new SearchHistoryAdapter(this);

        rvHistory.setAdapter(historyAdapter);

        resultAdapter = new SearchResultAdapter(activity);
        recyclerView.setAdapter(resultAdapter);
    }

    /**
     * 如果是沉浸式，加上状态栏的高度
     */
    private void initViews() {
        initAdapters();

        // The status bar height is added to the current top padding, so this may run only once;
        // onCreate calls initViews a single time.
        if (immersive) {
            topLayout.setPadding(topLayout.getPaddingLeft(), topLayout.getPaddingTop() + DimenUtils.getStatusBarHeight(getResources()), topLayout.getPaddingRight(), topLayout.getPaddingBottom());
        }
        ivDeleteSearchText.setVisibility(isEmptyText(getText(etSearch)) ? View.GONE : View.VISIBLE);

        // 没有关键字时模拟点击EditText，以弹出系统软键盘
        if (isEmptyText(keyword)) {
            // After 100 ms, a synthetic ACTION_DOWN and then ACTION_UP at the centre of the box
            // are fed to it, as a real tap would be. The finishing check skips this on a closing
            // screen.
            etSearch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing()) {
                        return;
                    }
                    long now = System.currentTimeMillis();
                    etSearch.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, etSearch.getWidth() / 2, etSearch.getHeight() / 2, 0));
                    etSearch.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, etSearch.getWidth() / 2, etSearch.getHeight() / 2, 0));
                }
            }, 100);
        }
    }

    /**
     * 加载历史记录
     */
    private void loadHistory() {
        // Returns the newest rows first by UpdatedAt, capped at 20. search stamps each row with
        // the current time, so the latest searches come first.
        List<LBeanSearchHistory> histories = historyDao.queryBuilder().orderDesc(LBeanSearchHistoryDao.Properties.UpdatedAt).limit(20).list();
        rlHistoryLayout.setVisibility(histories.size() > 0 ? View.VISIBLE : View.GONE);
        // Passes true, the flag the result list uses for page 1, so the list is refilled from this
        // query.
        historyAdapter.addItems(histories, true);
        rvHistory.onOk(false, null);
    }

    /**
     * 加载搜索内容推荐
     */
    private void loadHotPlays() {
        List<BeanVideo> videos = VideoCache.getInstance().getVideos();
        // With nothing cached, the hot strip is hidden and its adapter stays empty.
        if(videos==null||videos.isEmpty()){
            layoutHot.setVisibility(View.GONE);
            return;
        }
        hotAdapter.setItems(videos);
    }

    private void bindListeners() {
        etSearch.addTextChangedListener(this);


        // Any editor action, whatever its actionId, starts a search from the box at page 1 with
        // searchMode 2. Returning true consumes the action.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                page = 1;
                searchMode = 2;
                searchFromInput();
                return true;
            }
        });

        // throttleFirst passes the first click and drops any more within the next second, so a
        // double tap sends one request.
        RxView.clicks(tvSearch).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                page = 1;
                searchMode = 2;
                searchFromInput();
            }
        });

        RxView.clicks(ivDeleteSearchText).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                etSearch.setText("");
            }
        });
        RxView.clicks(ivDeleteHistory).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // On confirm, every history row is deleted and loadHistory runs again; it finds no
                // rows, so the block stays hidden.
                AlertDialogUtils.showPositiveDialog(activity, "确认清空历史记录吗 ?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        rlHistoryLayout.setVisibility(View.GONE);
                        historyDao.deleteAll();
                        loadHistory();
                    }
                });
            }
        });
        historyAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LBeanSearchHistory item) {
                // Mode 3 marks a search started from a history entry. Like the keyboard action and
                // the search button, it restarts at page 1.
                page = 1;
                searchMode = 3;
                search(item.getSearchKey());
            }
        });

    }
    // 搜索方式：2 来自输入框，3 来自历史记录
    private int searchMode = 1;

    private void searchFromInput(){
        // The text is trimmed, so input made only of spaces gets the toast and sends nothing.
        String keyword = etSearch.getText().toString().trim();
        if (isEmptyText(keyword)) {
            ToastUtils.show(activity, "请输入关键字");
            return;
        }
        search(keyword);
    }
    public void search(String keyword) {

        // History clicks reach this check directly, so their keyword is not trimmed.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(activity, "请输入关键字");
            return;
        }
        // The history row is written before the request, so it exists even if the request fails.
        // The history list on screen is not reloaded here.
        LBeanSearchHistory searchHistory = new LBeanSearchHistory(keyword, System.currentTimeMillis());
        historyDao.insertOrReplace(searchHistory);

        // A local copy keeps the requested page for the callback after the field moves on.
        // Example: a first search sends 1; the response replaces the list and raises the field to
        // 2; the next onLoadMore sends 2 and appends.
        int page = this.page;
        this.keyword = keyword;

        if(!swipeRefreshLayout.isShown()) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }

        swipeRefreshLayout.setRefreshing(page == 1);

        KeyboardUtils.hideSoftInput(activity, etSearch);
        // Writing the keyword into the box fills it for history clicks and fires onTextChanged,
        // which shows the clear button.
        etSearch.setText(keyword);
        AppApi.getInstance().search(activity, keyword, searchMode, page, new PointsFormatter<JBeanSearchResult>() {
            @Override
            public void onResult(int code, String message) {
                // page is left unchanged on this path, so a later load-more asks for the same page
                // again.
                recyclerView.onNg(code, message);
            }

            @Override
            public void onLoaded(JBeanSearchResult data) {
                List<JBeanSearchResult.SearchResultItem> list = data.getList();
                // 当返回的数据如果为空的时候也要清空数据
                resultAdapter.addItems(list,  page == 1);
                // The first argument is true exactly when this page had items.
                recyclerView.onOk(!list.isEmpty(), "");
                SearchInputActivity.this.page++;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ivDeleteSearchText.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
    }



    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Public; removes one history row and rebuilds the list from the database, which also hides
     * the block once the last row is gone.
     */
    public void delete(LBeanSearchHistory item) {
        historyDao.delete(item);
        loadHistory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews creates the adapters that loadHotPlays, loadHistory and bindListeners use, so
        // it must come first.
        initViews();
        loadHotPlays();
        loadHistory();

        bindListeners();
    }

    @Override
    public void onLoadMore() {
        // Requests the next page for the stored keyword and the current searchMode. The last
        // successful response has already advanced page.
        search(keyword);
    }

    @Override
    public void onRefresh() {
        page = 1;
        if (isEmptyText(keyword)) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            search(keyword);
        }
    }
}
