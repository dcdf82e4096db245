/*
 * ButterKnife binder for ErrorReportDialog. The constructor fills the dialog's four view fields by
 * id from a source view, and unbind nulls them again. A binder can be unbound only once.
 */
package net.obdera.video.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdera.video.R;
import net.obdera.video.widget.RadiusTextView;

public class ErrorReportDialog_ViewBinding implements Unbinder {
  private ErrorReportDialog target;

  @UiThread
  public ErrorReportDialog_ViewBinding(ErrorReportDialog target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view is not of the given class, and the
    // quoted field name identifies it in that error.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvFontCount = Utils.findRequiredViewAsType(source, R.id.tv_font_count, "field 'tvFontCount'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", RadiusTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so its fields can still be cleared after the member is
    // nulled.
    ErrorReportDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvFontCount = null;
    target.etCode = null;
    target.btnSubmit = null;
  }
}
