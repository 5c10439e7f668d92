/*
 * Resizes a target view on each frame of a ValueAnimator by copying the animator's "width" and
 * "height" values into the view's layout params. The values are cast to Float, so the animator
 * must animate float values under those names. A name the animator does not carry is skipped, so
 * one animator can change just one dimension. Only FrameLayout and RelativeLayout params are
 * handled; views with other params are left as they are.
 */
package com.smart.comprehensive.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.torrevio.tools.data.SteelDataType;

public class LanmoAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private View animationView = null;

    public LanmoAnimatorUpdateListener(View view) {
        animationView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // Both branches do the same work, but each needs its own cast. An animated width of 240.7f
        // becomes 240, because intValue truncates.
        if (animationView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) animationView.getLayoutParams();
            if (!SteelDataType.isEmpty(animation.getAnimatedValue("width"))) {
                localLayoutParams.width = ((Float) animation.getAnimatedValue("width")).intValue();
            }
            if (!SteelDataType.isEmpty(animation.getAnimatedValue("height"))) {
                localLayoutParams.height = ((Float) animation.getAnimatedValue("height")).intValue();
            }
            // Setting the params back is what makes the view request a new layout at the new size.
            animationView.setLayoutParams(localLayoutParams);
        } else if (animationView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) animationView.getLayoutParams();
            if (!SteelDataType.isEmpty(animation.getAnimatedValue("width"))) {
                localLayoutParams.width = ((Float) animation.getAnimatedValue("width")).intValue();
            }
            if (!SteelDataType.isEmpty(animation.getAnimatedValue("height"))) {
                localLayoutParams.height = ((Float) animation.getAnimatedValue("height")).intValue();
            }
            animationView.setLayoutParams(localLayoutParams);
        }

    }

}
