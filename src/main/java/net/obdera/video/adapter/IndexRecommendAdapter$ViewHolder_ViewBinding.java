/*
 * Fills the cover and title fields of an IndexRecommendAdapter.ViewHolder from its row view and
 * releases them on unbind. ButterKnife.bind in the holder's constructor locates this class from
 * the holder's binary name and calls the constructor.
 */
package net.obdera.video.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdera.video.R;

public class IndexRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
    private IndexRecommendAdapter.ViewHolder target;

    @UiThread
    public IndexRecommendAdapter$ViewHolder_ViewBinding(IndexRecommendAdapter.ViewHolder target, View source) {
        this.target = target;
        // The row layout must contain both ids with matching view types; otherwise the lookup
        // throws, naming the field.
        target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", AppCompatImageView.class);
        target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexRecommendAdapter.ViewHolder target = this.target;
        // Bindings can be cleared only once; a repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivVideoCover = null;
            target.tvVideoTitle = null;
        }
    }
}
