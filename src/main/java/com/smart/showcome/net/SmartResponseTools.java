package com.smart.showcome.net;

/**
 * 
 * Network response parsing parameter organization.
 * 网络回应参数解析组织.
 *
 */
public class SmartResponseTools {

}
