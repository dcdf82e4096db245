/*
 * Base fragment holding a log tag, a page name, the host activity and a binding target for
 * subclasses. tag and pageName both default to the runtime class's simple name, and activity is
 * filled in once onAttach runs.
 */
package com.video.libraries.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * fragment的最底层基类，保存日志标签、页面名称、所在activity以及ButterKnife绑定的对象
 *
 */
public abstract class BasicFragment extends Fragment {
    /** 日志标签 */
    protected String tag = getClass().getSimpleName();
    /** 页面名称，用于统计 */
    protected String pageName = tag;
    /** 所在的activity，onAttach时设置 */
    protected Activity activity;
    /** ButterKnife绑定的对象 */
    protected Object bindTarget = this;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // activity stays null until the fragment is attached.
        activity = getActivity();
    }
}
