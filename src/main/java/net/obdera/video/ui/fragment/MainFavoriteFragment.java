/*
 * Hosts the favorites pager along with its editing controls: a manage button, a cancel button, a
 * select-all checkbox and a delete bar pinned to the bottom of the activity. Edit-mode, select-all
 * and delete actions go to whichever child last called setFavoriteFragmentListener, and that child
 * calls back setCheckAll and setSelectedCount to keep the controls in step. Edit mode ends on
 * Cancel, on a page drag, on a confirmed delete, or on the back key while the delete bar is shown.
 * The transparent-status-bar flag travels in the fragment arguments: initData reads it and
 * initViews turns it into top padding.
 */
package net.obdera.video.ui.fragment;

import app.util.DimenUtils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import net.obdera.video.R;

import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.obdera.video.ui.activity.MainActivity;
import net.obdera.video.ui.base.BaseTabFragment;

public class MainFavoriteFragment extends BaseTabFragment {
    @BindView(R.id.btn_manage)
    TextView btnManage;
    @BindView(R.id.rl_delete)
    View rlDelete;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;

    @BindView(R.id.tv_check_all)
    CheckBox tvCheckAll;
    /**
     * One slot shared by all child pages. It stays null until a child registers, and every forward
     * below checks for null first.
     */
    public FavoriteFragmentListener mListener;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private boolean transStatusBar;
    /**
     * Not bound by ButterKnife. It is created in addDeleteButton, and setEditionMode and
     * setSelectedCount assume it already exists.
     */
    private TextView deleteButton;

    /**
     * The flag is put in the arguments Bundle, so the framework keeps it when it recreates the
     * fragment.
     */
    public static MainFavoriteFragment newInstance(boolean transStatusBar) {
        MainFavoriteFragment ins = new MainFavoriteFragment();
        Bundle args = new Bundle();
        args.putBoolean("trans_status_bar", transStatusBar);
        ins.setArguments(args);
        return ins;
    }

    private void addDeleteButton() {

        // Inflated without a parent and attached with activity.addContentView, so the bar floats
        // over the activity's content instead of sitting in this fragment's layout. It starts
        // hidden and shows a count of 0.
        deleteButton = (TextView) View.inflate(activity, R.layout.view_favorite_delete, null);
        deleteButton.setText("删除（0）");
        deleteButton.setGravity(Gravity.CENTER);
        deleteButton.setVisibility(View.GONE);
        deleteButton.setBackgroundColor(getResources().getColor(R.color.gray245));
        // Full width, 50 dp high, and held at the bottom by the FrameLayout gravity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(50.0F));
        params.gravity = Gravity.BOTTOM;
        activity.addContentView(deleteButton, params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_favorite;
    }

    @Override
    protected void initViews(View rootView, ViewGroup container, Bundle savedInstanceState) {
        super.initViews(rootView, container, savedInstanceState);
        if (transStatusBar) {
            topBar.setPadding(0, DimenUtils.getStatusBarHeight(getResources()), 0, 0);
        }
        // This must run before the deleteButton click subscription further down, which needs the
        // view to already exist.
        addDeleteButton();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
                // Any non-zero pixel offset means the pages are being dragged, and that cancels
                // edit mode. At rest the offset is 0, which leaves the mode alone.
                if (positionOffsetPixels != 0) {
                    setEditionMode(false);
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // throttleFirst keeps the first click and drops any further clicks within the following
        // 1000 ms.
        RxView.clicks(btnManage)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        setEditionMode(true);
                    }
                });

        RxView.clicks(tvCancel)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        setEditionMode(false);
                    }
                });

        tvCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The click has already toggled the box, so its new state is passed on.
                    mListener.onCheckAllChanged(tvCheckAll.isChecked());
                }
            }
        });

        RxView.clicks(deleteButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (mListener != null) {
                            mListener.onDeleteClick();
                        }
                    }
                });
    }

    @Override
    protected void onVisibilityChanged(boolean visible, boolean firstVisible) {
        super.onVisibilityChanged(visible, firstVisible);
        // The back-press hook is installed on the first show only.
        if (firstVisible) {
            ((MainActivity) activity).setOnBackPressListener(backPressListener);
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) transStatusBar = bundle.getBoolean("trans_status_bar");
    }

    @Override
    protected void initContent() {
        // Passing this fragment lets the child install its listener and report selection back
        // here.
        pagerAdapter.addItem(FavoriteVideoFragment.getInstance(this), "影视");
    }

    public void setCheckAll(boolean checked) {
        tvCheckAll.setChecked(checked);
    }

    public void setEditionMode(boolean isEdition) {
        rlDelete.setVisibility(isEdition ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(isEdition ? View.VISIBLE : View.GONE);
        if (mListener != null) {
            mListener.onEditionModeChanged(isEdition);
        }
    }

    public void setFavoriteFragmentListener(FavoriteFragmentListener listener) {
        mListener = listener;
    }

    public void setSelectedCount(int count) {
        // The count fills the placeholder. For example, a count of 3 gives "删除（3）".
        deleteButton.setText(String.format(Locale.CHINA, "删除（%d）", count));
    }

    public interface FavoriteFragmentListener {
        void onEditionModeChanged(boolean showCheck);

        void onCheckAllChanged(boolean isCheckAll);

        void onDeleteClick();
    }

    /**
     * Back is consumed only while the delete bar is shown, which also requires its parents to be
     * visible. In that case the press ends edit mode instead of leaving the screen.
     */
    private MainActivity.OnBackPressListener backPressListener = new MainActivity.OnBackPressListener() {
        @Override
        public boolean onBackIntercepted() {
            if (deleteButton.isShown()) {
                setEditionMode(false);
                return true;
            }
            return false;
        }
    };
}
