/*
 * Runs the launch screen: after optional privacy and permission-notice dialogs it asks for
 * phone-state and storage permissions, loads the start-up config from the server, stores it, lets
 * the update checker act, and then counts down before opening the main screen. Each step starts
 * the next from a callback, so the order is fixed: checkPrivacy, requestPermissionsIfNeeded,
 * onPermissionsResult, loadConfig, the checker's onLater, startCountDown, gotoMain.
 * permissionRequesting and timerStarted keep the permission request and the timer from running
 * twice, and the skip label jumps straight to gotoMain.
 */
package net.obdera.video.ui;

import app.util.PermissionCallback;
import app.util.PermissionUtils;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.obdera.video.R;
import net.obdera.video.api.AppApi;
import net.obdera.video.api.PointsFormatter;
import net.obdera.video.app2.AnalyticsManager;
import net.obdera.video.app2.AppPrefs;
import net.obdera.video.app2.ChannelManager;
import net.obdera.video.app2.UpdateChecker;
import net.obdera.video.bean.BeanUpdate;
import net.obdera.video.bean.JBeanIndexConfig;
import net.obdera.video.ui.activity.MainActivity;
import net.obdera.video.ui.base.BaseActivity;
import net.obdera.video.ui.dialog.PermissionTipsDialog;
import net.obdera.video.ui.dialog.UserPrivacyDialog;

/**
 * 启动页
 */

public class SplashActivity extends BaseActivity {

    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.rl_logo_hor)
    RelativeLayout rlLogoHor;
    @BindView(R.id.layout_ad)
    RelativeLayout layoutAd;

    private CountDownTimer countDownTimer;

    /**
     * Countdown length in milliseconds; the timer ticks every 100 ms and shows whole seconds.
     */
    private long splashDuration = 3000;

    // 是否正在请求权限
    private boolean permissionRequesting = false;
    // 计时器是否已经启动
    private boolean timerStarted = false;

    private void showNetworkError(String error) {
        // Back and outside taps can't dismiss the dialog, so the user must either retry, which
        // runs loadConfig again, or close the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle("网络请求失败");
        builder.setMessage(error);
        builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                loadConfig();
            }
        });
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * 请求权限
     */
    private void requestPermissions(String[] permissions) {
        // Both outcomes lead to onPermissionsResult, so start-up goes on whether or not the
        // permissions are granted; that method also clears permissionRequesting.
        PermissionUtils.requestPermissions(context, permissions, new PermissionCallback() {
            @Override
            public void onDenied() {
                onPermissionsResult();
            }

            @Override
            public void onResult(boolean allGranted) {
                permissionRequesting = false;
                onPermissionsResult();
            }
        });
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 检查隐私清单及内容
     */
    private void checkPrivacy() {
        boolean showUserPrivacy = AppPrefs.getInstance().isShowUserPrivacy();
        boolean showPermissionTips = AppPrefs.getInstance().isShowPermissionTips();
        // With both preference flags off the dialogs are skipped; otherwise the privacy dialog
        // comes first, declining it leaves as the back key would, and agreeing opens the
        // permission notice, whose decline takes no further step here.
        if (!showUserPrivacy && !showPermissionTips) {
            requestPermissionsIfNeeded();
        } else {
            UserPrivacyDialog dialog = new UserPrivacyDialog(context);
            dialog.setOnUserChoose(new UserPrivacyDialog.UserChoiceListener() {
                @Override
                public void onChoose(boolean agree) {
                    if (!agree) {
                        SplashActivity.super.onBackPressed();
                    } else {
                        PermissionTipsDialog dialog = new PermissionTipsDialog(context);
                        dialog.setOnPermissionChoose(new PermissionTipsDialog.PermissionChoiceListener() {
                            @Override
                            public void onChoose(boolean agree) {
                                if (agree) {
                                    requestPermissionsIfNeeded();
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 进入首页
     */
    private void gotoMain() {
        // Cancelling stops a running countdown from calling gotoMain again after a skip tap, and
        // finishing means back from the main screen doesn't return here.
        MainActivity.start(context);
        cancelTimer();
        finish();
    }

    /**
     * 创建计时器
     */
    private CountDownTimer createCountDownTimer() {
        return new CountDownTimer(splashDuration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvSkip == null) {
                    return;
                }
                // Integer division plus one gives the label's seconds, so 2950 ms shows 3, 2000 ms
                // shows 3 and 999 ms shows 1.
                long second = millisUntilFinished/1000+1;
                tvSkip.setText(String.format(Locale.CHINA, "%d 跳过", second));
            }

            @Override
            public void onFinish() {
                tvSkip.setText("0 跳过");
                gotoMain();
            }
        };
    }

    /**
     * 获取初始化信息
     */
    private void loadConfig() {
        AppApi.getInstance().getIndexConfig(context, new PointsFormatter<JBeanIndexConfig>() {
            @Override
            public void onResult(int code, String error) {
                showNetworkError(error);
            }
            @Override
            public void onLoaded(JBeanIndexConfig data) {
                // data.getData() must be non-null; the channel and the whole config are stored and
                // analytics set up before the update check, so they are in place whatever the
                // checker does next.
                BeanUpdate update = data.getData().getUpdate();
                ChannelManager.getInstance().setChannel(data.getData().getChannel());
                AppPrefs.getInstance().setConfig(data.getData());
                AnalyticsManager.getInstance().init(context);

                UpdateChecker updateChecker = new UpdateChecker(context);
                updateChecker.setCallback(new UpdateChecker.UpdateCallback() {
                    @Override
                    public void onLater() {
                        // The countdown starts only from this callback.
                        startCountDown();
                    }
                });
                // 检查升级数据
                updateChecker.handleUpdate(update, false);
            }
        });
    }

    /**
     * 开启计数器
     */
    private void startCountDown() {
        // The guard keeps a second onLater call from starting another timer over the first.
        if (timerStarted) {
            return;
        }
        tvSkip.setVisibility(View.VISIBLE);
        countDownTimer = createCountDownTimer();
        countDownTimer.start();
        timerStarted = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_new;
    }

    protected void initViews() {

    }

    /**
     * 请求权限
     */
    protected void requestPermissionsIfNeeded() {
        final String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // A request already in progress is not repeated; the flag stays set until
        // onPermissionsResult clears it, and when everything is already granted that method runs
        // at once.
        if (permissionRequesting) {
            return;
        }
        permissionRequesting = true;
        if (PermissionUtils.hasPermissions(context, permissions)) {
            onPermissionsResult();
        } else {
            requestPermissions(permissions);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // throttleFirst passes the first tap and drops taps in the following second, so quick
        // double taps open the main screen once.
        RxView.clicks(tvSkip).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                gotoMain();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A screen left during the count down opens nothing.
        cancelTimer();
        super.onDestroy();
    }

    public void onPermissionsResult() {
        permissionRequesting = false;
        // Device ids are gathered only after the permission step has ended, granted or not.
        AppPrefs.getInstance().fillDeviceIds(context);
        loadConfig();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onStart, so the privacy flow begins on an activity that has
        // already started.
        checkPrivacy();
    }

}
