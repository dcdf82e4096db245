/*
 * Fills a list with numbered rows that ignore any stored data. Every position reports view type 0
 * and the item "", and the count is fixed at 11889 whatever the data holds. Each row shows its
 * position and, on tap, starts VideoPlayerActivity with a URL string built from that position.
 */
package net.obdera.video.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.libraries.base.HMBaseAdapter;
import com.video.libraries.base.HMBaseViewHolder;

import java.util.Locale;

import net.obdera.video.ui.activity.VideoPlayerActivity;

public class TestAdapter extends HMBaseAdapter<String> {

    public TestAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected int getItemType(int position, String item) {
        return 0;
    }

    @Override
    protected HMBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The layout is given as a raw integer resource id, and its root must be a TextView for
        // the cast in TestViewHolder to succeed.
        return new TestViewHolder(inflateItemView(parent, 2131427411));
    }

    @Override
    public String getItem(int position) {
        return "";
    }

    @Override
    public int getItemCount() {
        return 11889;
    }

    class TestViewHolder extends HMBaseViewHolder {

        TextView textView;

        public TestViewHolder(View itemView) {
            super(itemView);
            // The whole row view is cast, so a layout whose root is not a TextView fails here with
            // ClassCastException.
            textView = (TextView) itemView;
        }

        @Override
        protected void bind(final int position) {
            // position is final so the click listener below can capture it.
            textView.setText("" + position);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isClickTooFast()) {
                        return;
                    }
                    // String.format puts the position into the %d slot, so position 42 yields the
                    // pattern with 42 in it. Locale.CHINA fixes the formatting locale.
                    VideoPlayerActivity.start(activity, String.format(Locale.CHINA, "https://www.yeziyy.com/index.php/vod/detail/id/%d.html", position));
                }
            });
        }
    }
}
