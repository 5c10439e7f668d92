/*
 * Runs a device's startup exchange with a server over HTTP. checkDevice calls find, upgrade,
 * registration and login in that fixed order. Each step asks DeviceOperate for a request and a
 * URL, posts them through httpOperate, and hands the response's data, info and code back to
 * DeviceOperate. The upgrade step always runs; the other three steps run only when the matching
 * DeviceOperate flag is true. httpOperate sends the request JSON together with a check value that
 * MessageOperate computes over that same JSON.
 */
package com.valvilin.comm.client.operate;

import com.valvilin.comm.client.reflect.DeviceOperate;
import com.valvilin.comm.client.reflect.HttpOperate;
import com.valvilin.comm.client.reflect.MessageOperate;
import com.valvilin.comm.message.RequestData;
import com.valvilin.comm.message.ResponseData;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户端操作类
 *
 */
public class ClientOperate {

    private HttpOperate _http = null;
    private MessageOperate _message = null;
    private DeviceOperate _device = null;
    private static class ClientOperteThread{

    }
    private ClientOperteThread _operate = null;
    public ClientOperate(HttpOperate http, MessageOperate message, DeviceOperate device) {
        _http = http;
        _message = message;
        _device = device;
    }

    /**
     * Returns true in every case; the outcome of each step is passed only to DeviceOperate.
     */
    public boolean checkDevice() {
        findDevice();//查询设备
        upgrade();//获取升级信息
        devicereg();//注册设备
        login();//登陆设备
        return true;
    }

    private void login() {
        // Login runs last, so DeviceOperate has already seen the responses from the find, upgrade
        // and registration steps.
        if (_device.isLogin()) {
            ResponseData response = httpOperate(_device.getLoginRequest(), _device.getLoginAction());
            _device.login(response.getListData(), response.getInfoData(), response.getCode());
        }
    }

    private void devicereg() {
        if (_device.isDeviceReg()) {
            ResponseData response = httpOperate(_device.getDeviceRegRequest(), _device.getDeviceRegAction());
            _device.upgrade(response.getMapData(), response.getInfoData(), response.getCode());
        }
    }

    private void upgrade() {
        ResponseData response = httpOperate(_device.getUpgradeRequest(), _device.getUpgradeAction());
        _device.upgrade(response.getMapData(), response.getInfoData(), response.getCode());
    }

    private void findDevice() {
        if (_device.isInitDevice()) {
            ResponseData response = httpOperate(_device.getFindRequest(), _device.getFindAction());
            _device.correctDevice(response.getListData(), response.getInfoData(), response.getCode());
        }
    }

    /**
     * The form has two fields: "para" carries the request JSON, and "check" carries
     * MessageOperate's value computed over that exact string, so both must come from the same
     * data.
     */
    private ResponseData httpOperate(RequestData request, String url) {
        Map<String, String> para = new HashMap<>(2);
        String data = request.getJsonData();
        para.put("para", data);
        para.put("check", _message.checkMessage(data));
        return new ResponseData(_http.httpPost(url, para));
    }

}
