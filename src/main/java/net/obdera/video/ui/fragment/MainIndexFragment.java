/*
 * Home tab made of a search bar, a history icon and a pager holding the recommendation page.
 * Tapping the search field opens the search input screen. Tapping the history icon opens browsing
 * history for a logged-in user and the login screen otherwise. With the transparent-status-bar
 * flag set, the search bar's top margin is pushed down below the status bar.
 */
package net.obdera.video.ui.fragment;

import app.util.AppUtils;
import app.util.DimenUtils;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import net.obdera.video.R;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import net.obdera.video.app2.UserManager;
import net.obdera.video.ui.activity.BrowsingHistoryActivity;
import net.obdera.video.ui.activity.SearchInputActivity;
import net.obdera.video.ui.activity.user.UserLoginActivity;
import net.obdera.video.ui.base.BaseTabFragment;

public class MainIndexFragment extends BaseTabFragment {
    @BindView(R.id.layout_search)
    View layoutSearch;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.iv_history)
    ImageView ivHistory;


    private boolean transStatusBar;

    public static MainIndexFragment newInstance(boolean transStatusBar) {
        MainIndexFragment ins = new MainIndexFragment();
        Bundle args = new Bundle();
        args.putBoolean("trans_status_bar", transStatusBar);
        ins.setArguments(args);
        return ins;
    }

    /**
     * Each click stream passes only the first click in any 1000 ms window, so a quick double tap
     * opens a screen once.
     */
    private void bindListeners() {
        RxView.clicks(etSearch)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        SearchInputActivity.start(activity);
                    }
                });
        RxView.clicks(ivHistory)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // Login is checked at click time, so a user who logs in later reaches
                        // history without any rebinding.
                        if (!UserManager.getInstance().isLoggedIn()) {
                            UserLoginActivity.start(activity);
                        } else {
                            AppUtils.startActivityByClass(activity, BrowsingHistoryActivity.class);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_index;
    }

    @Override
    protected void initViews(View rootView, ViewGroup container, Bundle savedInstanceState) {
        super.initViews(rootView, container, savedInstanceState);

        if (transStatusBar) {
            // The cast requires the search bar's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutSearch.getLayoutParams();
            // The margin is the status bar height plus 10 dp. For example, a 24 px bar at density
            // 3 (10 dp = 30 px) gives 54 px. The params object is changed in place.
            layoutParams.topMargin = DimenUtils.getStatusBarHeight(getResources()) + DimenUtils.dp2px(10.0F);
        }

        bindListeners();
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Without arguments the flag stays false and no margin is added.
        if (bundle != null) transStatusBar = bundle.getBoolean("trans_status_bar");
    }

    @Override
    protected void initContent() {
        pagerAdapter.addItem(TabIndexRecommendFragment.newInstance(), getString(R.string.title_recommend));
    }
}
