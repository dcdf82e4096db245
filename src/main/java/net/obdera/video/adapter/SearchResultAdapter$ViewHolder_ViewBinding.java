/*
 * Wires the five views of a SearchResultAdapter.ViewHolder (cover, title, author, latest and
 * source-host text) from the row view, and detaches them again on unbind. ButterKnife.bind in the
 * holder's constructor finds this class from the holder's binary name and invokes this constructor
 * with the holder and its item view.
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

public class SearchResultAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchResultAdapter.ViewHolder target;

    @UiThread
    public SearchResultAdapter$ViewHolder_ViewBinding(SearchResultAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup is required and throws, quoting the field description, if the id is missing
        // from item_search_result or its view has a different type.
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.tvComicTitle = Utils.findRequiredViewAsType(source, R.id.tv_comic_title, "field 'tvComicTitle'", TextView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvLatest = Utils.findRequiredViewAsType(source, R.id.tv_latest, "field 'tvLatest'", TextView.class);
        target.tvSourceUrl = Utils.findRequiredViewAsType(source, R.id.tv_source_url, "field 'tvSourceUrl'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultAdapter.ViewHolder target = this.target;
        // After the first successful unbind, target is null, so any further call throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivCover = null;
            target.tvComicTitle = null;
            target.tvAuthor = null;
            target.tvLatest = null;
            target.tvSourceUrl = null;
        }
    }
}
