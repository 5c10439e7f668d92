/*
 * Grows a view from scale 0 to scale 1 on both axes, making it visible first, with a configurable
 * duration and interpolator. When the animation ends it reports to an optional listener. Setters
 * return this so calls can be chained before animate().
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
 * 从View从无到有的动画
 */
public class ScaleInAnimation extends Animation implements Combinable{

	TimeInterpolator interpolator;

	long duration;

	AnimationListener listener;

	/**
	 * Defaults are accelerate-decelerate easing, 500 ms and no listener.
	 */
	public ScaleInAnimation(View view){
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
		// Each call snaps the view to scale 0 and shows it, so just building the set changes the
		// view, even before start.
		view.setScaleX(0);
		view.setScaleY(0);
		view.setVisibility(View.VISIBLE);
		AnimatorSet scaleSet = new AnimatorSet();
		scaleSet.playTogether(
				ObjectAnimator.ofFloat(view, View.SCALE_X, 1),
				ObjectAnimator.ofFloat(view, View.SCALE_Y, 1));
		scaleSet.setInterpolator(interpolator);
		scaleSet.setDuration(duration);
		scaleSet.addListener(new AnimatorListenerAdapter(){
			@Override
			public void onAnimationEnd(Animator animation){
				// The listener is read when the animation ends, so one set after getAnimatorSet is
				// still called.
				if (getListener() != null){
					getListener().onAnimationEnd(ScaleInAnimation.this);
				}
			}
		});
		return scaleSet;
	}

	public TimeInterpolator getInterpolator(){
		return interpolator;
	}

	@Override
	public ScaleInAnimation setInterpolator(TimeInterpolator interpolator){
		this.interpolator = interpolator;
		return this;
	}

	@Override
	public long getDuration(){
		return duration;
	}

	@Override
	public ScaleInAnimation setDuration(long duration){
		this.duration = duration;
		return this;
	}

	public AnimationListener getListener(){
		return listener;
	}

	@Override
	public ScaleInAnimation setListener(AnimationListener listener){
		this.listener = listener;
		return this;
	}

}
