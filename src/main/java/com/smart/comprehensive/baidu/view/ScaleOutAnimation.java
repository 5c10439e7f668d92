/*
 * Shrinks a view to scale 0 on both axes with a configurable duration and interpolator, then hides
 * it and puts its scale back. When done it reports to an optional listener. Setters return this so
 * calls can be chained before animate().
 */
package com.smart.comprehensive.baidu.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 从View从有到无的动画
 */
public class ScaleOutAnimation extends Animation implements Combinable{

	TimeInterpolator interpolator;

	long duration;

	AnimationListener listener;

	/**
	 * Defaults are accelerate-decelerate easing, 500 ms and no listener.
	 */
	public ScaleOutAnimation(View view){
		this.view = view;
		interpolator = new AccelerateDecelerateInterpolator();
		duration = 500;
		listener = null;
	}

	@Override
	public void animate(){
		getAnimatorSet().start();
	}

	@SuppressLint("NewApi")
	@Override
	public AnimatorSet getAnimatorSet(){
		// Scale is captured when the set is built, not when it starts; these are the values
		// restored at the end.
		final float originalScaleX = view.getScaleX();
		final float originalScaleY = view.getScaleY();

		AnimatorSet scaleSet = new AnimatorSet();
		scaleSet.playTogether(
				ObjectAnimator.ofFloat(view, View.SCALE_X, 0),
				ObjectAnimator.ofFloat(view, View.SCALE_Y, 0));
		scaleSet.setInterpolator(interpolator);
		scaleSet.setDuration(duration);
		scaleSet.addListener(new AnimatorListenerAdapter(){
			@Override
			public void onAnimationEnd(Animator animation){
				// INVISIBLE keeps the view's space in the layout, and the scale is restored only
				// after hiding, so the view returns at its old size the next time it is shown,
				// with no visible jump.
				view.setVisibility(View.INVISIBLE);
				view.setScaleX(originalScaleX);
				view.setScaleY(originalScaleY);
				// The listener is read at the end, so one set after getAnimatorSet is still
				// called.
				if (getListener() != null){
					getListener().onAnimationEnd(ScaleOutAnimation.this);
				}
			}
		});
		return scaleSet;
	}

	public TimeInterpolator getInterpolator(){
		return interpolator;
	}

	@Override
	public ScaleOutAnimation setInterpolator(TimeInterpolator interpolator){
		this.interpolator = interpolator;
		return this;
	}

	@Override
	public long getDuration(){
		return duration;
	}

	@Override
	public ScaleOutAnimation setDuration(long duration){
		this.duration = duration;
		return this;
	}

	public AnimationListener getListener(){
		return listener;
	}

	@Override
	public ScaleOutAnimation setListener(AnimationListener listener){
		this.listener = listener;
		return this;
	}

}
