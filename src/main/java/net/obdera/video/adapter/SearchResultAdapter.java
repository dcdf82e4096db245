/*
 * Shows search results as rows with a cover, title, actor, latest-entry and source-host text, and
 * opens the player for a tapped result. bind fills the views from a
 * JBeanSearchResult.SearchResultItem. On a tap it converts the item with toVideo before passing it
 * to VideoPlayerActivity.
 */
package net.obdera.video.adapter;

import app.image.GlideImageLoader;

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
import net.obdera.video.bean.JBeanSearchResult;
import net.obdera.video.ui.activity.VideoPlayerActivity;

public class SearchResultAdapter extends HMBaseAdapter<JBeanSearchResult.SearchResultItem> {

    public SearchResultAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected HMBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItemView(parent, R.layout.item_search_result));
    }

    class ViewHolder extends HMBaseViewHolder {
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_comic_title)
        TextView tvComicTitle;
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.tv_latest)
        TextView tvLatest;
        @BindView(R.id.tv_source_url)
        TextView tvSourceUrl;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bind(int position) {
            final JBeanSearchResult.SearchResultItem item = getItem(position);
            // Besides the cover URL, the result's own URL and the ic_video_placeholder mipmap are
            // passed to the loader.
            GlideImageLoader.loadImageWithReferer(
                    activity, item.getCover(), item.getUrl(), ivCover, 5.0F,
                    R.mipmap.ic_video_placeholder);

            tvComicTitle.setText(item.getTitle());
            // Each line joins a fixed Chinese label and a value by string concatenation, so a null
            // value appears as the text null.
            tvAuthor.setText("演员：" + item.getAuthor());
            tvLatest.setText("最新：" + item.getLatestChapter());
            tvSourceUrl.setText("源网站" + item.getHost());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickTooFast()) {
                        return;
                    }
                    // The result is converted with toVideo only at tap time. Taps are dropped when
                    // isClickTooFast returns true.
                    VideoPlayerActivity.start(activity, item.toVideo());
                }
            });
        }
    }
}
