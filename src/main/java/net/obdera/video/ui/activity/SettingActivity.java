/*
 * A settings screen that shows two stored video preferences as switches, opens the about page and
 * logs the user out. initViews sets the switches from AppPrefs and shows the exit row only for a
 * logged-in user. bindListeners then writes each switch change straight back to AppPrefs. Logout
 * asks for confirmation, records an analytics event and closes the screen once UserManager reports
 * the logout is done.
 */
package net.obdera.video.ui.activity;

import app.util.AlertDialogUtils;
import app.util.AppUtils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.video.libraries.widget.SettingItem;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import net.obdera.video.R;
import net.obdera.video.app2.AnalyticsManager;
import net.obdera.video.app2.AppPrefs;
import net.obdera.video.app2.UserManager;
import net.obdera.video.ui.base.BaseActivity;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity {
    
    
    
    @BindView(R.id.item_auto_play_video)
    SettingItem itemAutoPlayVideo;
    @BindView(R.id.item_auto_rotate)
    SettingItem itemAutoRotate;
    @BindView(R.id.item_about_us)
    SettingItem itemAboutUs;
    
    @BindView(R.id.item_exit)
    TextView itemExit;


    @Override
    protected void initData() {

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs before bindListeners, so setting the switches from stored values does not
        // fire their listeners and write the same values back.
        initViews();
        bindListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }
    
    @Override
    protected void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle(activity.getResources().getString(R.string.setting_title));
        super.setupToolbar(toolbar);
    }
    
    private void initViews() {
        // Login state is read once here, so the exit row does not change while the screen stays
        // open.
        itemExit.setVisibility(UserManager.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);

        itemAutoPlayVideo.getSwitchRight().setChecked(AppPrefs.getInstance().isAutoPlayVideoWifi());
        itemAutoRotate.getSwitchRight().setChecked(AppPrefs.getInstance().isVideoAutoRotate());
    }

    private void bindListeners() {

        itemAutoPlayVideo.getSwitchRight().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each toggle is saved as soon as it changes.
                AppPrefs.getInstance().setAutoPlayVideoWifi(b);
            }
        });

        itemAutoRotate.getSwitchRight().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AppPrefs.getInstance().setVideoAutoRotate(b);
            }
        });
    
        // throttleFirst keeps only the first click per second, so a quick double tap opens the
        // about page once.
        RxView.clicks(itemAboutUs).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                AppUtils.startActivityByClass(activity, AboutUsActivity.class);
            }
        });
    

        RxView.clicks(itemExit).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                AlertDialogUtils.showPositiveDialog(activity, activity.getResources().getString(R.string.logout_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        
                        // 统计
                        AnalyticsManager.getInstance().onEvent(activity, "logout");

                        UserManager.getInstance().logout(activity, new UserManager.LogoutCallback() {
                            @Override
                            public void onLogout() {
                                // The screen closes only from the logout callback, not when the
                                // dialog is confirmed.
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }


}
