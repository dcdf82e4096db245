/*
 * Shows the browsing-history list, where each row holder fills cover, title, author, URL and
 * update time from a BeanSyncItem's video. Tapping a row opens the player with that video.
 * Long-pressing goes through VideoLongClickListener to a confirm dialog, whose
 * DeleteConfirmListener calls deleteItem on the same holder.
 */
package net.obdera.video.adapter;

import app.image.GlideImageLoader;
import app.util.TimeUtils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.libraries.base.HMBaseAdapter;
import com.video.libraries.base.HMBaseViewHolder;

import net.obdera.video.R;
import net.obdera.video.api.AppApi;
import net.obdera.video.bean.BeanSyncItem;
import net.obdera.video.bean.BeanVideo;
import net.obdera.video.ui.activity.VideoPlayerActivity;

public class BrowsingHistoryAdapter extends HMBaseAdapter<BeanSyncItem> {

    public BrowsingHistoryAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected HMBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BrowsingHistoryViewHolder(inflateItemView(parent, R.layout.item_browsing_history));
    }

    class BrowsingHistoryViewHolder extends HMBaseViewHolder {
        @BindView(R.id.ivVideoCover)
        ImageView ivVideoCover;
        @BindView(R.id.tvVideoTitle)
        TextView tvVideoTitle;
        @BindView(R.id.tvVideoAuthor)
        TextView tvVideoAuthor;
        @BindView(R.id.tvVideoUrl)
        TextView tvVideoUrl;
        @BindView(R.id.tvTime)
        TextView tvTime;

        public BrowsingHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bind(int position) {
            BeanSyncItem item = getItem(position);
            // A null item hides the row instead of binding it. The else branch restores visibility
            // in case this holder was hidden for an earlier position.
            if (item == null) {
                itemView.setVisibility(View.GONE);
                return;
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
            BeanVideo video = item.getVideo();
            String cover = video.getCover();
            tvVideoAuthor.setText(video.getAuthor());
            tvVideoTitle.setText(video.getTitle());
            tvVideoUrl.setText(video.getVideoUrl());
            // An update time of 0 is shown as "--"; any other value is formatted with
            // TimeUtils.DEFAULT_FORMAT.
            String timeText = item.getUpdateTime() == 0 ? "--" : TimeUtils.formatTime(item.getUpdateTime(), TimeUtils.DEFAULT_FORMAT);
            tvTime.setText(timeText);
            // The video URL is passed along with the cover URL as the referer for the image
            // request.
            GlideImageLoader.loadImageWithReferer(activity, cover, video.getVideoUrl(), ivVideoCover, 5.0F, R.mipmap.ic_empty);
            // Both listeners are replaced on every bind, so they always capture the video and item
            // of the position being bound now.
            itemView.setOnLongClickListener(new VideoLongClickListener(this, activity, video, item));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayerActivity.start(activity, item.getVideo());
                }
            });
        }

        /**
         * Asks AppApi to remove the entry keyed by the video URL, with no callback. It then drops
         * the item from the local list and redraws the whole list at once, without waiting for the
         * request's outcome.
         */
        void deleteItem(BeanSyncItem item) {
            AppApi.getInstance().removeHistory(activity, item.getVideo().getVideoUrl(), null);
            getItems().remove(item);
            notifyDataSetChanged();
        }
    }
}
