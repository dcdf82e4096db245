/*
 * Shows favorite videos with an optional check mode for multi-select. Check state lives in a
 * SparseBooleanArray keyed by list position. Row checkbox clicks and checkAll update that array,
 * then notifyCheckChanged recounts it for the OnItemCheckListener. getSelectedItems reads the same
 * array to return the checked videos.
 */
package net.obdera.video.adapter;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.libraries.base.HMBaseAdapter;
import com.video.libraries.base.HMBaseViewHolder;

import app.image.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.obdera.video.R;
import net.obdera.video.bean.BeanVideo;
import net.obdera.video.ui.activity.VideoPlayerActivity;

public class FavoriteVideoAdapter extends HMBaseAdapter<BeanVideo> {

    /**
     * Receives the checked count and the all-checked flag after every check change; it may stay
     * null, and then no counts are reported.
     */
    private OnItemCheckListener checkListener;

    /**
     * Toggling check mode rebinds every row, so checkboxes appear or disappear at once.
     */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        notifyDataSetChanged();
    }

    private boolean showCheck;
    /**
     * Positions that were never set read as unchecked (false).
     */
    private SparseBooleanArray checkedItems = new SparseBooleanArray();

    public FavoriteVideoAdapter(Activity activity) {
        super(activity);
        setNoMoreTip("");
    }

    public interface OnItemCheckListener {
        void onItemCheck(int count, boolean allCheck);
    }

    // Reports how many items are checked and whether all of them are.
    private void notifyCheckChanged() {
        if (checkListener == null) {
            return;
        }
        int size = getItems().size();
        // Counting starts at the item count and drops by one for each unchecked position. With 3
        // items and only positions 0 and 2 checked, count is 2 and allCheck is false. An empty
        // list reports 0 and true.
        int count = size;
        boolean allCheck = true;
        for (int i = 0; i < size; i++) {
            if (!checkedItems.get(i)) {
                count--;
                allCheck = false;
            }
        }
        checkListener.onItemCheck(count, allCheck);
    }

    @Override
    protected HMBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItemView(parent, R.layout.item_favorite_video));
    }

    class ViewHolder extends HMBaseViewHolder {

        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.checkbox)
        AppCompatCheckBox checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bind(int position) {
            final BeanVideo item = getItem(position);
            GlideImageLoader.loadImage(activity, item.getCover(), ivCover, 5.0F);
            checkbox.setVisibility(showCheck ? View.VISIBLE : View.GONE);
            if (showCheck) {
                // The checkbox state is restored only in check mode; otherwise it stays hidden and
                // its checked state is left as is.
                checkbox.setChecked(checkedItems.get(position));
            }
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the checkbox's new state at this position, then reports the recount.
                    checkedItems.put(position, checkbox.isChecked());
                    notifyCheckChanged();
                }
            });
            tvName.setText(item.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCheck) {
                        // In check mode a row tap clicks the checkbox, so the same listener
                        // records the change.
                        checkbox.performClick();
                    } else {
                        // Outside check mode, rapid repeated taps are dropped before the player is
                        // started.
                        if (isClickTooFast()) {
                            return;
                        }
                        VideoPlayerActivity.start(activity, item);
                    }
                }
            });
        }
    }

    /**
     * True marks every current position as checked; false clears all. The listener is notified
     * first, then rows rebind to show the new states.
     */
    public void checkAll(boolean checkAll) {
        if (checkAll) {
            int size = getItems().size();
            for (int i = 0; i < size; i++) {
                checkedItems.put(i, true);
            }
        } else {
            checkedItems.clear();
        }
        notifyCheckChanged();
        notifyDataSetChanged();
    }

    public List<BeanVideo> getSelectedItems() {
        List<BeanVideo> list = new ArrayList<>();
        int size = getItems().size();
        for (int i = 0; i < size; i++) {
            // Videos come back in list order.
            if (checkedItems.get(i)) {
                list.add(getItem(i));
            }
        }
        return list;
    }

    public void setOnCheckListener(OnItemCheckListener listener) {
        this.checkListener = listener;
    }
}
