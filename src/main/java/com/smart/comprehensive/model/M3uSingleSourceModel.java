package com.smart.comprehensive.model;

/**
 * m3u 列表中的一段地址及其起止时间
 */
public class M3uSingleSourceModel {
	private String source;
	private int start;
	private int end;

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}
}
