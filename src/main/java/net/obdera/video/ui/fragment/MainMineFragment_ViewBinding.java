/*
 * Connects a MainMineFragment to its inflated layout. The constructor finds each required child
 * view by id inside the given root, checks its type and stores it in the matching fragment field,
 * and unbind clears those same fields again. The two calls are paired: the constructor runs on the
 * UI thread after inflation, unbind runs once when the view is torn down, and between them the
 * fragment can treat these fields as non-null.
 */
package net.obdera.video.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.libraries.widget.SettingItem;

import net.obdera.video.R;

public class MainMineFragment_ViewBinding implements Unbinder {
  private MainMineFragment target;

  @UiThread
  public MainMineFragment_ViewBinding(MainMineFragment target, View source) {
    // Kept so unbind knows which fragment to clear; once it is null, the binding counts as
    // released.
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field, so a layout change fails here at bind time rather than later as a null field.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.itemDownLoad = Utils.findRequiredViewAsType(source, R.id.item_download, "field 'itemDownLoad'", SettingItem.class);
    target.itemBrowseRecord = Utils.findRequiredViewAsType(source, R.id.item_browse_record, "field 'itemBrowseRecord'", SettingItem.class);
    target.itemFeedBack = Utils.findRequiredViewAsType(source, R.id.item_feed_back, "field 'itemFeedBack'", SettingItem.class);
    // rootView and btnDebug are looked up without a type check because their fields are plain
    // View.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.itemCheckUpdate = Utils.findRequiredViewAsType(source, R.id.item_check_update, "field 'itemCheckUpdate'", SettingItem.class);
    target.itemQqGroup = Utils.findRequiredViewAsType(source, R.id.item_qq_group, "field 'itemQqGroup'", SettingItem.class);
    target.itemSetting = Utils.findRequiredViewAsType(source, R.id.item_setting, "field 'itemSetting'", SettingItem.class);
    target.itemSync = Utils.findRequiredViewAsType(source, R.id.item_sync, "field 'itemSync'", SettingItem.class);
    target.itemClearCache = Utils.findRequiredViewAsType(source, R.id.item_clear_cache, "field 'itemClearCache'", SettingItem.class);
    target.btnDebug = Utils.findRequiredView(source, R.id.btn_debug, "field 'btnDebug'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMineFragment target = this.target;
    // A second unbind call reaches this throw because the first call already set the field to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the old view tree, so that tree can
    // be collected after the view is destroyed.
    target.ivUserAvatar = null;
    target.tvLogin = null;
    target.itemDownLoad = null;
    target.itemBrowseRecord = null;
    target.itemFeedBack = null;
    target.rootView = null;
    target.llLogin = null;
    target.itemCheckUpdate = null;
    target.itemQqGroup = null;
    target.itemSetting = null;
    target.itemSync = null;
    target.itemClearCache = null;
    target.btnDebug = null;
  }
}
