/*
 * Long-press handler for a browsing-history row. It keeps the row's holder, activity, video and
 * item, and shows a confirm dialog naming the video title. DeleteConfirmListener later reads the
 * holder and item back from it.
 */
package net.obdera.video.adapter;

import android.app.Activity;
import android.view.View;

import app.util.AlertDialogUtils;

import net.obdera.video.bean.BeanSyncItem;
import net.obdera.video.bean.BeanVideo;

class VideoLongClickListener implements View.OnLongClickListener {

    final Activity activity;
    final BeanVideo video;
    final BeanSyncItem item;
    final BrowsingHistoryAdapter.BrowsingHistoryViewHolder holder;

    VideoLongClickListener(BrowsingHistoryAdapter.BrowsingHistoryViewHolder holder, Activity activity, BeanVideo video, BeanSyncItem item) {
        this.holder = holder;
        this.activity = activity;
        this.video = video;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        AlertDialogUtils.showPositiveDialog(activity, "确定删除" + video.getTitle() + "吗？", new DeleteConfirmListener(this));
        // Returning false reports the long press as not consumed.
        return false;
    }
}
