/*
 * Shows paged results for one keyword and lets the user search again from its own box. start
 * refuses an empty keyword; initData reads the keyword from the SEARCH_KEY extra and initViews
 * writes it into the box. A new search from the keyboard or the button resets page to 1, shows the
 * spinner and goes through submitSearch. submitSearch trims and checks the text, requests it with
 * mode 0 and then saves it to history. Responses replace the list on page 1, append otherwise, and
 * advance page.
 */
package net.obdera.video.ui.activity;

import app.util.AppUtils;
import app.util.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import net.obdera.video.R;
import net.obdera.video.adapter.SearchResultAdapter;
import net.obdera.video.api.AppApi;
import net.obdera.video.api.PointsFormatter;
import net.obdera.video.app2.DatabaseManager;
import net.obdera.video.bean.JBeanSearchResult;
import net.obdera.video.bean.local.LBeanSearchHistory;
import net.obdera.video.ui.base.BaseRecyclerActivity;
import net.obdera.video.utils.KeyboardUtils;

/**
 * 搜索结果页面
 */

public class SearchResultActivity extends BaseRecyclerActivity implements TextWatcher {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete_search_text)
    ImageView ivDeleteSearchText;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    private String keyword;

    private SearchResultAdapter resultAdapter;

    /**
     * An empty or null keyword only shows a toast and does not open the screen.
     */
    public static void start(Context context, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(context, "缺少参数");
            return;
        }
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(SEARCH_KEY, keyword);
        AppUtils.startActivitySafely(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        keyword = intent.getStringExtra(SEARCH_KEY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
    }


    public static final String SEARCH_KEY = "search_key";

    private void initViews() {
        resultAdapter = new SearchResultAdapter(activity);
        recyclerView.setAdapter(resultAdapter);

        // This setText runs before bindListeners adds the TextWatcher, so the next line sets the
        // clear button's first state by hand.
        etSearch.setText(keyword);
        ivDeleteSearchText.setVisibility(isEmptyText(getText(etSearch)) ? View.GONE : View.VISIBLE);
    }

    private void bindListeners() {
        etSearch.addTextChangedListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                page = 1;
                // The spinner is turned on here, before submitSearch checks the input; an empty
                // input turns it off again.
                swipeRefreshLayout.setRefreshing(true);
                submitSearch();
                return true;
            }
        });

        RxView.clicks(tvSearch).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                page = 1;
                swipeRefreshLayout.setRefreshing(true);
                submitSearch();
            }
        });

        RxView.clicks(ivDeleteSearchText).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Clearing the box fires onTextChanged, which hides the clear button.
                etSearch.setText("");
            }
        });
    }

    /**
     * 提交搜索
     */
    private void submitSearch() {

        // The text is trimmed, so a search of only spaces is turned away and the spinner started
        // by the caller is stopped.
        String keyword = etSearch.getText().toString().trim();
        if (isEmptyText(keyword)) {
            ToastUtils.show(activity, "请输入关键字");
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        KeyboardUtils.hideSoftInput(activity, etSearch);
        this.keyword = keyword;
        search(this.keyword);

        // The keyword is saved with the current time to the same history table the input screen
        // lists.
        LBeanSearchHistory searchHistory = new LBeanSearchHistory(this.keyword, System.currentTimeMillis());
        DatabaseManager.getInstance().getDaoSession().getLBeanSearchHistoryDao().insertOrReplace(searchHistory);
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(activity, "请输入关键字");
            return;
        }

        // Every search here sends mode 0. The callback reads the page field when the response
        // arrives, replaces the list if it is 1, then advances it. Example: refresh sets 1, the
        // response replaces the list and makes it 2, and onLoadMore then asks for 2.
        AppApi.getInstance().search(activity, keyword, 0, page, new PointsFormatter<JBeanSearchResult>() {
            @Override
            public void onResult(int code, String message) {
                // Failures go to onNg and leave page as it was, so the next load-more tries the
                // same page again.
                recyclerView.onNg(code, message);
            }

            @Override
            public void onLoaded(JBeanSearchResult data) {
                resultAdapter.addItems(data.getList(), page == 1);
                recyclerView.onOk(!data.getList().isEmpty(), "");
                page++;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ivDeleteSearchText.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        search(keyword);
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 with the stored keyword; an empty keyword only shows the toast from
        // search.
        page = 1;
        search(keyword);
    }
}
