/*
 * Reads and writes launcher settings through the content provider at
 * LauncherSettingPropertiesContants.CONTENT_URI. getLauncherProperties queries the first row and
 * caches server, player, AutoStart, ImageRate and quality into fields that the getters return;
 * until it runs, or if the query fails, the fields keep their defaults. updateLauncherProperties
 * writes a single column value. Both methods catch and ignore any exception.
 */
package com.smart.comprehensive.biz;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.smart.comprehensive.constansts.LauncherSettingPropertiesContants;
import com.torrevio.tools.data.SteelDataType;

public class GetLauncherPropertiesBiz {
	private Context mContext;
	private String serviceAddress = null;
	private String player = null;
	private int autoStart = 0;
	/**
	 * quality starts at -1 while the other numbers start at 0, so -1 shows that no row has been
	 * read into it.
	 */
	private int quality = -1;
	private int screenRate = 0;

	public GetLauncherPropertiesBiz(Context mContext) {
		this.mContext = mContext;
	}

	public void getLauncherProperties() {
		//做异常处理，防止由于外界的错误导致程序异常终止
		try {
			ContentResolver mContentResolver = mContext.getContentResolver();
			Uri mURI = LauncherSettingPropertiesContants.CONTENT_URI;
			Cursor mCursor = mContentResolver
					.query(mURI,
							new String[] {
								"server",										
								"AutoStart",
								"ImageRate",
								"keyUpDown",
								"quality" ,
								"player"},
							null, null, null);

			try {
			// 默认第一句为查询到第一调数据
			if (mCursor != null && mCursor.moveToFirst()) {
				serviceAddress = mCursor.getString(mCursor
						.getColumnIndex("server"));
				player = mCursor
						.getString(mCursor
								.getColumnIndex("player"));
				autoStart = SteelDataType
						.getInteger(mCursor.getString(mCursor.getColumnIndex("AutoStart")));
				screenRate = SteelDataType.getInteger(mCursor.getString(mCursor.getColumnIndex("ImageRate")));
				quality = SteelDataType.getInteger(mCursor.getString(mCursor.getColumnIndex("quality")));
			}
			} finally {
				// Closing in finally releases the cursor even when reading a column throws.
				if (mCursor != null) {
					mCursor.close();
				}
			}
			Log.i("GGGG", "==serviceAddress=="+serviceAddress+"==autoStart=="+autoStart+"==screenRate=="+screenRate+"==quality=="+quality);
		} catch (Exception e) {
		}
	}

	public void updateLauncherProperties(String states, String values) {
		//做异常处理，防止由于外界的错误导致程序异常终止
		try {
			ContentResolver mContentResolver = mContext.getContentResolver();
			ContentValues updateValues = new ContentValues();
			// The caller's states string is used as the column name and values as its new value.
			updateValues.put(states, values);
			Uri updateUri = LauncherSettingPropertiesContants.CONTENT_URI;
			// With no selection or arguments, the update covers every row the provider matches for
			// this URI.
			mContentResolver.update(updateUri, updateValues, null, null);
		} catch (Exception e) {
		}
	}

	public String getServiceAddress() {
		return serviceAddress;
	}

	public void setServiceAddress(String serviceAddress) {
		this.serviceAddress = serviceAddress;
	}

	public String getPlayer() {
		return player;
	}

	public void setPlayer(String player) {
		this.player = player;
	}

	public int getAutoStart() {
		return autoStart;
	}

	public void setAutoStart(int autoStart) {
		this.autoStart = autoStart;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public int getScreenRate() {
		return screenRate;
	}

	public void setScreenRate(int screenRate) {
		this.screenRate = screenRate;
	}
}
