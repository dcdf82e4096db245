/*
 * Binds VideoPlayListFragment's route label and route button from the inflated view and clears
 * both on unbind. The constructor throws if either id is missing or is not a TextView, and a
 * second unbind throws because target was already set to null.
 */
package net.obdera.video.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdera.video.R;

public class VideoPlayListFragment_ViewBinding implements Unbinder {
  private VideoPlayListFragment target;

  @UiThread
  public VideoPlayListFragment_ViewBinding(VideoPlayListFragment target, View source) {
    this.target = target;

    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'tvRoute'", TextView.class);
    target.btnRoute = Utils.findRequiredViewAsType(source, R.id.btn_route, "field 'btnRoute'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoute = null;
    target.btnRoute = null;
  }
}
