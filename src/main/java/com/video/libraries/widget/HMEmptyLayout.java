package com.video.libraries.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 列表为空时显示的视图，默认是一行提示文字，可用{@link #setEmptyView(View)}替换。
 * It takes no touches, so a pull on it still reaches the refresh layout underneath.
 */
public class HMEmptyLayout extends FrameLayout {
    private static final String DEFAULT_TIP = "暂无数据";
    private TextView tipView;

    public HMEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(0xFF999999);
        tipView.setText(DEFAULT_TIP);
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEmptyView(View view) {
        removeAllViews();
        tipView = null;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows tip in the default view, or the default tip when it is empty. A view set by
     * setEmptyView is left as it is.
     */
    public void setTip(CharSequence tip) {
        if (tipView != null) {
            tipView.setText(TextUtils.isEmpty(tip) ? DEFAULT_TIP : tip);
        }
    }
}
