package com.smart.comprehensive.model;

import java.util.HashMap;

/**
 * 直播频道的一个分类及其频道表（频道 id 到频道和片源）
 */
public class AllProgramModel {
	private String typeid;
	private String typename;
	private HashMap<String, MenuAndSource> chanmap;

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public HashMap<String, MenuAndSource> getChanmap() {
		return chanmap;
	}

	public void setChanmap(HashMap<String, MenuAndSource> chanmap) {
		this.chanmap = chanmap;
	}
}
