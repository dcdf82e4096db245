/*
 * ButterKnife binding for BindPhoneDialog: the constructor finds each of the dialog's ten
 * annotated views in the inflated content view by ID and type, and writes them into its fields.
 * unbind nulls the same ten fields and drops the target. Each lookup carries the field name in its
 * description, so a missing or wrongly typed view gives an error that names the field. A binding
 * can be cleared only once.
 */
package net.obdera.video.ui.dialog;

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

public class BindPhoneDialog_ViewBinding implements Unbinder {
  private BindPhoneDialog target;

  @UiThread
  public BindPhoneDialog_ViewBinding(BindPhoneDialog target, View source) {
    // The target is kept so that unbind knows which dialog to clear.
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", GetCodeButton.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.btnDeletePhone = Utils.findRequiredViewAsType(source, R.id.btn_delete_phone, "field 'btnDeletePhone'", ImageView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    target.llCountryArea = Utils.findRequiredViewAsType(source, R.id.ll_country_area, "field 'llCountryArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneDialog target = this.target;
    // Calling unbind a second time throws IllegalStateException instead of returning silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so the binding no longer refers to the
    // dialog.
    this.target = null;

    target.tvTitle = null;
    target.ivClose = null;
    target.edtPhone = null;
    target.edtCode = null;
    target.btnGetCode = null;
    target.btnCancel = null;
    target.btnCommit = null;
    target.btnDeletePhone = null;
    target.tvCountryCode = null;
    target.llCountryArea = null;
  }
}
