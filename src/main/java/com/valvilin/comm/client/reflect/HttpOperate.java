/*
 * Sends a parameter map to a URL by GET or POST and returns the reply as a string.
 */
package com.valvilin.comm.client.reflect;

import java.util.Map;

public interface HttpOperate {
    public String httpGet(String url, Map<String, String> map);
    public String httpPost(String url, Map<String, String> map);
}
