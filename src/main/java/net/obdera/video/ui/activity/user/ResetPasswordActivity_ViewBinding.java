/*
 * Fills ResetPasswordActivity's eight @BindView fields from the inflated layout and clears them
 * again on unbind(). The constructor takes the target and the root view to search. Each lookup by
 * id is checked for presence and type, so a mismatch fails at binding time with the field named in
 * the message. unbind() may run once: the target reference is dropped first, so any repeat call
 * throws.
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.libraries.widget.PasswordEditText;

import net.obdera.video.R;
import net.obdera.video.widget.view.GetCodeButton;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null check in unbind() relies on this.
   */
  private ResetPasswordActivity target;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.btnDeletePhone = Utils.findRequiredViewAsType(source, R.id.btn_deletePhone, "field 'btnDeletePhone'", ImageView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    target.llCountryArea = Utils.findRequiredViewAsType(source, R.id.ll_country_area, "field 'llCountryArea'", LinearLayout.class);
    target.etSecurityCode = Utils.findRequiredViewAsType(source, R.id.et_security_code, "field 'etSecurityCode'", EditText.class);
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_getCode, "field 'btnGetCode'", GetCodeButton.class);
    // Looked up as PasswordEditText, so the layout must use that widget class for this id.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", PasswordEditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.btnDeletePhone = null;
    target.tvCountryCode = null;
    target.llCountryArea = null;
    target.etSecurityCode = null;
    target.btnGetCode = null;
    target.etPassword = null;
    target.btnOk = null;
  }
}
