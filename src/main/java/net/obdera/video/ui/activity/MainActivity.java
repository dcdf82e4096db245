/*
 * Shows one of three tab fragments in fl_content and switches between them when one of three
 * TextViews is clicked. showTab creates a tab's fragment the first time that tab is selected and
 * tags it "tab" plus its index. After that the fragment is only shown or hidden, and the same pass
 * recolors every tab's text. A back press goes first to a single registered listener, which may
 * consume it before the default handling runs.
 */
package net.obdera.video.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.obdera.video.R;
import net.obdera.video.ui.base.BaseActivity;
import net.obdera.video.ui.fragment.MainFavoriteFragment;
import net.obdera.video.ui.fragment.MainIndexFragment;
import net.obdera.video.ui.fragment.MainMineFragment;

/**
 * 首页：首页、收藏、我的三个标签
 */
public class MainActivity extends BaseActivity {

    /**
     * The array order fixes each tab's index (0 index, 1 favorite, 2 mine). newTab and the "tab" +
     * index fragment tags rely on the same order.
     */
    private TextView[] tabs;
    private OnBackPressListener onBackPressListener;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Brings back the existing main screen instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabs = new TextView[]{findViewById(R.id.tab_index), findViewById(R.id.tab_favorite), findViewById(R.id.tab_mine)};
        for (int i = 0; i < tabs.length; i++) {
            // Each click listener needs its own final copy of the loop index. Without it, the
            // listener could not capture the value.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // Fragments are found by tag. So fragments that the FragmentManager restores after the
        // activity is recreated are shown again, not added a second time.
        showTab(0);
    }

    /**
     * Any index other than 0 or 1 falls through to the mine fragment.
     */
    private Fragment newTab(int index) {
        if (index == 0) return MainIndexFragment.newInstance(false);
        if (index == 1) return MainFavoriteFragment.newInstance(false);
        return MainMineFragment.newInstance(false);
    }

    /**
     * Tabs are added on first use and then only shown or hidden, so each keeps its state and
     * gets onHiddenChanged.
     */
    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // A null result means this tab has never been selected. Only the selected index
            // creates a fragment; other null tabs are skipped.
            Fragment fragment = fm.findFragmentByTag("tab" + i);
            if (i == index) {
                if (fragment == null) {
                    ft.add(R.id.fl_content, newTab(i), "tab" + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            // The selected tab's text takes the first color and every other tab the second. This
            // happens in the same loop that shows and hides the fragments.
            tabs[i].setTextColor(i == index ? 0xFF5A7BF0 : 0xFF666666);
        }
        // commitNow executes the transaction before returning. A fragment added here is therefore
        // found by tag on the very next click. With a deferred commit, a quick second click would
        // see null and add a duplicate.
        ft.commitNow();
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and null removes it.
     */
    public void setOnBackPressListener(OnBackPressListener listener) {
        this.onBackPressListener = listener;
    }

    @Override
    public void onBackPressed() {
        // If the listener returns true, the press is consumed. If there is no listener or it
        // returns false, the default back handling runs.
        if (onBackPressListener != null && onBackPressListener.onBackIntercepted()) {
            return;
        }
        super.onBackPressed();
    }

    public interface OnBackPressListener {
        boolean onBackIntercepted();
    }
}
