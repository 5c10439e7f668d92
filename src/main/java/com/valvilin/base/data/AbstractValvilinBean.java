/*
 * Keeps key-value items in one private HashMap that subclasses reach only through setItem and
 * getItem; getItemApp wraps a stored value for typed conversion, and toString delegates to
 * ValvilinTools.mapToString.
 */
package com.valvilin.base.data;

import com.valvilin.base.tools.ValvilinTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 抽象数据，带有key-value，编码成本较低，使用工具转换
 */
public abstract class AbstractValvilinBean<K, V> {
	private final Map<K, V> _data = new HashMap<K, V>();

	public void setItem(K key, V value) {
		_data.put(key, value);
	}

	public V getItem(K key) {
		return _data.get(key);
	}

	public ValvilinDataApp getItemApp(K key) {
		return new ValvilinDataApp(_data.get(key));
	}

	/**
	 * Returns a separate map, so putting into or removing from it never changes the bean; the
	 * values themselves are shared, not copied.
	 */
	public Map<K, V> getData() {
		Map<K, V> result = new HashMap<K, V>(getSize());
		for (Map.Entry<K, V> entry : _data.entrySet()) {
			result.put(entry.getKey(), entry.getValue());
		}
		return result;
	}

	public int getSize() {
		return _data.size();
	}

	@Override
	public String toString() {
		return ValvilinTools.mapToString(_data);
	}
}
