package net.obdera.video.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, 2131230848, "field 'etSearch'", EditText.class);
    target.ivDeleteSearchText = Utils.findRequiredViewAsType(source, 2131230907, "field 'ivDeleteSearchText'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, 2131231100, "field 'tvSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivDeleteSearchText = null;
    target.tvSearch = null;
  }
}
