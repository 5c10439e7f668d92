/*
 * Groups a source's id, name, url path and website with the list of volumes it offers; the getters
 * return the stored list itself, so edits through them change this group.
 */
package com.smart.comprehensive.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MvSourceGroup implements Serializable{
	/**
	 * Fixed to 1L so serialized groups keep the same version id instead of one computed from the
	 * class shape.
	 */
	private static final long serialVersionUID = 1L;
	public MvSourceGroup(){
		
	}
	
	//playUrl资源集合
	private ArrayList<MvVolumelist> mvvolumelist;
	public ArrayList<MvVolumelist> getMvvolumelist() {
		return mvvolumelist;
	}

	public void setMvvolumelist(ArrayList<MvVolumelist> mvvolumelist) {
		this.mvvolumelist = mvvolumelist;
	}
	private String website;

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	private String sourceid;

	private String sourcename;

	private String sourceurlpath;

	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public String getSourcename() {
		return sourcename;
	}

	public void setSourcename(String sourcename) {
		this.sourcename = sourcename;
	}

	public String getSourceurlpath() {
		return sourceurlpath;
	}

	public void setSourceurlpath(String sourceurlpath) {
		this.sourceurlpath = sourceurlpath;
	}


}
