/*
 * ButterKnife binder for UserPrivacyDialog. It fills tvContent and sends clicks on tv_agree and
 * tv_cancel to the same onClick method, which tells them apart by view id. unbind reverses each
 * step.
 */
package net.obdera.video.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.obdera.video.R;

public class UserPrivacyDialog_ViewBinding implements Unbinder {
  private UserPrivacyDialog target;

  private View viewAgree;

  private View viewCancel;

  @UiThread
  public UserPrivacyDialog_ViewBinding(UserPrivacyDialog target, View source) {
    this.target = target;

    View view;
    // The lookup fails when tv_content is missing or is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    viewAgree = view;
    // Each button gets its own debouncing listener, so rapid repeat taps on one button are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so tvContent can be cleared after the member is nulled. A
    // second unbind throws.
    UserPrivacyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    // Both listeners are removed so neither button keeps the dialog reachable.
    viewAgree.setOnClickListener(null);
    viewAgree = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
