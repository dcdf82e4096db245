/*
 * Binds the cover, name and checkbox fields of a favorite-video row holder to views looked up by
 * id, and clears them on unbind. Each view must exist with the expected type. Unbind nulls the
 * holder reference first, so a second call throws.
 */
package net.obdera.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdera.video.R;

public class FavoriteVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FavoriteVideoAdapter.ViewHolder target;

  @UiThread
  public FavoriteVideoAdapter$ViewHolder_ViewBinding(FavoriteVideoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.checkbox = null;
  }
}
