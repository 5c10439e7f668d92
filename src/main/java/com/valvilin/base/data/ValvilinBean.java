/*
 * Adds bulk loading, where each entry goes through setItem, so keys already present are
 * overwritten.
 */
package com.valvilin.base.data;

import java.util.Map;

public class ValvilinBean<K, V> extends AbstractValvilinBean<K, V> {
	public void addData(Map<K, V> data) {
		for (Map.Entry<K, V> entry : data.entrySet()) {
			setItem(entry.getKey(), entry.getValue());
		}
	}
}
