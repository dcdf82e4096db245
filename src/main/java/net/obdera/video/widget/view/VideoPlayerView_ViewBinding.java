/*
 * Fills and clears the annotated view fields of a VideoPlayerView. The constructor looks up each
 * id in the source view and stores the typed result, and unbind drops every reference, once.
 */
package net.obdera.video.widget.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;
import net.obdera.video.R;

public class VideoPlayerView_ViewBinding implements Unbinder {
  private VideoPlayerView target;

  @UiThread
  public VideoPlayerView_ViewBinding(VideoPlayerView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is of another type, so the
    // layout must contain all six views.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", JCVideoPlayerSimple.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.ivHome, "field 'ivHome'", ImageView.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
    target.ivDisclaimer = Utils.findRequiredViewAsType(source, R.id.ivDisclaimer, "field 'ivDisclaimer'", ImageView.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rlTopLayout, "field 'rlTopLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerView target = this.target;
    // A second unbind throws; setting target to null first is what makes this check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released along with the layout.
    target.videoView = null;
    target.ivBack = null;
    target.ivHome = null;
    target.ivFavorite = null;
    target.ivDisclaimer = null;
    target.rlTopLayout = null;
  }
}
