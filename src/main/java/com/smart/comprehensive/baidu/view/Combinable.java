/*
 * Contract for an animation that runs through an AnimatorSet, with chainable setters for duration,
 * interpolator and end listener.
 */
package com.smart.comprehensive.baidu.view;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;

public interface Combinable {

	void animate();

	AnimatorSet getAnimatorSet();

	long getDuration();

	Animation setDuration(long duration);

	Animation setInterpolator(TimeInterpolator interpolator);

	Animation setListener(AnimationListener listener);

}
