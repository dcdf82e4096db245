/*
 * Provides a list adapter over String items that inflates the index recommendation row layout and
 * binds nothing. Each row therefore shows the layout as inflated, with no data and no click
 * handling. The constructor turns off the footer flag inherited from the base adapter.
 */
package net.obdera.video.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.video.libraries.base.HMBaseAdapter;
import com.video.libraries.base.HMBaseViewHolder;

import net.obdera.video.R;

public class VideoIndexCommandAdapter extends HMBaseAdapter<String> {

    public VideoIndexCommandAdapter(Activity activity) {
        super(activity);
        hasFooter = false;
    }

    @Override
    protected HMBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new CommandViewHolder(
                inflateItemView(parent, R.layout.item_index_recommend));
    }

    class CommandViewHolder extends HMBaseViewHolder {

        public CommandViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Left empty: items are never read, so a row's content comes only from the inflated
         * layout.
         */
        @Override
        protected void bind(int position) {

        }
    }
}
