/*
 * Connects a WebPlayer to the views of its inflated layout and later disconnects it. The
 * constructor looks up each view by id in the given source view and stores it in the matching
 * WebPlayer field. unbind then sets those same fields to null. WebPlayer reaches this class
 * through ButterKnife.bind in initView.
 */
package net.obdera.video.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdera.video.R;

public class WebPlayer_ViewBinding implements Unbinder {
    private WebPlayer target;

    @UiThread
    public WebPlayer_ViewBinding(WebPlayer target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or the view has another type, so a layout lacking any of these ids fails at
        // construction.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        // topBar only has to exist. Any View type is accepted.
        target.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.ivHome = Utils.findRequiredViewAsType(source, R.id.ivHome, "field 'ivHome'", ImageView.class);
        target.ivFull = Utils.findRequiredViewAsType(source, R.id.ivFull, "field 'ivFull'", ImageView.class);
        target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layoutMenu, "field 'layoutMenu'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDisclaim = Utils.findRequiredViewAsType(source, R.id.tvDisclaim, "field 'tvDisclaim'", TextView.class);
        target.fullVideoContainer = Utils.findRequiredViewAsType(source, R.id.fullVideoContainer, "field 'fullVideoContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebPlayer target = this.target;
        // target is cleared before the fields are nulled, so a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the binding holds no view references. WebPlayer's progress
        // callback checks for this null.
        target.webView = null;
        target.progress = null;
        target.topBar = null;
        target.ivBack = null;
        target.ivHome = null;
        target.ivFull = null;
        target.layoutMenu = null;
        target.tvTitle = null;
        target.tvDisclaim = null;
        target.fullVideoContainer = null;
    }
}
