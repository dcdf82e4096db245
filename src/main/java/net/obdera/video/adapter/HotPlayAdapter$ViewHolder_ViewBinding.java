/*
 * Binds the two views of a HotPlayAdapter.ViewHolder and later releases them. ButterKnife.bind,
 * called in the holder's constructor, finds this class by the holder's binary class name plus
 * _ViewBinding and runs this constructor, which fills the holder's fields. unbind clears those
 * fields again.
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

public class HotPlayAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HotPlayAdapter.ViewHolder target;

    @UiThread
    public HotPlayAdapter$ViewHolder_ViewBinding(HotPlayAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws an exception quoting the field description when the id is absent from
        // the row layout or its view is not of the requested type.
        target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", AppCompatImageView.class);
        target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotPlayAdapter.ViewHolder target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivVideoCover = null;
            target.tvVideoTitle = null;
        }
    }
}
