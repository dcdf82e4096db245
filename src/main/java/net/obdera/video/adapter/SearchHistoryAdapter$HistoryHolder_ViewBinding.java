/*
 * Looks up the clock icon, record text and delete icon of a SearchHistoryAdapter.HistoryHolder and
 * stores them in its fields, then nulls them on unbind. ButterKnife.bind in the holder's
 * constructor reaches this class through the holder's binary class name.
 */
package net.obdera.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdera.video.R;

public class SearchHistoryAdapter$HistoryHolder_ViewBinding implements Unbinder {
    private SearchHistoryAdapter.HistoryHolder target;

    @UiThread
    public SearchHistoryAdapter$HistoryHolder_ViewBinding(SearchHistoryAdapter.HistoryHolder target, View source) {
        this.target = target;
        // All three ids are required; a missing id or a view of the wrong type makes the lookup
        // throw with the quoted field description.
        target.ivSearchClock = Utils.findRequiredViewAsType(source, R.id.iv_search_clock, "field 'ivSearchClock'", ImageView.class);
        target.tvHistoryRecord = Utils.findRequiredViewAsType(source, R.id.tv_history_record, "field 'tvHistoryRecord'", TextView.class);
        target.ivDeleteRecord = Utils.findRequiredViewAsType(source, R.id.iv_delete_record, "field 'ivDeleteRecord'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHistoryAdapter.HistoryHolder target = this.target;
        // Only the first unbind succeeds; later calls throw because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivSearchClock = null;
            target.tvHistoryRecord = null;
            target.ivDeleteRecord = null;
        }
    }
}
