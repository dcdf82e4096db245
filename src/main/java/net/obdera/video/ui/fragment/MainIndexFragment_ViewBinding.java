/*
 * Copies MainIndexFragment's three bound fields from the layout by id and clears them on unbind. A
 * missing or wrongly typed view fails at bind time, naming the field.
 */
package net.obdera.video.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdera.video.R;

public class MainIndexFragment_ViewBinding implements Unbinder {
  private MainIndexFragment target;

  @UiThread
  public MainIndexFragment_ViewBinding(MainIndexFragment target, View source) {
    this.target = target;

    // Bound as an untyped View, but initViews casts its layout params to
    // LinearLayout.LayoutParams.
    target.layoutSearch = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainIndexFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSearch = null;
    target.etSearch = null;
    target.ivHistory = null;
  }
}
