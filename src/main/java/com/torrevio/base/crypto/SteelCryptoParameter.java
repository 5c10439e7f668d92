/*
 * Collects named crypto options as objects; the int overload boxes its value, and getParameter
 * wraps whatever is stored, null for an absent name.
 */
package com.torrevio.base.crypto;

import com.torrevio.tools.data.SteelDataApp;

import java.util.HashMap;

public class SteelCryptoParameter {

	private HashMap<String, Object> _parameter = new HashMap<String, Object>();
	
	public void setParameter(String key, Object value)
	{
		_parameter.put(key, value);
	}
	
	public void setParameter(String key, int value)
	{
		_parameter.put(key, value);
	}
	
	public SteelDataApp getParameter(String key)
	{
		return new SteelDataApp(_parameter.get(key));
	}
	
}
