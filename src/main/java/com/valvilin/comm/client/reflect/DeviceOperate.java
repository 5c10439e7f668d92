/*
 * Contract for a device client's request stages: find, device registration, upgrade and login.
 * Each stage has an action string and a RequestData getter. The callbacks correctDevice,
 * deviceReg, upgrade and login take the reply's list or keyed map, its info map and an integer
 * code, the shapes ResponseData exposes.
 */
package com.valvilin.comm.client.reflect;

import com.valvilin.comm.message.RequestData;

import java.util.List;
import java.util.Map;

public interface DeviceOperate {
    public void correctDevice(List<Map<String, String>> list,Map<String, String> info, int code);

    public String getFindAction();

    public RequestData getFindRequest();

    public void deviceReg(List<Map<String, String>> list,Map<String, String> info, int code);

    public boolean isDeviceReg();

    public String getDeviceRegAction();

    public RequestData getDeviceRegRequest();

    public boolean isInitDevice();

    public String getUpgradeAction();

    public RequestData getUpgradeRequest();

    public void upgrade(Map<String, Map<String, String>> map,Map<String, String> info,int code  );

    public boolean isLogin();

    public String getLoginAction();

    public RequestData getLoginRequest();

    public void login(List<Map<String, String>> list,Map<String, String> info,int code);
}
