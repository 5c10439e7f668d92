package com.valvilin.base.data;

/**
 * 键值对.
 */
public class ValvilinEntry<K, V> {

	private final K _key;
	private final V _value;

	public ValvilinEntry(K key, V value) {
		_key = key;
		_value = value;
	}

	public K getKey() {
		return _key;
	}

	public V getValue() {
		return _value;
	}
}
