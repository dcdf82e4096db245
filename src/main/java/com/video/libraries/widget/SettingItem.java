/*
 * Settings row inflated from a layout holding a left icon, middle label, right label, right switch
 * and right icon. initViews reads the SettingItem XML attributes and passes them through the same
 * setters callers use later, so a missing drawable or empty text hides the matching view. The
 * switch and right icon appear only when their enable attributes are true. Getters expose the
 * child views for further setup, and startRotate/stopRotate spin or stop the left icon.
 */
package com.video.libraries.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.hxyy.libraries.R;

public class SettingItem extends FrameLayout {

    private ImageView leftImageView;
    private TextView middleTextView;
    private TextView rightTextView;
    private ImageView rightImageView;
    private SwitchCompat rightSwitch;
    private boolean rightSwitchEnabled;
    /**
     * Defaults to checked, which is also the value used when no attributes are given.
     */
    private boolean rightSwitchChecked = true;
    private boolean rightImageEnabled;

    public SettingItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context,attrs);
    }

    public SettingItem(@NonNull Context context, @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context,attrs);
    }

    private void initViews(Context context,AttributeSet attr){
        // Passing this as the root attaches the layout to this view, and the returned root is
        // searched for the children.
        View view = inflate(context, R.layout.view_setting_item,this);
        leftImageView = view.findViewById(R.id.ivLeft);
        middleTextView = view.findViewById(R.id.tvMiddle);
        rightTextView = view.findViewById(R.id.tvRight);
        rightSwitch = view.findViewById(R.id.switchRight);
        rightImageView = view.findViewById(R.id.ivRight);
        CharSequence middleText = null ;
        CharSequence rightText = null ;
        Drawable leftImage = null;
        Drawable rightImageDrawable = null ;
        // With no attributes every local stays null, so the left icon and middle text end up gone,
        // the right text invisible, the switch gone but checked, and the right icon gone.
        if (attr != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attr,R.styleable.SettingItem);
            leftImage = typedArray.getDrawable(R.styleable.SettingItem_leftImage);
             middleText = typedArray.getText(R.styleable.SettingItem_middleText);
             rightText = typedArray.getText(R.styleable.SettingItem_rightText);
            rightSwitchEnabled = typedArray.getBoolean(R.styleable.SettingItem_rightSwitchEnable, false);
            rightSwitchChecked = typedArray.getBoolean(R.styleable.SettingItem_rightSwitchChecked, true);
            rightImageDrawable  = typedArray.getDrawable(R.styleable.SettingItem_rightImage);
            rightImageEnabled  = typedArray.getBoolean(R.styleable.SettingItem_rightImageEnable, false);
            typedArray.recycle();
        }
        setLeftImage(leftImage);
        setMiddleText(middleText);
        setRightText(rightText);
        rightSwitch.setVisibility(rightSwitchEnabled ? View.VISIBLE :View.GONE);
        rightSwitch.setChecked(rightSwitchChecked);
        rightImageView.setVisibility(rightImageEnabled ? View.VISIBLE :View.GONE);
        // A null drawable leaves the right icon with whatever image the layout sets.
        if (rightImageDrawable != null) {
            rightImageView.setImageDrawable(rightImageDrawable);
        }
    }

    public ImageView getIvLeft(){
        return leftImageView;
    }

    public ImageView getIvRight(){
        return rightImageView;
    }

    public SwitchCompat getSwitchRight(){
        return rightSwitch;
    }

    public TextView getTvMiddle(){
        return middleTextView;
    }

    public TextView getTvRight(){
        return rightTextView;
    }


    public void setLeftImage(Drawable leftImageDrawable) {
        // Null removes the icon from the layout; a drawable makes it visible again.
        if (leftImageDrawable == null) {
            leftImageView.setVisibility(GONE);
        } else {
            leftImageView.setVisibility(VISIBLE);
            leftImageView.setImageDrawable(leftImageDrawable);
        }
    }

    public void setMiddleText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            middleTextView.setVisibility(GONE);
        } else {
            middleTextView.setVisibility(VISIBLE);
            middleTextView.setText(text);
        }
    }
    public void setRightText(CharSequence text) {
        // Unlike the middle label, empty text only makes this label invisible, so it keeps its
        // space in the row.
        if (TextUtils.isEmpty(text)) {
            rightTextView.setVisibility(View.INVISIBLE);
        } else {
            rightTextView.setVisibility(VISIBLE);
            rightTextView.setText(text);
        }
    }

    public void startRotate(){
        // One full turn about the icon's centre every 500 ms, restarting from 0 and repeating
        // until stopRotate clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        leftImageView.startAnimation(rotateAnimation);
    }

    public void stopRotate(){
        leftImageView.clearAnimation();
    }


}
