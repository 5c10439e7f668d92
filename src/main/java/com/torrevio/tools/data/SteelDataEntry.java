package com.torrevio.tools.data;

import com.valvilin.base.data.ValvilinEntry;

/**
 * Key and value pair; the same as ValvilinEntry.
 */
public class SteelDataEntry<K, V> extends ValvilinEntry<K, V>
{
	public SteelDataEntry(K key, V value)
	{
		super(key, value);
	}
}
