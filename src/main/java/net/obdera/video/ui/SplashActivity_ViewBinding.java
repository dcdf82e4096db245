/*
 * Binds the splash screen's skip label and two layouts to its fields from the given root view and
 * clears them again on unbind; each lookup is required, and unbinding a second time throws.
 */
package net.obdera.video.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdera.video.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type fails here with an exception naming the field, not
    // later with a null.
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.rlLogoHor = Utils.findRequiredViewAsType(source, R.id.rl_logo_hor, "field 'rlLogoHor'", RelativeLayout.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tvSkip = null;
    target.rlLogoHor = null;
    target.layoutAd = null;
  }
}
