/*
 * Collects the names and values for reading and writing launcher settings through a content
 * provider: the provider authority and table, the setting keys, the value codes each key accepts,
 * and URIs built from them. Both URIs are concatenated from the authority and table strings, so
 * editing either string changes both URIs.
 */
package com.smart.comprehensive.constansts;

import android.net.Uri;

public class LauncherSettingPropertiesContants
{
	public static final String AUTOHORITY = "com.lz.launcher.provider";
	public static final String TABLE_NAME = "settings";
	public static final String ImageRate = "ImageRate";
	public static final String AutoStart = "AutoStart";
	public static final String pifu = "pifu";
	public static final String playPrioty = "playPrioty";
	public static final String player = "player";
	public static final String keyUpDown = "keyUpDown";
	public static final String quality = "quality";
	public static final String SERVER = "server";

	/**
	 * Each group of int codes starts again at 0, so AUTO_CLOSE, KEY_UP, RATE_ORIGINAL and
	 * DEFINITION_BLUE are all equal and only the setting key tells them apart.
	 */
	public static final int AUTO_CLOSE = 0;
	public static final int AUTO_OPEN = 1;

	public static final String PLAYER_LZ = "play0";
	public static final String PLAYER_SYSTEM = "play1";

	public static final String SERVER_AUTO = "server0";
	public static final String SERVER_NORTH_CHINA = "server1";
	public static final String SERVER_CENTER_CHINA = "server2";
	public static final String SERVER_SOUTH_CHINA = "server3";
	public static final String SERVER_BACKUP = "server4";

	public static final int DEFINITION_BLUE = 0;
	public static final int DEFINITION_SHD = 1;
	public static final int DEFINITION_HD = 2;
	public static final int DEFINITION_SD = 3;

	public static final int KEY_UP = 0;
	public static final int KEY_DOWN = 1;

	public static final int RATE_ORIGINAL = 0;
	public static final int RATE_16TO9 = 1;
	public static final int RATE_4TO3 = 2;
	public static final int RATE_FULL = 3;

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTOHORITY + "/" + TABLE_NAME);
	public static final Uri CONTENT_URI_ID_0 = Uri.parse("content://" + AUTOHORITY + "/" + TABLE_NAME + "/" + 0);
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/server";
	public static final int ITEM = 1;
}
