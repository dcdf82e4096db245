/*
 * A fragment base that merges three signals into one onVisibilityChanged callback: hidden changes,
 * the user-visible hint set by pagers, and resume/pause. The callback carries a flag for the first
 * time the fragment is shown. One inflated root view is kept across view re-creation; ButterKnife
 * views are bound on each onCreateView and unbound in onDestroyView. Subclasses supply the layout
 * id, initViews for one-time view setup, and initData, which runs in onCreate.
 */
package com.video.libraries.base;

import app.core.DebugConfig;
import app.util.LogUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hxyy.libraries.R;

/**
 * 所有fragment的基类，便于做些公共的功能处理
 *
 */
public abstract class HMBaseFragment extends BasicFragment {
    /** 用于解绑定的对象 */
    private Unbinder unbinder;
    /** 是否是第一次显示 */
    private boolean firstShowPending = true;
    /** 是否需要重新填充 */
    private boolean populatePending = false;
    /** 当前是否显示 */
    private boolean shown = false;
    /** 是否被隐藏 */
    private boolean hidden = false;
    /** 是否已经创建 */
    private boolean created = false;
    /** 根布局 */
    private View rootView;
    /** 显示次数 */
    private int shownCount;

    /**
     * A pending populate flag swallows exactly one dispatch and leaves shown unchanged. The first
     * time shown becomes true, onVisibilityChanged gets firstVisible true and the first-show flag
     * is cleared; every later change passes false.
     */
    private void dispatchShownChanged(boolean shown) {
        if (populatePending) {
            populatePending = false;
            return;
        }

        this.shown = shown;
        if (shown && firstShowPending) {
            firstShowPending = false;
            LogUtils.debug(tag, "isFirstShown");
            onVisibilityChanged(true, true);
        } else {
            onVisibilityChanged(shown, false);
        }
    }

    /**
     * Debug-only log of a running count: each show adds one and each hide subtracts one. A count
     * of 1 after a show, or 0 after a hide, is the balanced case and logs at info or warn. Any
     * other value logs as an error, which exposes unmatched show or hide events.
     */
    private void logShownChange(boolean shown) {
        if (!DebugConfig.isDebugMode()) {
            return;
        }

        String text;
        if (shown) {
            shownCount++;
            text = "onShownChanged -> true, " + shownCount;
            if (shownCount == 1) {
                LogUtils.info(tag, text);
            } else {
                LogUtils.error(tag, text);
            }
        } else {
            shownCount--;
            text = "onShownChanged -> false, " + shownCount;
            if (shownCount == 0) {
                LogUtils.warn(tag, text);
            } else {
                LogUtils.error(tag, text);
            }
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView, ViewGroup container, Bundle savedInstanceState);

    /**
     * The base version only feeds the debug show counter in logShownChange.
     */
    protected void onVisibilityChanged(boolean visible, boolean firstVisible) {
        logShownChange(visible);
    }

    protected abstract void initData();

    public boolean isShown() {
        return shown;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            view.setBackgroundResource(R.color.app_bg);
        }

        // Until this flag is set, setUserVisibleHint only records the hint and does not dispatch a
        // show change.
        created = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before any view exists, so it cannot touch views.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root view is kept across view re-creation, so initViews runs only once. On later
        // calls it is detached from its old parent, because a view can have only one parent, and
        // bound again, since onDestroyView unbound it.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            unbinder = ButterKnife.bind(bindTarget, rootView);
            initViews(rootView, container, savedInstanceState);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(bindTarget, rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Only the bound views are released; the root view stays in rootView for the next
            // onCreateView.
            unbinder.unbind();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.verbose(tag, "onHiddenChanged -> " + hidden);
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        this.dispatchShownChanged(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause counts as a hide only for a fragment that is not hidden, is marked visible to the
        // user and is currently shown, so an off-screen pager page reports nothing.
        if (!hidden && getUserVisibleHint() && shown) {
            this.dispatchShownChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same guards on resume keep an off-screen or hidden fragment from reporting a show,
        // and keep an already shown one from reporting twice.
        if (!hidden && getUserVisibleHint() && !shown) {
            this.dispatchShownChanged(true);
        }
    }

    public void setNeedPopulate() {
        LogUtils.debug(tag, "setNeedPopulate");
        // The next call to dispatchShownChanged is ignored and clears this flag.
        populatePending = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.verbose(tag, "setUserVisibleHint -> " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (created) {
            this.dispatchShownChanged(isVisibleToUser);
        }
    }
}
