/*
 * Holds configuration values in a string-keyed map and hands each one back wrapped in a
 * SteelDataApp for typed reading.
 */
package com.torrevio.base.config;

import com.torrevio.tools.data.SteelDataApp;

import java.util.HashMap;
import java.util.Map;

public class SteelConfig {
	
	public static final int FILE_TYPE_XML		= 0x01;
	public static final int FILE_TYPE_PROPERTIES	= 0x02;
	
	private final Map<String, Object> _config;
	
	public SteelConfig()
	{
		_config = new HashMap<String, Object>();
	}
	
	/**
	 * Keeps the caller's map itself rather than a copy, so puts made through setConfigItem show up
	 * in that map, and changes made to that map show up here.
	 */
	public SteelConfig(final Map<String, Object> config)
	{
		_config = config;
	}
	
	public SteelConfig(final String configFile, final int fileType)
	{
		this();
		switch (fileType)
		{
		case FILE_TYPE_XML:
			readXmlConfig();
			break;
		case FILE_TYPE_PROPERTIES:
			readPropertiesConfig();
			break;
		default:
			throw new UnsupportedOperationException("Parse file type unfulfilment.");
		}
	}
	
	private void readXmlConfig()
	{
		throw new UnsupportedOperationException("Parse xml file unfulfilment.");
	}
	
	private void readPropertiesConfig()
	{
		throw new UnsupportedOperationException("Parse properties file unfulfilment.");
	}
	
	public void setConfigItem(final String key, final Object value)
	{
		_config.put(key, value);
	}
	
	/**
	 * A key with no entry still yields a wrapper, built around the null that the map returns.
	 */
	public SteelDataApp getConfigItem(final String key)
	{
		return new SteelDataApp(_config.get(key));
	}
}
