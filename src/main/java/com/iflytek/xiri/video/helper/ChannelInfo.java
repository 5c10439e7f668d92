/*
 * Serializable channel entry carried in the list updateTVChannel sends; its fields start empty or
 * zero.
 */
package com.iflytek.xiri.video.helper;

import java.io.Serializable;

public class ChannelInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name = "";
	public String number = "";
	public int cachehours = 0;
}
