package com.smart.comprehensive.baidu.view;

/**
 * A listener for the AnimatorSet events.
 */
public interface AnimationListener {

	/**
	 * Notifies the end of the sequence.
	 * 
	 * @param animation
	 *            The object running the sequence of events.
	 */
	void onAnimationEnd(Animation animation);
}
