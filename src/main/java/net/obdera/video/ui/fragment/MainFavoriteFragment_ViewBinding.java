/*
 * Copies MainFavoriteFragment's annotated view fields out of the inflated layout by id and nulls
 * them again on unbind. A missing id, or a view of the wrong type, makes the find call fail with
 * the field name in its message. deleteButton is not among these fields, because it is created in
 * code.
 */
package net.obdera.video.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdera.video.R;

public class MainFavoriteFragment_ViewBinding implements Unbinder {
  private MainFavoriteFragment target;

  @UiThread
  public MainFavoriteFragment_ViewBinding(MainFavoriteFragment target, View source) {
    this.target = target;

    target.btnManage = Utils.findRequiredViewAsType(source, R.id.btn_manage, "field 'btnManage'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", RelativeLayout.class);
    target.tvCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_check_all, "field 'tvCheckAll'", CheckBox.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // rlDelete is declared as a plain View, so it is looked up without a type cast.
    target.rlDelete = Utils.findRequiredView(source, R.id.rl_delete, "field 'rlDelete'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFavoriteFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnManage = null;
    target.topBar = null;
    target.tvCheckAll = null;
    target.tvCancel = null;
    target.rlDelete = null;
  }
}
