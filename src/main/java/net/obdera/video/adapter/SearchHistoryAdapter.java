/*
 * Lists search history entries by their search key and offers two actions per row. Tapping the row
 * goes to an optional OnItemClickListener. Tapping the delete icon asks for confirmation before
 * the hosting SearchInputActivity deletes the entry. The adapter keeps the activity both as the
 * base adapter's context and as a typed reference, so it can show dialogs on it and call delete.
 */
package net.obdera.video.adapter;

import app.util.AlertDialogUtils;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.libraries.base.HMBaseAdapter;
import com.video.libraries.base.HMBaseViewHolder;

import net.obdera.video.R;
import net.obdera.video.bean.local.LBeanSearchHistory;
import net.obdera.video.ui.activity.SearchInputActivity;

/**
 * 搜索历史记录
 */
public class SearchHistoryAdapter extends HMBaseAdapter<LBeanSearchHistory> {

    /**
     * Typed as SearchInputActivity rather than Activity because delete is called on it.
     */
    private SearchInputActivity searchActivity;
    /**
     * May be null; until setOnItemClickListener is called, row taps do nothing.
     */
    private OnItemClickListener itemClickListener;

    public SearchHistoryAdapter(SearchInputActivity activity) {
        super(activity);
        this.searchActivity = activity;
    }

    @Override
    protected HMBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(inflateItemView(parent, R.layout.item_search_history));
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the entry of the row that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(LBeanSearchHistory history);
    }


    class HistoryHolder extends HMBaseViewHolder {

        @BindView(R.id.iv_search_clock)
        ImageView ivSearchClock;
        @BindView(R.id.tv_history_record)
        TextView tvHistoryRecord;
        @BindView(R.id.iv_delete_record)
        ImageView ivDeleteRecord;

        public HistoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bind(int position) {
            final LBeanSearchHistory item = getItem(position);
            // When getItem returns null, nothing on the row is set or wired.
            if (item != null) {
                String searchKey = item.getSearchKey();
                tvHistoryRecord.setText(searchKey);
                ivDeleteRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion happens only from the dialog's positive button. The entry
                        // deleted is the one captured when this row was bound.
                        AlertDialogUtils.showPositiveDialog(searchActivity, "确认删除该记录吗 ?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                searchActivity.delete(item);
                            }
                        });
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Row taps have no isClickTooFast check here, so each tap reaches the
                        // listener when one is set.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(item);
                        }
                    }
                });
            }
        }
    }
}
