package com.torrevio.tools.data;

import java.util.Map;

/**
 * Wrapper around a Map.
 * 
 * @param <K>
 * @param <V>
 */
public class SteelMap<K, V>
{
	/**
	 * The given map is stored and used directly, so changes show through both ways.
	 */
	private Map<K, V> _data;

	public SteelMap(Map<K, V> data)
	{
		_data = data;
	}

	/**
	 * Puts data into the map at key pos.
	 * 
	 * @param pos key
	 * @param data data
	 */
	protected void setData(K pos, V data)
	{
		_data.put(pos, data);
	}

	protected void setData(SteelDataEntry<K, V> data)
	{
		// Stores the entry's key and value; the entry object itself is not kept.
		_data.put(data.getKey(), data.getValue());
	}

	protected SteelDataApp getData(K pos)
	{
		// A missing key gives a wrapper around null, so its getters return 0, "" or false instead
		// of failing.
		return new SteelDataApp(_data.get(pos));
	}

	protected SteelDataEntry<K, V> getDataEntry(K pos)
	{
		// The entry is built even when the key is absent, with a null value.
		return new SteelDataEntry<K, V>(pos, _data.get(pos));
	}

}
