/*
 * Holds one ring tone resource as nine String fields, set and read through plain accessors with no
 * checks or conversion. Price and expiry date stay text too, so any parsing or validation falls to
 * whoever fills or reads the object. Fields never set read back as null.
 */
package com.smart.comprehensive.ring;

public class RingModel {

    private String resName;                                                              //铃声名称
    private String resSinger;                                                          //歌手
    private String resNo;                                                              //资源编号
    private String resFileUrl;                                                        //资源URL
    private String labelDesc;                                                          //标签描述
    private String restype;                                                              //铃声类型
    /**
     * Kept as text, so a value such as "2.00" is stored exactly as received and never checked as a
     * number.
     */
    private String ringprice;                                                          //价格
    private String opertype;                                                              //退订或过期订购
    private String ringexpiredate;       //过期日期
    
    
	/**
	 * Each accessor stores or returns the reference unchanged; Strings are immutable, so callers
	 * cannot alter the stored value through a returned reference.
	 */
	public String getResName() {
		return resName;
	}
	public void setResName(String resName) {
		this.resName = resName;
	}
	public String getResSinger() {
		return resSinger;
	}
	public void setResSinger(String resSinger) {
		this.resSinger = resSinger;
	}
	public String getResNo() {
		return resNo;
	}
	public void setResNo(String resNo) {
		this.resNo = resNo;
	}
	public String getResFileUrl() {
		return resFileUrl;
	}
	public void setResFileUrl(String resFileUrl) {
		this.resFileUrl = resFileUrl;
	}
	public String getLabelDesc() {
		return labelDesc;
	}
	public void setLabelDesc(String labelDesc) {
		this.labelDesc = labelDesc;
	}
	public String getRestype() {
		return restype;
	}
	public void setRestype(String restype) {
		this.restype = restype;
	}
	public String getRingprice() {
		return ringprice;
	}
	public void setRingprice(String ringprice) {
		this.ringprice = ringprice;
	}
	public String getOpertype() {
		return opertype;
	}
	public void setOpertype(String opertype) {
		this.opertype = opertype;
	}
	public String getRingexpiredate() {
		return ringexpiredate;
	}
	public void setRingexpiredate(String ringexpiredate) {
		this.ringexpiredate = ringexpiredate;
	}
    
    
	
}
