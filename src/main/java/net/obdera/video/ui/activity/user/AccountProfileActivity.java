/*
 * Shows the signed-in user's username, nickname and bound phone, and offers phone binding and a
 * password change. onCreate paints the rows from the locally stored user and wires the click
 * handlers. onResume asks UserManager to refresh the user and repaints when the answer arrives.
 * Every repaint goes through updateUserInfo, which closes the screen when no user is stored.
 */
package net.obdera.video.ui.activity.user;

import app.util.AppUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.video.libraries.widget.SettingItem;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import net.obdera.video.R;
import net.obdera.video.app2.UserManager;
import net.obdera.video.bean.BeanUser;
import net.obdera.video.ui.base.BaseActivity;
import net.obdera.video.ui.dialog.BindPhoneDialog;

public class AccountProfileActivity extends BaseActivity {
  @BindView(R.id.item_username) SettingItem itemUsername;
  @BindView(R.id.item_nickname) SettingItem itemNickname;
  @BindView(R.id.item_bind_phone) SettingItem itemBindPhone;
  @BindView(R.id.item_change_password) SettingItem itemChangePassword;

  private void initListeners() {
    // throttleFirst passes the first tap and drops further taps for one second, so a double tap
    // opens only one dialog.
    RxView.clicks(itemBindPhone).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) {
        Dialog bindPhoneDialog = new BindPhoneDialog(context);
        bindPhoneDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            // Rows are reloaded from the stored user when the dialog closes, whether or not a
            // phone was bound.
            updateUserInfo();
          }
        });
        bindPhoneDialog.show();
      }
    });
    RxView.clicks(itemChangePassword).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) {
        AppUtils.startActivityByClass(context, ResetPasswordActivity.class);
      }
    });
  }

  private void refreshUserInfo() {
    updateUserInfo();
  }

  private void updateUserInfo() {
    BeanUser user = UserManager.getInstance().loadUser();
    if (user == null) {
      finish();
      return;
    }
    // The view fields are checked for null because the binding's unbind sets them to null.
    if (itemUsername != null)
      itemUsername.setRightText(user.getUsername());
    if (itemNickname != null)
      itemNickname.setRightText(user.getNickname());
    String mobile = user.getMobile();
    // With no phone on record, the row shows a prompt to bind one instead of a blank.
    if (itemBindPhone != null)
      itemBindPhone.setRightText(isEmpty(mobile) ? "点此绑定" : mobile);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_user_profile;
  }

  @Override
  protected void setupToolbar(Toolbar toolbar) {
    toolbar.setTitle(context.getResources().getString(R.string.account_profile_title));
    super.setupToolbar(toolbar);
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    refreshUserInfo();
    initListeners();
  }

  @Override
  protected void onResume() {
    super.onResume();
    UserManager.getInstance().refreshUser(context, new UserManager.LoginCallback() {
      @Override
      public void onLogin(BeanUser user) {
        // A refresh that returns after the screen began finishing is ignored.
        if (isFinishing()) return;
        updateUserInfo();
      }
    });
  }
}
