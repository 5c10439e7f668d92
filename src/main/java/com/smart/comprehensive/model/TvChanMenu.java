/*
 * Plain holder for eleven text fields with one getter and setter each; the setters store the given
 * value as is and the getters return it unchanged, with no validation between them.
 */
package com.smart.comprehensive.model;

/**
 * Unlike TVRecommendModel this class does not implement Serializable, so Java object serialization
 * rejects its instances.
 */
public class TvChanMenu {

    private String id;
    private String tvId;
    private String tvNo;
    private String tvName;
    private String tvType;
    /**
     * index, version and updateDay are kept as strings, so any ordering or comparison on them is
     * textual unless a caller parses them; all fields start as null.
     */
    private String index;
    private String infoUrl;
    private String version;
    private String operate;
    private String updateDay;
    private String summary;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getTvType() {
        return tvType;
    }

    public void setTvType(String tvType) {
        this.tvType = tvType;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getUpdateDay() {
        return updateDay;
    }

    public void setUpdateDay(String updateDay) {
        this.updateDay = updateDay;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

}
