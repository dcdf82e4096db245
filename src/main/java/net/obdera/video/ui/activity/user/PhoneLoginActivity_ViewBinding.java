/*
 * Connects PhoneLoginActivity's view fields to its layout through ButterKnife's Unbinder contract.
 * The constructor resolves each view by id from source and writes it straight into the activity's
 * fields, so those fields need at least package access. unbind() later nulls the same fields. The
 * two calls are paired: unbind() works once per constructed binding.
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

import net.obdera.video.R;
import net.obdera.video.widget.view.GetCodeButton;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); null afterwards marks the binding as spent.
   */
  private PhoneLoginActivity target;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent from source or the view has another type, so a layout mismatch shows up here at
    // creation.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.ivDeletePhone = Utils.findRequiredViewAsType(source, R.id.iv_delete_phone, "field 'ivDeletePhone'", ImageView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    target.llCountryArea = Utils.findRequiredViewAsType(source, R.id.ll_country_area, "field 'llCountryArea'", LinearLayout.class);
    target.etSecurityCode = Utils.findRequiredViewAsType(source, R.id.et_security_code, "field 'etSecurityCode'", EditText.class);
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_getCode, "field 'btnGetCode'", GetCodeButton.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvAgreeAndPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_agree_and_privacy, "field 'tvAgreeAndPrivacy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // target is cleared before the fields, so a second unbind() call meets this check and throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.ivDeletePhone = null;
    target.tvCountryCode = null;
    target.llCountryArea = null;
    target.etSecurityCode = null;
    target.btnGetCode = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvAgreeAndPrivacy = null;
  }
}
