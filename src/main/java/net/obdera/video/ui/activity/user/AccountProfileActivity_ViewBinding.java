/*
 * Looks up the profile screen's four setting rows by id, casts each one, and stores it in the
 * activity's fields; unbind clears them again.
 */
package net.obdera.video.ui.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.libraries.widget.SettingItem;

import net.obdera.video.R;

public class AccountProfileActivity_ViewBinding implements Unbinder {
  private AccountProfileActivity target;

  /**
   * Must run on the UI thread, and each id must be present in the source view with a matching
   * type, or the lookup throws.
   */
  @UiThread
  public AccountProfileActivity_ViewBinding(AccountProfileActivity target, View source) {
    this.target = target;

    target.itemUsername = Utils.findRequiredViewAsType(source, R.id.item_username, "field 'itemUsername'", SettingItem.class);
    target.itemNickname = Utils.findRequiredViewAsType(source, R.id.item_nickname, "field 'itemNickname'", SettingItem.class);
    target.itemBindPhone = Utils.findRequiredViewAsType(source, R.id.item_bind_phone, "field 'itemBindPhone'", SettingItem.class);
    target.itemChangePassword = Utils.findRequiredViewAsType(source, R.id.item_change_password, "field 'itemChangePassword'", SettingItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountProfileActivity target = this.target;
    // unbind works once per binding; a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemUsername = null;
    target.itemNickname = null;
    target.itemBindPhone = null;
    target.itemChangePassword = null;
  }
}
