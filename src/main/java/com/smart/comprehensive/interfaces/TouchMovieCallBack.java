/*
 * Takes the last and current touch coordinates and returns a boolean result for the gesture.
 */
package com.smart.comprehensive.interfaces;

public interface TouchMovieCallBack {
	public boolean dealGesture(final float mLastMotionX, final float mLastMotionY, final float x, final float y);
}
