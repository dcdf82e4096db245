/*
 * Shakes a view sideways with a TranslateAnimation, started through a helper that fills in a
 * default duration and can forward animation events to an AnimationCallback.
 */
package net.obdera.video.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import app.util.DimenUtils;

public class ShakeAnimator {
    public static void shake(View view){
        int width = DimenUtils.dp2px(5);
        TranslateAnimation anim = new TranslateAnimation(-width, +width, 0, 0);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatMode(Animation.REVERSE);
        // Eight repeats in reverse mode give nine passes of 30 ms each, about 270 ms, swinging
        // between 5 dp left and 5 dp right of the view's position.
        anim.setRepeatCount(8);
        anim.setDuration(30);

        startAnimation(view, anim, null);
    }

    private static void startAnimation(View v, Animation anim, final AnimationCallback callback){
        if (v == null || anim == null){
            return;
        }
        // A zero duration becomes 300 ms; shake sets 30 ms, so this default does not apply to it.
        if (anim.getDuration() == 0){
            anim.setDuration(300);
        }
        if (callback != null){
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    callback.onStart();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    callback.onEnd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    callback.onRepeat();
                }
            });
        }
        v.startAnimation(anim);
    }

    /**
     * Empty default methods let a caller override only the events it needs.
     */
    public static class AnimationCallback {
        public void onStart(){}
        public void onRepeat(){}
        public void onEnd(){}
    }
}
