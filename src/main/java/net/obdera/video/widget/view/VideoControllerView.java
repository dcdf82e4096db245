/*
 * Container that fills itself from a layout resource once XML inflation finishes, then binds its
 * views with ButterKnife.
 */
package net.obdera.video.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

public class VideoControllerView extends LinearLayout {


    public VideoControllerView(Context context) {
        super(context);
    }

    public VideoControllerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs only when the view comes from XML, so an instance built in code stays empty; inflating
     * with this as root adds the content as its children.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View contentView=View.inflate(getContext(), 2131427434, this);
        ButterKnife.bind(this, contentView);
    }
}
