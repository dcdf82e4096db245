/*
 * Lists BeanVideoPage entries by name, marks one entry as selected and reports taps to an optional
 * OnVideoClickListener. The selection is adapter state that every bind reads, and setCurrentVideo
 * rebinds all rows so the mark moves. An optional text colour, set through either setTextColor
 * overload, is applied in bind before the selected state.
 */
package net.obdera.video.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.libraries.base.HMBaseAdapter;
import com.video.libraries.base.HMBaseViewHolder;

import net.obdera.video.R;
import net.obdera.video.bean.BeanVideoPage;

public class VideoListAdapter extends HMBaseAdapter<BeanVideoPage> {

    /**
     * Compared by reference in bind, so only the same instance held in the list shows as selected,
     * and null selects no row.
     */
    private BeanVideoPage currentVideo;
    private OnVideoClickListener videoClickListener;
    private ColorStateList textColors;

    public VideoListAdapter(Activity activity) {
        super(activity);
        setNoMoreTip("");
    }

    @Override
    protected HMBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItemView(parent, R.layout.item_video_list));
    }

    public BeanVideoPage getCurrentVideo() {
        return currentVideo;
    }

    public void setCurrentVideo(BeanVideoPage currentVideo) {
        this.currentVideo = currentVideo;
        // Without a full rebind, the previously selected row would keep its selected state on
        // screen.
        notifyDataSetChanged();
    }

    public void setOnVideoClickListener(OnVideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    /**
     * Neither setTextColor overload rebinds rows, so rows already shown take the new colour only
     * when next bound.
     */
    public void setTextColor(int textColor) {
        // A single empty state set matches every view state, so the colour stays the same whether
        // or not the row is selected.
        this.textColors = new ColorStateList(
                new int[][]{
                        new int[]{}
                },
                new int[]{
                        textColor
                }
        );
    }

    public void setTextColor(ColorStateList textColors) {
        this.textColors = textColors;
    }

    class ViewHolder extends HMBaseViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bind(int position) {
            final BeanVideoPage video = getItem(position);
            // With no colour set, the TextView keeps the colour it already has, including one
            // applied when the holder was bound earlier.
            if (textColors != null) {
                tvName.setTextColor(textColors);
            }
            tvName.setText(video.getName());
            tvName.setSelected(currentVideo == video);
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickTooFast()) {
                        return;
                    }
                    // A tap is dropped when isClickTooFast returns true or no listener is set.
                    if (videoClickListener != null) {
                        videoClickListener.onVideoClick(video);
                    }
                }
            });
        }
    }

    public interface OnVideoClickListener {
        void onVideoClick(BeanVideoPage video);
    }
}
