/*
 * Declares a refresh callback that receives an absolute vertical offset and a direction flag.
 */
package com.smart.comprehensive.interfaces;

public interface ITouchReflushCallBack
{
	public void reflush(float absYOffSet, boolean isRight);
}
