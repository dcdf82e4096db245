/*
 * Shows BeanVideo items as cover-and-title cells whose top padding depends on position, and turns
 * a tap into a search for the video's title rather than playback. bind fetches the item, sets all
 * four paddings, loads the cover along with the video URL and replaces the click listener.
 */
package net.obdera.video.adapter;

import app.image.GlideImageLoader;
import app.util.DimenUtils;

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
import net.obdera.video.ui.activity.SearchInputActivity;

public class IndexRecommendAdapter extends HMBaseAdapter<BeanVideo> {

    public IndexRecommendAdapter(Activity activity) {
        super(activity);
        setNoMoreTip("");
    }

    @Override
    protected HMBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItemView(parent, R.layout.item_index_recommend));
    }

    class ViewHolder extends HMBaseViewHolder {
        @BindView(R.id.iv_video_cover)
        AppCompatImageView ivVideoCover;
        @BindView(R.id.tv_video_title)
        TextView tvVideoTitle;
        private int itemPadding;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The pixel value from DimenUtils.dp2px(10.0F) is computed once per holder, and every
            // later bind reuses it.
            itemPadding = DimenUtils.dp2px(10.0F);
        }

        @Override
        protected void bind(int position) {
            final BeanVideo video = getItem(position);
            // the first row gets a doubled top padding
            itemView.setPadding(itemPadding, position < 3 ? itemPadding * 2 : itemPadding, itemPadding, itemPadding);
            // Unlike the hot-play list, this call also passes the video URL and the
            // ic_video_placeholder mipmap to the loader.
            GlideImageLoader.loadImageWithReferer(
                    activity, video.getCover(), video.getVideoUrl(), ivVideoCover, 5.0F,
                    R.mipmap.ic_video_placeholder);
            tvVideoTitle.setText(video.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickTooFast()) {
                        return;
                    }
                    // A tap opens SearchInputActivity with the video's title rather than the
                    // player, unless isClickTooFast returns true.
                    SearchInputActivity.start(activity, video.getTitle());
                }
            });
        }
    }
}
