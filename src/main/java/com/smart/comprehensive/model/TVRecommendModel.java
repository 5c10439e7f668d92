/*
 * Holds one record of eleven text fields, each read and written through its own getter and setter
 * pair with no checks, conversion or derived values; it implements Serializable, so instances can
 * be written with Java object serialization.
 */
package com.smart.comprehensive.model;

import java.io.Serializable;

public class TVRecommendModel implements Serializable {
    /**
     * The three m-prefixed fields are reached through accessors without the prefix, such as
     * getStartTime and setStartTime; every field stays null until its setter is called.
     */
    private String mStartTime;
    private String mEndTime;
    private String mPoint;
    private String playmsg;
    private String Id;
    private String mvid;
    private String tvid;
    private String tvName;
    private String mvName;
    private String imgurl;
    private String groupid;

    public String getTvid() {
        return tvid;
    }

    public void setTvid(String tvid) {
        this.tvid = tvid;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String name) {
        this.tvName = name;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        this.mEndTime = endTime;
    }

    public String getPoint() {
        return mPoint;
    }

    public void setPoint(String point) {
        this.mPoint = point;
    }

    public String getPlaymsg() {
        return playmsg;
    }

    public void setPlaymsg(String playmsg) {
        this.playmsg = playmsg;
    }

    /**
     * Returns the field Id, which setId fills.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getMvid() {
        return mvid;
    }

    public void setMvid(String mvid) {
        this.mvid = mvid;
    }

    /**
     * Reads mvName; this accessor pair uses the spelling Mvname.
     */
    public String getMvname() {
        return mvName;
    }

    public void setMvname(String mvName) {
        this.mvName = mvName;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

}
