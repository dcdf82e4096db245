/*
 * Password input that draws a visibility icon at its right edge and switches between masked and
 * plain text when the icon is tapped. init applies masking, a 25-character limit and right
 * padding, and loads both icons. onDraw recomputes the icon's touch rectangle from the measured
 * size on every draw and paints the icon for the current state. onTouchEvent tests taps against
 * that rectangle, so the showPassword flag drives both the drawn icon and the transformation
 * method.
 */
package com.video.libraries.widget;

import app.util.DimenUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.hxyy.libraries.R;

public class PasswordEditText extends AppCompatEditText {

    private Drawable showIcon;
    private Drawable hideIcon;
    /**
     * Touch area in view coordinates, filled in by onDraw; it is empty until the first draw, so
     * taps before then never hit the icon.
     */
    private Rect iconRect;
    private int iconWidth = DimenUtils.dp2px(17.0F);
    private int iconHeight = DimenUtils.dp2px(10.0F);
    private int touchSize = DimenUtils.dp2px(30.0F);

    private boolean showPassword;

    public PasswordEditText(Context context) {
        super(context);
        init();
    }

    public PasswordEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A null transformation shows plain text and the password method masks it again; the caret is
     * then placed back at the end of the text.
     */
    private void togglePasswordVisibility() {
        showPassword = !showPassword;
        setTransformationMethod(showPassword ? null : PasswordTransformationMethod.getInstance());
        setSelection(getText().length());
    }

    private void init(){
        showPassword = false ;
        setFilters( new InputFilter[] { new InputFilter.LengthFilter(25) } );
        // The 50dp right padding keeps typed text clear of the 30dp icon touch area.
        setPadding(DimenUtils.dp2px(3.0F),0,DimenUtils.dp2px(50.0F),0);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        showIcon = getResources().getDrawable(R.drawable.ic_see_secret);

        hideIcon = getResources().getDrawable(R.drawable.ic_hide_secret);
        iconRect = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getMeasuredWidth() ;
        int h = getMeasuredHeight();
        super.onDraw(canvas);
        // square touch area at the right edge, vertically centred
        iconRect.left = w - touchSize;
        // With touchSize at 90 px, h=120 gives top 15 and bottom 105, while h=60 gives 0 to 60,
        // keeping the area inside the view; both icons are then centred in it.
        iconRect.top = h < touchSize ? 0 : (h - touchSize)/2 ;
        iconRect.right = iconRect.left + touchSize ;
        iconRect.bottom = h < touchSize ? h : (iconRect.top + touchSize) ;
        showIcon.setBounds((iconRect.left + (touchSize - iconWidth) / 2),(iconRect.top + (iconRect.height() -iconHeight) / 2),(iconRect.left + (touchSize - iconWidth) / 2 + iconWidth),(iconRect.top + (iconRect.height() -iconHeight) / 2 + iconHeight));
        hideIcon.setBounds((iconRect.left + (touchSize - iconWidth) / 2),(iconRect.top + (iconRect.height() -iconHeight) / 2),(iconRect.left + (touchSize - iconWidth) / 2 + iconWidth),(iconRect.top + (iconRect.height() -iconHeight) / 2 + iconHeight));
        Drawable drawable = showPassword ? showIcon : hideIcon;
        // The canvas follows the text's scroll; the icon stays over its touch zone.
        canvas.save();
        canvas.translate(getScrollX(), getScrollY());
        drawable.draw(canvas);
        canvas.restore();
    }

    // swallows context menu actions such as copy and paste
    @Override
    public boolean onTextContextMenuItem(int id) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // A release inside the icon toggles the state and is consumed, so the field does
                // not also treat it as a text tap.
                if(iconRect.contains((int)event.getX(), (int)event.getY())) {
                    togglePasswordVisibility();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Consuming a press on the icon keeps it from the field's own handling, while
                // presses elsewhere go on to super.
                if(iconRect.contains((int)event.getX(), (int)event.getY())) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
