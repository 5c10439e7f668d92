/*
 * Holds one M3U source entry: an mvid, a volume id, a duration and a list of single-source models,
 * all kept exactly as set.
 */
package com.smart.comprehensive.model;

import java.util.ArrayList;

public class M3uSourceModel {
		private String mvid;
		private String volumeId;
		private int duration;
		private ArrayList<M3uSingleSourceModel> sourceList;
		public String getMvid() {
			return mvid;
		}
		public void setMvid(String mvid) {
			this.mvid = mvid;
		}
		public String getVolumeId() {
			return volumeId;
		}
		public void setVolumeId(String volumeId) {
			this.volumeId = volumeId;
		}
		public int getDuration() {
			return duration;
		}
		public void setDuration(int duration) {
			this.duration = duration;
		}
		public ArrayList<M3uSingleSourceModel>  getSourceList() {
			return sourceList;
		}
		public void setSourceList(ArrayList<M3uSingleSourceModel> sourceList) {
			this.sourceList = sourceList;
		}

		/**
		 * Joins the fields with separators; mvid "a", volumeId "b", duration 30 and a null list
		 * give "a===b===30====null".
		 */
		@Override
		public String toString() {
			
			return  mvid+"==="+ volumeId + "===" +duration+"===="+sourceList;
		}
}
