/*
 * Sets and clears the single name TextView of a VideoListAdapter.ViewHolder. ButterKnife.bind in
 * the holder's constructor finds this class through the holder's binary class name and calls the
 * constructor. unbind nulls the field.
 */
package net.obdera.video.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdera.video.R;

public class VideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private VideoListAdapter.ViewHolder target;

    @UiThread
    public VideoListAdapter$ViewHolder_ViewBinding(VideoListAdapter.ViewHolder target, View source) {
        this.target = target;
        // tv_name is required; a missing id or a view that is not a TextView makes this throw.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListAdapter.ViewHolder target = this.target;
        // A repeat unbind throws because target was cleared the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvName = null;
        }
    }
}
