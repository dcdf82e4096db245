/*
 * Plain SwipeRefreshLayout subclass with only the attribute constructor, so it can be declared by
 * this type in XML layouts and passed to HMRecyclerView.attach.
 */
package com.video.libraries.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新组件，由{@link HMRecyclerView#attach}接管刷新回调
 */
public class HMSwipeRefreshLayout extends SwipeRefreshLayout {

    public HMSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
