/*
 * Declares one callback that receives introduction text as a single string.
 */
package com.smart.comprehensive.interfaces;

/**
 * 点击"简介"后回调的接口
 */
public interface GetIntroduceCallBack {
	public void setIntroduce(String introduce);
}
