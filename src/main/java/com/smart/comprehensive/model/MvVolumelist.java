/*
 * Describes one volume of a program: ids, index, name, summary, group strings, an ordered map and
 * a url-path map. Identity rests on volumeid alone through matching hashCode and equals, and
 * toString shows only the volume index, so lists of volumes print as their indexes.
 */
package com.smart.comprehensive.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class MvVolumelist implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public MvVolumelist(){
		
	}
	

	
	/**
	 * A LinkedHashMap keeps keys in insertion order; its values are untyped Objects, and the field
	 * is null until set.
	 */
	private LinkedHashMap<String,Object> sourceidurl_prenextvolume_map=null;
	
	public LinkedHashMap<String, Object> getSourceidurl_prenextvolume_map() {
		return sourceidurl_prenextvolume_map;
	}

	public void setSourceidurl_prenextvolume_map(
			LinkedHashMap<String, Object> sourceidurl_prenextvolume_map) {
		this.sourceidurl_prenextvolume_map = sourceidurl_prenextvolume_map;
	}

	private HashMap<String, String> urlPath;
	public HashMap<String, String> getUrlPath() {
		return urlPath;
	}

	public void setUrlPath(HashMap<String, String> urlPath) {
		this.urlPath = urlPath;
	}
	
	private String mvid;
	
	private String volumeid;
	
	private String volumeindex;
	
	private String volumename;
	
	private String summary;
	
	private String sourcegroup;
	
	public String getMvid() {
		return mvid;
	}

	public void setMvid(String mvid) {
		this.mvid = mvid;
	}

	public String getVolumeid() {
		return volumeid;
	}

	public void setVolumeid(String volumeid) {
		this.volumeid = volumeid;
	}

	public String getVolumeindex() {
		return volumeindex;
	}

	public void setVolumeindex(String volumeindex) {
		this.volumeindex = volumeindex;
	}

	public String getVolumename() {
		return volumename;
	}

	public void setVolumename(String volumename) {
		this.volumename = volumename;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSourcegroup() {
		return sourcegroup;
	}

	public void setSourcegroup(String sourcegroup) {
		this.sourcegroup = sourcegroup;
	}
	
	 
	/**
	 * Only volumeid feeds the hash: a null id gives 31 * 1 + 0 = 31, otherwise 31 plus the id's
	 * hash. Changing volumeid after the object is placed in a hash-based collection leaves it
	 * filed under the old hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((volumeid == null) ? 0 : volumeid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass rather than instanceof, so an instance of a subclass never equals an instance
		// of this class.
		if (getClass() != obj.getClass())
			return false;
		MvVolumelist other = (MvVolumelist) obj;
		// Two volumes with volumeid "12" are equal even if their source ids or names differ, so a
		// HashSet keeps just one; two null ids are also equal.
		if (volumeid == null) {
			if (other.volumeid != null)
				return false;
		} else if (!volumeid.equals(other.volumeid))
			return false;
		return true;
	}

	private String xirivolumeid;
	
	private String sourceid;
	public String getXirivolumeid() {
		return xirivolumeid;
	}

	public void setXirivolumeid(String xirivolumeid) {
		this.xirivolumeid = xirivolumeid;
	}

	
	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}


	/**
	 * Returns volumeindex as stored, which is null until setVolumeindex runs.
	 */
	@Override
	public String toString() {
		return volumeindex;
	}
	
	 
    
	private String groupInfo;
	public String getgroupInfo() {
		return groupInfo;
	}

	public void setgroupInfo(String groupInfo) {
		this.groupInfo = groupInfo;
	}

	private String introduction;
	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	
}
