package com.smart.comprehensive.model;

import com.torrevio.tools.data.SteelDataType;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a flat string map keyed by the short codes below. Only the status flags live outside the
 * map.
 */
public class DeviceAssetsInfo {
	private final String KEY_DEVICE_KID = "DKID";
	private final String KEY_DEVICE_ID = "DID";
	private final String KEY_COMPANY_NAME = "CNAME";
	private final String KEY_COMPANY = "COMP";
	private final String KEY_COVERSION = "CVER";

	private final String KEY_NEW_COMPANY = "NEWCOMP";
	private final String KEY_NEW_COVERSION = "NEWCVER";
	private final String KEY_ASSEST_COMPANY = "ASSESTCOMP";
	private final String KEY_ASSEST_COVERSION = "ASSESTCVER";

	private final String KEY_BATCH = "BATCH";
	private final String KEY_CID = "CID";
	private final String KEY_CPW = "CPW";
	private final String KEY_NUM = "NUM";
	private final String KEY_PID = "PID";
	private final String KEY_AVER = "AVER";
	private final String KEY_ZVER = "ZVER";
	private final String KEY_SN = "SN";
	private final String KEY_UNO = "UNO";
	private boolean _isReg = true;
    
	private boolean _isRequestAgain=true;
	private boolean _isIllegal = false;
	private boolean _isCompanyChanged = false;
	
	private  boolean isDataChanged = false;
	
	
	
	private final String TVVERSION = "tvver";
	private final String SOURCEVERSION = "sourver";
	    
	
	
	private Map<String, String> _data = null;
	
	/**
	 * A null map becomes an empty one. A map that is passed in is kept by reference, not copied,
	 * so later puts show up in the caller's map too.
	 */
	public DeviceAssetsInfo(Map<String,String> data){
		if(data==null){
			_data = new HashMap<String,String>();
		}
		else{
			_data = data;
		}
	}
	
	
	/**
	 * Returns the backing map itself. The edits each setter makes are visible through it.
	 */
	public Map<String, String> getAllDataInfo() {
		return _data;
	}
	
	public void setNotReg() {
		_isReg = false;
	}
	
	public void setIllegal() {
		_isIllegal = true;
	}
	
	
		
	public void setCompanyChanged() {
		_isCompanyChanged = true;
	}

	public boolean isCompanyChanged() {
		return _isCompanyChanged;
	}
	
	public void setNotRequestAgain() {
		_isRequestAgain = false;
	}

	/**
	 * Despite the name, this returns true until setNotRequestAgain is called, since the flag
	 * starts as true.
	 */
	public boolean isNotRequestAgain() {
		return _isRequestAgain;
	}

	public boolean isRegDevice() {
		return _isReg;
	}
	
	public boolean isIllegalDevice() {
		return _isIllegal;
	}
	
	public  void setDataChanged(){
		isDataChanged = true;
	}
	
	public boolean isDataChanged(){
		return isDataChanged;
	}

	/**
	 * @param companyName
	 *            the companyName to set
	 * @category 获取产商名称，"CNAME"
	 */

	public void setCompanyName(String companyName) {
		_data.put(KEY_COMPANY_NAME, companyName);
	}

	public String getCompanyName() {
		// Only this getter and the two ID getters go through SteelDataType.getString. The others
		// return the raw map value, which may be null when the key is absent.
		return SteelDataType.getString(_data.get(KEY_COMPANY_NAME));
	}

	/**
	 * @param deviceKid
	 *            the deviceKid to set
	 * @category 获取只能电视的唯一标识，"DKID":"111111111111"
	 */
	public void setDeviceKid(String deviceKid) {
		_data.put(KEY_DEVICE_KID, deviceKid);
	}

	public String getDeviceKid() {
		return SteelDataType.getString(_data.get(KEY_DEVICE_KID));
	}

	/**
	 * @param deviceId
	 *            the deviceId to set
	 * @category 获取设备ID标识(在程序里确定的)"DID":"111111111111"
	 */
	public void setDeviceId(String deviceId) {
		_data.put(KEY_DEVICE_ID, deviceId);
	}

	
	
	public String getDeviceId() {
		return SteelDataType.getString(_data.get(KEY_DEVICE_ID));
	}

	/**
	 * @param company
	 *            the company to set
	 * @category 获取公司挂载点"COMP"
	 */
	public void setCompany(String company) {
		_data.put(KEY_COMPANY, company);
	}

	public String getCompany() {
		return _data.get(KEY_COMPANY);
	}

	/**
	 * @param version
	 *            the version to set
	 * @category 获取公司挂载点版本号
	 */
	public void setCoVersion(String version) {
		_data.put(KEY_COVERSION, version);
	}

	public String getCoVersion() {
		return _data.get(KEY_COVERSION);
	}

	/**
	 * @param newCompany
	 *            the newCompany to set
	 * @category 获取新产商名称，"NEWCOMP"
	 */
	public void setNewCompany(String newCompany) {
		_data.put(KEY_NEW_COMPANY, newCompany);
	}

	public String getNewCompany() {
		return _data.get(KEY_NEW_COMPANY);
	}

	/**
	 * @param newVersion
	 *            the newVersion to set
	 * @category 获取新产商内容版本号"NEWCVER":"V4.3.16"
	 */
	public void setNewCoVersion(String newVersion) {
		_data.put(KEY_NEW_COVERSION, newVersion);
	}

	public String getNewCoVersion() {
		return _data.get(KEY_NEW_COVERSION);
	}

	/**
	 * @param assestCompany
	 *            the assestCompany to set
	 * @category 获取新产商挂载点"ASSESTCOMP"
	 */
	public void setAssestCompany(String assestCompany) {
		_data.put(KEY_ASSEST_COMPANY, assestCompany);
	}

	public String getAssestCompany() {
		return _data.get(KEY_ASSEST_COMPANY);
	}

	/**
	 * @param assestVersion
	 *            the assestVersion to set
	 * @category 获取新产商挂载点版本号"ASSESTCVER":"V4.3.16"
	 */
	public void setAssestCoVersion(String assestVersion) {
		_data.put(KEY_ASSEST_COVERSION, assestVersion);
	}

	public String getAssestCoVersion() {
		return _data.get(KEY_ASSEST_COVERSION);
	}

	/**
	 * @param batch
	 *            the batch to set
	 * @category 获取安装包上传批次号，"BATCH":"20130128"
	 */
	public void setBatch(String batch) {
		_data.put(KEY_BATCH, batch);
	}

	public String getBatch() {
		return _data.get(KEY_BATCH);
	}

	/**
	 * @param cid
	 *            the cid to set
	 * @category 获取云用户名，"CID":"1234555"
	 */
	public void setCid(String cid) {
		_data.put(KEY_CID, cid);
	}

	public String getCid() {
		return _data.get(KEY_CID);
	}

	/**
	 * @param cpw
	 *            the cpw to set
	 * @category 获取云用户密码，"CPW"
	 */
	public void setCpw(String cpw) {
		_data.put(KEY_CPW, cpw);
	}

	public String getCpw() {
		return _data.get(KEY_CPW);
	}

	/**
	 * @param num
	 *            the num to set
	 * @category 获取序列号，"NUM":"2964370"
	 */
	public void setNum(String num) {
		_data.put(KEY_NUM, num);
	}

	public String getNum() {
		return _data.get(KEY_NUM);
	}

	/**
	 * @param pid
	 *            the pid to set
	 * @category 获取产品标识符，"PID"
	 */
	public void setPid(String pid) {
		_data.put(KEY_PID, pid);
	}

	public String getPid() {
		return _data.get(KEY_PID);
	}

	/**
	 * @param zver
	 *            the zver to set
	 * @category 获取系统版本号，"ZVER"
	 */
	public void setZver(String zver) {
		_data.put(KEY_ZVER, zver);
	}

	public String getZver() {
		return _data.get(KEY_ZVER);
	}

	/**
	 * @param aver
	 *            the aver to set
	 * @category 获取Android版本号，"AVER":"V4.3.16"
	 */
	public void setAver(String aver) {
		_data.put(KEY_AVER, aver);
	}

	public String getAver() {
		return _data.get(KEY_AVER);
	}
	
	public void setSN(String SN) {
		_data.put(KEY_SN, SN);
	}

	public String getSN() {
		return _data.get(KEY_SN);
	}
	
	public void setUNO(String UNO) {
		_data.put(KEY_UNO, UNO);
	}

	public String getUNO() {
		return _data.get(KEY_UNO);
	}

	/**
	 * Replaces the backing map by reference. A null here leaves every getter and toString throwing
	 * NullPointerException, except setTVVersion and setSourceVersion, which rebuild the map.
	 */
	public void setInfor(Map<String, String> map) {
		_data = map;
	}

	/**
	 * Rebuilds the map when setInfor has nulled it. The other setters have no such guard.
	 */
	public void setTVVersion(String tvversion) {
		if(_data==null){
			_data = new HashMap<String,String>();
		}
		_data.put(TVVERSION, tvversion);
		
	}

	public String getTVVersion() {
		return _data.get(TVVERSION);
	}
	
	public void setSourceVersion(String sourcever){
		if(_data==null){
			_data = new HashMap<String,String>();
		}
		_data.put(SOURCEVERSION, sourcever);		
	}
	
	public String getSourceVersion(){
		return _data.get(SOURCEVERSION);
	}
	
	@Override
	public String toString() {		
		return _data.toString();
	}

}
