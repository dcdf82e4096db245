/*
 * Supplies a toolbar action view: a text label inside a FrameLayout, with white 14sp text and a
 * fixed default label. Setters forward to the label, except the margin setters, which pad the
 * outer container so that space appears around the label's background. Every request for an action
 * view returns the same container instance.
 */
package net.obdera.video.widget;

import app.util.DimenUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.view.ActionProvider;

public class TextActionProvider extends ActionProvider
{
    private FrameLayout container;
    private TextView textView;

    public TextActionProvider(Context context)
    {
        super(context);
        // Base spacing unit. Horizontal padding is twice this value and the gap to the icon is a
        // third of it by integer division, so 30 gives padding 60/30/60/30 and a gap of 10.
        int padding = DimenUtils.dp2px(10);
        container = new FrameLayout(context);
        textView = new TextView(context);
        textView.setText("菜单");
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(14);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setCompoundDrawablePadding(padding / 3);
        container.addView(textView);
    }

    @Override
    public View onCreateActionView()
    {
        return container;
    }

    public void setBackgroundResource(@DrawableRes int resId)
    {
        textView.setBackgroundResource(resId);
    }

    public void setIconRes(@DrawableRes int resId)
    {
        Drawable drawable = textView.getResources().getDrawable(resId);
        int size = DimenUtils.dp2px(14);
        // Scales the icon to a fixed height while keeping its aspect ratio: a 48x24 drawable with
        // size 42 gets bounds 84x42. The bounds must be set first because setCompoundDrawables
        // uses them as they are.
        drawable.setBounds(0, 0, (int) ((float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() * size), size);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public void setMargin(int margin)
    {
        // Padding on the container acts as a margin around the label, outside the label's
        // background.
        container.setPadding(margin, margin, margin, margin);
    }

    public void setMargin(int left, int top, int right, int bottom)
    {
        container.setPadding(left, top, right, bottom);
    }

    public void setOnClickListener(View.OnClickListener listener)
    {
        textView.setOnClickListener(listener);
    }

    public void setPadding(int padding)
    {
        textView.setPadding(padding, padding, padding, padding);
    }

    public void setPadding(int left, int top, int right, int bottom)
    {
        textView.setPadding(left, top, right, bottom);
    }

    public void setText(String text)
    {
        textView.setText(text);
    }

    public void setTextColor(int color)
    {
        textView.setTextColor(color);
    }

    public void setTextSize(int size)
    {
        // Forwards to TextView.setTextSize(float), which reads the value as sp.
        textView.setTextSize(size);
    }
}
