/*
 * Connects the player screen's seventeen views to the activity's fields and later releases them.
 * The constructor finds each view by id in the source root. Eight are kept as plain View, and nine
 * are cast to their concrete types, including the video player, web player, play list and text
 * views. unbind drops the target first, so a repeated call throws, then nulls every field.
 */
package net.obdera.video.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdera.video.R;
import net.obdera.video.widget.JCVideoPlayerHM;
import net.obdera.video.widget.WebPlayer;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    // findRequiredView fails with an error naming the field when the id is missing, so each of
    // these ids must exist in the inflated layout.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // The cast form also checks the view's class, so the layout must declare these ids with a
    // matching type.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", JCVideoPlayerHM.class);
    target.webPlayer = Utils.findRequiredViewAsType(source, R.id.web_player, "field 'webPlayer'", WebPlayer.class);
    target.rvPlayList = Utils.findRequiredViewAsType(source, R.id.rv_play_list, "field 'rvPlayList'", RecyclerView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.bgPlayList = Utils.findRequiredView(source, R.id.bg_play_list, "field 'bgPlayList'");
    target.tvRouteName = Utils.findRequiredViewAsType(source, R.id.tv_route_name, "field 'tvRouteName'", TextView.class);
    target.tvSwitchRoute = Utils.findRequiredViewAsType(source, R.id.tv_switch_route, "field 'tvSwitchRoute'", TextView.class);
    target.layoutPlayList = Utils.findRequiredView(source, R.id.layout_play_list, "field 'layoutPlayList'");
    target.btnWeb = Utils.findRequiredView(source, R.id.btn_web, "field 'btnWeb'");
    target.btnReport = Utils.findRequiredView(source, R.id.btn_report, "field 'btnReport'");
    target.btnPre = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre'");
    target.btnNext = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnRefresh = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'");
    target.btnCollection = Utils.findRequiredViewAsType(source, R.id.btn_collection, "field 'btnCollection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first is what makes a second unbind hit the exception above.
    this.target = null;

    // Each field bound in the constructor is reset here so the activity no longer holds the views.
    target.rootView = null;
    target.videoView = null;
    target.webPlayer = null;
    target.rvPlayList = null;
    target.tvIntro = null;
    target.tvName = null;
    target.tvInfo = null;
    target.bgPlayList = null;
    target.tvRouteName = null;
    target.tvSwitchRoute = null;
    target.layoutPlayList = null;
    target.btnWeb = null;
    target.btnReport = null;
    target.btnPre = null;
    target.btnNext = null;
    target.btnRefresh = null;
    target.btnCollection = null;
  }
}
