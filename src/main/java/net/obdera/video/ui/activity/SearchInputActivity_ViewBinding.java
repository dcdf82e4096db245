/*
 * Binds the search screen's views to the activity's fields and releases them again. The
 * constructor looks up each view in source by id and stores it on the target. unbind clears those
 * same fields and the stored target, and may run only once per binding.
 */
package net.obdera.video.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.libraries.widget.HMEmptyLayout;
import com.video.libraries.widget.HMRecyclerView;
import com.video.libraries.widget.HMSwipeRefreshLayout;

import net.obdera.video.R;

public class SearchInputActivity_ViewBinding implements Unbinder {
  private SearchInputActivity target;

  @UiThread
  public SearchInputActivity_ViewBinding(SearchInputActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and the quoted field name goes
    // into that error. The AsType variants also cast to the given class and fail on a view of
    // another type.
    target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.inputContainer = Utils.findRequiredView(source, R.id.input_container, "field 'inputContainer'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivDeleteSearchText = Utils.findRequiredViewAsType(source, R.id.iv_delete_search_text, "field 'ivDeleteSearchText'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivDeleteHistory = Utils.findRequiredViewAsType(source, R.id.iv_delete_history, "field 'ivDeleteHistory'", ImageView.class);
    target.layoutHot = Utils.findRequiredView(source, R.id.layout_hot, "field 'layoutHot'");
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    target.rlHistoryLayout = Utils.findRequiredViewAsType(source, R.id.rl_history_layout, "field 'rlHistoryLayout'", RelativeLayout.class);
    // Both lists and the swipe layout use the library's widget types, so the layout must declare
    // those classes for these ids.
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", HMRecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", HMEmptyLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", HMRecyclerView.class);
    target.btnScrollToTop = Utils.findRequiredViewAsType(source, R.id.btnScrollToTop, "field 'btnScrollToTop'", ImageView.class);
    target.rvContainer = Utils.findRequiredViewAsType(source, R.id.rvContainer, "field 'rvContainer'", FrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", HMSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchInputActivity target = this.target;
    // A second unbind fails fast instead of clearing an already released activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target is what makes a repeated call hit the check above.
    this.target = null;

    // Every bound field is set to null, so activity code that runs after unbind sees null views.
    target.topLayout = null;
    target.inputContainer = null;
    target.etSearch = null;
    target.ivDeleteSearchText = null;
    target.tvSearch = null;
    target.ivDeleteHistory = null;
    target.layoutHot = null;
    target.rvHot = null;
    target.rlHistoryLayout = null;
    target.rvHistory = null;
    target.emptyLayout = null;
    target.recyclerView = null;
    target.btnScrollToTop = null;
    target.rvContainer = null;
    target.swipeRefreshLayout = null;
  }
}
