/*
 * ButterKnife binder for PermissionTipsDialog. It routes clicks on tv_cancel to the dialog's
 * onClick through a debouncing listener, and unbind removes that listener.
 */
package net.obdera.video.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.obdera.video.R;

public class PermissionTipsDialog_ViewBinding implements Unbinder {
  private PermissionTipsDialog target;

  private View viewCancel;

  @UiThread
  public PermissionTipsDialog_ViewBinding(PermissionTipsDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run onClick twice.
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
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener stops the view from keeping the dialog reachable through the anonymous
    // class.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
