/*
 * Helpers for two UI animations: a rotation around a view's own center and a counter whose text
 * rises from one number to another.
 */
package com.ixlaza.quanliangpromote.util;

import android.animation.ValueAnimator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

public class AnimationUtils {

    /**
     * 绕自身中心旋转的动画
     */
    public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees, long duration, int repeatCount) {
        // A pivot at 0.5 of the view's own width and height is its center.
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        // repeatCount counts extra runs: 0 plays once and Animation.INFINITE loops.
        animation.setRepeatCount(repeatCount);
        // A linear interpolator keeps the spin speed even.
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * 文本数字从 from 递增到 to，后接单位
     */
    public static void autoIncrement(TextView textView, int from, int to, long duration, String unit) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        // Each frame writes the current integer and the unit; from 0 to 100 with % the text runs
        // 0%, 1% and so on up to 100%.
        animator.addUpdateListener(a -> textView.setText(a.getAnimatedValue() + unit));
        animator.start();
    }
}
