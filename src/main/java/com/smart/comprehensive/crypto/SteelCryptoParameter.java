/*
 * Holds named crypto settings in a map. setParameter stores or overwrites a value by key, and
 * getParameter wraps whatever is stored, null for a missing key, in a new SteelDataApp.
 */
package com.smart.comprehensive.crypto;

import com.torrevio.tools.data.SteelDataApp;

import java.util.HashMap;

public class SteelCryptoParameter {
	private HashMap<String, Object> steelCryptoParameter = new HashMap<String, Object>();
	
	public void setParameter(String key, Object value){
		steelCryptoParameter.put(key, value);
	}
	
	public void setParameter(String key, int value){
		steelCryptoParameter.put(key, value);
	}

	public SteelDataApp getParameter(String key){
		Object parameterData = steelCryptoParameter.get(key);
		return new SteelDataApp(parameterData);
	}
}
