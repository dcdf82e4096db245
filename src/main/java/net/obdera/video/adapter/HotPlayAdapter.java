/*
 * Shows BeanVideo items as rows with a cover image and a title, and opens the player for a tapped
 * video. The base adapter calls createItemViewHolder for each new row and bind(position) whenever
 * a row is shown. bind reads the item through getItem, fills the views and rewires the click
 * listener.
 */
package net.obdera.video.adapter;

import app.image.GlideImageLoader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.libraries.base.HMBaseAdapter;
import com.video.libraries.base.HMBaseViewHolder;

import net.obdera.video.R;
import net.obdera.video.bean.BeanVideo;
import net.obdera.video.ui.activity.VideoPlayerActivity;

public class HotPlayAdapter extends HMBaseAdapter<BeanVideo> {

    public HotPlayAdapter(Activity activity) {
        super(activity);
        // hasFooter and the no-more tip belong to the base adapter; this list turns the footer
        // flag off and gives the tip an empty text.
        hasFooter = false;
        setNoMoreTip("");
    }

    @Override
    protected HMBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItemView(parent, R.layout.item_hot_play));
    }

    class ViewHolder extends HMBaseViewHolder {

        @BindView(R.id.iv_video_cover)
        AppCompatImageView ivVideoCover;
        @BindView(R.id.tv_video_title)
        TextView tvVideoTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bind(int position) {
            final BeanVideo video = getItem(position);
            GlideImageLoader.loadImage(HotPlayAdapter.this.activity, video.getCover(), ivVideoCover, 5.0F);
            tvVideoTitle.setText(video.getTitle());
            // The listener is replaced on every bind because holders are reused. Capturing the
            // final video keeps a recycled row from opening the item it showed earlier.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is dropped, and the player is not started, whenever isClickTooFast
                    // returns true.
                    if (isClickTooFast()) {
                        return;
                    }
                    VideoPlayerActivity.start(HotPlayAdapter.this.activity, video);
                }
            });
        }
    }
}
