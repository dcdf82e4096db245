/*
 * Binds UserLoginActivity's nine view fields to the layout under source and releases them on
 * unbind(). Each field is resolved by id with a checked type, so a missing view or a type mismatch
 * stops binding with an exception naming the field. unbind() nulls target first and every field
 * afterwards, so a second call finds target null and throws.
 */
package net.obdera.video.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.libraries.widget.PasswordEditText;

import net.obdera.video.R;

public class UserLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind(); its null state is the only guard against
   * unbinding twice.
   */
  private UserLoginActivity target;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target, View source) {
    this.target = target;

    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", PasswordEditText.class);
    // The layout must use AppCompatCheckBox for this id, since the type is checked on lookup.
    target.cbSavePassword = Utils.findRequiredViewAsType(source, R.id.cb_savePassword, "field 'cbSavePassword'", AppCompatCheckBox.class);
    target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    target.btnUserDelete = Utils.findRequiredViewAsType(source, R.id.btn_user_delete, "field 'btnUserDelete'", ImageView.class);
    // itemRight must be a LinearLayout in the layout; the activity reads its width when it pads
    // the username field.
    target.itemRight = Utils.findRequiredViewAsType(source, R.id.item_right, "field 'itemRight'", LinearLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvAgreeAndPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_agree_and_privacy, "field 'tvAgreeAndPrivacy'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;
    target.cbSavePassword = null;
    target.tvForgetPassword = null;
    target.btnUserDelete = null;
    target.itemRight = null;
    target.btnLogin = null;
    target.tvAgreeAndPrivacy = null;
    target.tvRegister = null;
  }
}
