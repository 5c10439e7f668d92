/*
 * Groups the device lifecycle codes as int constants: 0 for ready, then a start, success and
 * failure code in turn for upgrade (1–3), registration (4–6) and login (7–9).
 */
package com.smart.comprehensive.model;

public class DeviceState {

	/**
	 * Private, so no instance can be made outside the class.
	 */
	private DeviceState(){
		
	}
	
	public static final int STATE_READY = 0;

	/**
	 * 升级开始
	 */
	public static final int STATE_UPGRADE_START = 1;

	/**
	 * 升级成功
	 */
	public static final int STATE_UPGRADE_SUCCESS = 2;

	/**
	 * 升级失败
	 */
	public static final int STATE_UPGRADE_FAILED = 3;
	
	/**
	 * 注册开始
	 */
	public static final int STATE_REGISTER_START = 4;
	/**
	 * 注册成功
	 */
	public static final int STATE_REGISTER_SUCCESS = 5;
	/**
	 * 注册失败
	 */
	public static final int STATE_REGISTER_FAILED = 6;
	
	/**
	 * 登录开始
	 */
	public static final int STATE_LOGIN_START = 7;
	/**
	 * 登录成功/不需要登录
	 */
	public static final int STATE_LOGIN_SUCCESS = 8;
	/**
	 * 登录失败
	 */
	public static final int STATE_LOGIN_FAILED = 9;
}
