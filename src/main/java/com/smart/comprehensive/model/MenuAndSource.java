/*
 * Describes one channel: id, name, number, a second name string, type, repeat count, favourite and
 * ordering flags, the last played source index and a list of site states. getTvSiteStates hands
 * out a copy of that list, while setTvSiteStates stores the caller's list itself.
 */
package com.smart.comprehensive.model;

import java.util.ArrayList;
import java.util.List;

public class MenuAndSource {
	private String tvId;
	private String tvName;
	private String tvNo;
	/*多么汉语字符串。按照、隔开*/
	private String sTvname;

	public String getSecondTvname() {
		return sTvname;
	}

	/**
	 * Stores into sTvname, not tvName, despite the parameter name.
	 */
	public void setSecondTvname(String tvName) {
		this.sTvname = tvName;
	}

	private String type;
	private int repeat;

	public int getRepeat() {
		return repeat;
	}

	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	private List<TvSiteState> tvSiteStates;

	/* 最后一次播放的直播源索引 */
	private int lastPlaySourceIndex = 0;

	public int getLastPlaySourceIndex() {
		return lastPlaySourceIndex;
	}

	public void setLastPlaySourceIndex(int lastPlayPosition) {
		this.lastPlaySourceIndex = lastPlayPosition;
	}

	/* 是否有序，默认为true */
	private boolean isOrdered = true;

	public boolean isOrdered() {
		return isOrdered;
	}

	public void setOrdered(boolean isOrdered) {
		this.isOrdered = isOrdered;
	}
	/*判断该节目是否被收藏*/
	private boolean isFaved;
	
	public boolean isFaved() {
		return isFaved;
	}

	public void setFaved(boolean isFaved) {
		this.isFaved = isFaved;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<TvSiteState> getTvSiteStates() {
		List<TvSiteState> list = null;
		// Returns null when no list was ever set, not an empty list.
		if (tvSiteStates != null) {
			list = new ArrayList<TvSiteState>();
			// The copy is made while holding the list's own monitor, so it excludes only writers
			// that lock the same list object.
			synchronized (tvSiteStates) {
				for (TvSiteState t : tvSiteStates) {
					list.add(t);
				}
				return list;
			}
		}

		return list;

	}

	public void setTvSiteStates(List<TvSiteState> tempList) {
		this.tvSiteStates = tempList;
	}

	public String getTvId() {
		return tvId;
	}

	public void setTvId(String tvId) {
		this.tvId = tvId;
	}

	public String getTvNo() {
		return tvNo;
	}

	public void setTvNo(String tvNo) {
		this.tvNo = tvNo;
	}

	public String getTvName() {
		return tvName;
	}

	public void setTvName(String tvName) {
		this.tvName = tvName;
	}

	/**
	 * Prints the stored site-state list directly, not a copy.
	 */
	public String toString() {
		return "tvName===" + tvName + "   tvNo====" + tvNo + "   tvId===="
				+ tvId + "  tvsiteState====" + tvSiteStates;
	}
}
