/*
 * Binds the five view fields of a browsing-history row holder to views looked up by id in the row
 * layout, and clears them again on unbind. The constructor fetches each view as a required view of
 * the expected type, so a missing id or a wrong view type stops construction.
 */
package net.obdera.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdera.video.R;

public class BrowsingHistoryAdapter$BrowsingHistoryViewHolder_ViewBinding implements Unbinder {
  private BrowsingHistoryAdapter.BrowsingHistoryViewHolder target;

  @UiThread
  public BrowsingHistoryAdapter$BrowsingHistoryViewHolder_ViewBinding(
      BrowsingHistoryAdapter.BrowsingHistoryViewHolder target, View source) {
    this.target = target;

    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.ivVideoCover, "field 'ivVideoCover'", ImageView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tvVideoTitle, "field 'tvVideoTitle'", TextView.class);
    target.tvVideoAuthor = Utils.findRequiredViewAsType(source, R.id.tvVideoAuthor, "field 'tvVideoAuthor'", TextView.class);
    target.tvVideoUrl = Utils.findRequiredViewAsType(source, R.id.tvVideoUrl, "field 'tvVideoUrl'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowsingHistoryAdapter.BrowsingHistoryViewHolder target = this.target;
    // The holder reference is nulled before the fields are cleared, so a second unbind throws here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoCover = null;
    target.tvVideoTitle = null;
    target.tvVideoAuthor = null;
    target.tvVideoUrl = null;
    target.tvTime = null;
  }
}
