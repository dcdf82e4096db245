/*
 * Wires the settings screen's four views into the activity's fields and releases them again. The
 * constructor looks each one up by id in the given root view and casts it, and unbind clears the
 * fields; unbind can run only once per binding.
 */
package net.obdera.video.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.libraries.widget.SettingItem;

import net.obdera.video.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.itemAutoPlayVideo = Utils.findRequiredViewAsType(source, R.id.item_auto_play_video, "field 'itemAutoPlayVideo'", SettingItem.class);
    target.itemAutoRotate = Utils.findRequiredViewAsType(source, R.id.item_auto_rotate, "field 'itemAutoRotate'", SettingItem.class);
    target.itemAboutUs = Utils.findRequiredViewAsType(source, R.id.item_about_us, "field 'itemAboutUs'", SettingItem.class);
    target.itemExit = Utils.findRequiredViewAsType(source, R.id.item_exit, "field 'itemExit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here, because the target was already dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAutoPlayVideo = null;
    target.itemAutoRotate = null;
    target.itemAboutUs = null;
    target.itemExit = null;
  }
}
