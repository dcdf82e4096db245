/*
 * The "mine" tab: a profile header above a list of setting rows. Each time the tab becomes visible
 * it re-reads the login name, whether the debug button shows, the cache size, the synced count and
 * whether the QQ group row shows. Clicks are throttled to the first per second. The login header,
 * sync, browse record and feedback rows send a logged-out user to the login screen. The sync row
 * spins while a full SyncManager sync runs; a listener registered for that sync shows the result
 * as a toast, stops the spinner and refreshes the header and rows.
 */
package net.obdera.video.ui.fragment;

import app.util.AlertDialogUtils;
import app.util.AppUtils;
import app.util.DimenUtils;
import app.util.FileUtils;
import app.util.ProgressDialogUtils;
import app.util.ToastUtils;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.video.libraries.widget.SettingItem;

import net.obdera.video.R;

import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.obdera.video.app2.AppPrefs;
import net.obdera.video.app2.SyncManager;
import net.obdera.video.app2.UpdateChecker;
import net.obdera.video.app2.UserManager;
import net.obdera.video.app2.VideoHistoryManager;
import net.obdera.video.api.H5Urls;
import net.obdera.video.bean.BeanUser;
import net.obdera.video.ui.activity.BrowsingHistoryActivity;
import net.obdera.video.ui.activity.DebugActivity;
import net.obdera.video.ui.activity.SettingActivity;
import net.obdera.video.ui.activity.SimpleWebViewActivity;
import net.obdera.video.ui.activity.user.AccountProfileActivity;
import net.obdera.video.ui.activity.user.UserLoginActivity;
import net.obdera.video.ui.base.BaseFragment;
import net.obdera.video.utils.DeviceUtil;

public class MainMineFragment extends BaseFragment {
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.item_sync)
    SettingItem itemSync;

    @BindView(R.id.item_download)
    SettingItem itemDownLoad;

    @BindView(R.id.item_check_update)
    SettingItem itemCheckUpdate;
    @BindView(R.id.item_browse_record)
    SettingItem itemBrowseRecord;
    @BindView(R.id.item_clear_cache)
    SettingItem itemClearCache;
    @BindView(R.id.item_qq_group)
    SettingItem itemQqGroup;
    @BindView(R.id.item_feed_back)
    SettingItem itemFeedBack;
    @BindView(R.id.item_setting)
    SettingItem itemSetting;
    @BindView(R.id.btn_debug)
    View btnDebug;
    /**
     * A bound view with the id root_view, separate from the view parameter of initViews. This is
     * the view that gets the status-bar padding.
     */
    @BindView(R.id.root_view)
    View rootView;

    private boolean transStatusBar;


    public static MainMineFragment newInstance(boolean transStatusBar) {
        MainMineFragment ins = new MainMineFragment();
        Bundle args = new Bundle();
        args.putBoolean("trans_status_bar", transStatusBar);
        ins.setArguments(args);
        return ins;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_mine;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void initViews(View view, ViewGroup container, Bundle savedInstanceState) {
        if (transStatusBar) {
            // Top padding equal to the status bar height keeps the content below the status bar.
            rootView.setPadding(0, DimenUtils.getStatusBarHeight(getResources()), 0, 0);
        }

        bindClickListeners();

    }

    @Override
    protected void onVisibilityChanged(boolean visible, boolean firstVisible) {
        super.onVisibilityChanged(visible, firstVisible);
        // Runs on every show, including the first, so changes made on login, sync or settings
        // screens appear on return.
        if (visible) {
            refreshUserInfo();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void bindClickListeners() {
        RxView.clicks(llLogin)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // A logged-out user goes to login; a logged-in user opens the account
                        // profile.
                        if (!UserManager.getInstance().isLoggedIn()) {
                            UserLoginActivity.start(activity);
                        } else {
                            AppUtils.startActivityByClass(activity, AccountProfileActivity.class);
                        }
                    }
                });
        // Sync requires a login; a logged-out user is sent to the login screen instead.
        RxView.clicks(itemSync)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (!UserManager.getInstance().isLoggedIn()) {
                            UserLoginActivity.start(activity);
                            return;
                        }
                        startSync();
                    }
                });
        RxView.clicks(itemDownLoad)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                    }
                });
        RxView.clicks(itemCheckUpdate)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // A new UpdateChecker is created for each accepted click.
                        new UpdateChecker(activity).checkForUpdate();
                    }
                });
        RxView.clicks(itemBrowseRecord)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (!UserManager.getInstance().isLoggedIn()) {
                            UserLoginActivity.start(activity);
                            return;
                        }
                        AppUtils.startActivityByClass(activity, BrowsingHistoryActivity.class);
                    }
                });
        RxView.clicks(itemClearCache)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // The cache is cleared only after the user confirms in the dialog.
                        AlertDialogUtils.showPositiveDialog(activity, "是否确定清除缓存？",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        FileUtils.clearCache(activity);
                                        // The size is read again after clearing, so the row shows
                                        // what remains.
                                        itemClearCache.getTvRight().setText(FileUtils.getCacheSize(activity));
                                        ProgressDialogUtils.dismissProgress();
                                    }
                                });
                    }
                });
        RxView.clicks(itemQqGroup)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // The group value is read from AppPrefs at click time. refreshUserInfo
                        // shows this row only when hasQqGroup is true.
                        DeviceUtil.joinQqGroup(activity, AppPrefs.getInstance().getQqGroup());
                    }
                });
        RxView.clicks(itemFeedBack)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // Feedback opens the feedback web page for a logged-in user and the login
                        // screen otherwise.
                        if (!UserManager.getInstance().isLoggedIn()) {
                            UserLoginActivity.start(activity);
                            return;
                        }
                        SimpleWebViewActivity.start(activity, H5Urls.feedbackUrl());
                    }
                });
        RxView.clicks(itemSetting)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        AppUtils.startActivityByClass(activity, SettingActivity.class);
                    }
                });
        RxView.clicks(btnDebug)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // The debug button itself is shown only under the rule in refreshUserInfo.
                        AppUtils.startActivityByClass(activity, DebugActivity.class);
                    }
                });
    }

    private void refreshUserInfo() {
        boolean loggedIn = UserManager.getInstance().isLoggedIn();
        // The debug button shows only for a logged-in user whose loaded record is official.
        // Because && short-circuits, loadUser is never called while logged out.
        btnDebug.setVisibility(loggedIn && UserManager.getInstance().loadUser().getIsOfficial() ? View.VISIBLE : View.GONE);
        if (loggedIn) {
            BeanUser user = UserManager.getInstance().loadUser();
            // The nickname replaces the login prompt once a user is logged in.
            tvLogin.setText(user.getNickname());
        } else {
            tvLogin.setText("点击登录");
        }
        // Recomputed on each show, so a change in cache size from elsewhere in the app shows up.
        itemClearCache.setRightText(FileUtils.getCacheSize(activity));
        // Shows count with the "部" suffix. A count of 12 gives "12部".
        itemSync.setRightText(String.format(Locale.CHINA, "%d部", VideoHistoryManager.getInstance().count()));
        // The row is hidden when AppPrefs reports no QQ group.
        itemQqGroup.setVisibility(AppPrefs.getInstance().hasQqGroup() ? View.VISIBLE : View.GONE);
    }

    private void startSync() {
        // The spinner starts before the sync begins. Sync success, sync error and upload error
        // each stop it; onUploadSuccess does not.
        itemSync.startRotate();
        // Sync success, sync error and upload error each unregister this listener, so one sync
        // does not leave it behind. onUploadSuccess leaves it registered.
        SyncManager.getInstance().addListener(new SyncManager.SyncListener() {
            @Override
            public void onSyncSuccess() {
                ToastUtils.showToast(activity, "同步完成");
                itemSync.stopRotate();
                SyncManager.getInstance().removeListener(this);
                // Re-reads the header and rows so the synced count reflects the finished sync.
                MainMineFragment.this.refreshUserInfo();
            }

            @Override
            public void onSyncError(String s) {
                // The error message from SyncManager is shown to the user unchanged.
                ToastUtils.showToast(activity, s);
                itemSync.stopRotate();
                SyncManager.getInstance().removeListener(this);
                MainMineFragment.this.refreshUserInfo();
            }

            @Override
            public void onUploadSuccess() {

            }

            @Override
            public void onUploadError(String s) {
                ToastUtils.showToast(activity, s);
                itemSync.stopRotate();
                SyncManager.getInstance().removeListener(this);
                MainMineFragment.this.refreshUserInfo();
            }
        });
        // Registering the listener first and then starting the sync means the first result is not
        // missed.
        SyncManager.getInstance().syncAll(true);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Missing arguments, or a missing key, leave the flag false, so no padding is added.
        if (bundle != null) transStatusBar = bundle.getBoolean("trans_status_bar", false);
    }
}
