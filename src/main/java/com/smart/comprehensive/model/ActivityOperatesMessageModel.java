/*
 * Caches per-activity operation data in two nested string maps, one for general operations and one
 * for operation times, each keyed by an outer string and then an inner key. Callers fill both
 * through the getters, which hand out the live maps. clone gives a copy whose outer and inner maps
 * are all new HashMaps, so later edits to one object's maps do not show in the other.
 */
package com.smart.comprehensive.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 进入某一activiy 需要缓存的操作信息
 * 
 */
public class ActivityOperatesMessageModel implements Cloneable {

	/**
	 * 缓存一般操作信息映射表
	 */
	private Map<String, Map<String, String>> operatesInfoMap = new HashMap<String, Map<String, String>>();

	/**
	 * 缓存操作时间信息映射表
	 */
	private Map<String, Map<String, String>> keepTimeInfoMap = new HashMap<String, Map<String, String>>();

	@Override
	public Object clone() {
		ActivityOperatesMessageModel instance = null;
		try {
			// super.clone copies field references only, so the loops below rebuild both maps
			// before the copy is returned.
			instance = (ActivityOperatesMessageModel) super.clone();
			// 深拷贝操作缓存信息
			Map<String, Map<String, String>> newInfoMap = new HashMap<String, Map<String, String>>();
			for (Map.Entry<String, Map<String, String>> outEntry : operatesInfoMap
					.entrySet()) {
				Map<String, String> innerMap = new HashMap<String, String>();
				newInfoMap.put(outEntry.getKey(), innerMap);
				for (Map.Entry<String, String> innerEntry : outEntry.getValue()
						.entrySet()) {
					innerMap.put(innerEntry.getKey(), innerEntry.getValue());
				}
			}
			// 深拷贝时间戳缓存信息
			Map<String, Map<String, String>> newInfoMapFinish = new HashMap<String, Map<String, String>>();
			for (Map.Entry<String, Map<String, String>> outEntry : keepTimeInfoMap
					.entrySet()) {
				Map<String, String> innerMap = new HashMap<String, String>();
				newInfoMapFinish.put(outEntry.getKey(), innerMap);
				for (Map.Entry<String, String> innerEntry : outEntry.getValue()
						.entrySet()) {
					innerMap.put(innerEntry.getKey(), innerEntry.getValue());
				}
			}

			instance.operatesInfoMap = newInfoMap;
			instance.keepTimeInfoMap = newInfoMapFinish;
		} catch (Exception e) {
		}
		// An exception leaves instance as it stood: null if super.clone threw, else a copy still
		// sharing the original maps.
		return instance;
	}

	/**
	 * @return the operatesInfoMap
	 * @category 获取普通操作信息映射表
	 */

	public Map<String, Map<String, String>> getOperatesInfoMap() {
		return operatesInfoMap;
	}

	/**
	 * @return the keepTimeInfoMap
	 * @category 获取操作时间信息映射表
	 */

	public Map<String, Map<String, String>> getKeepTimeInfoMap() {
		return keepTimeInfoMap;
	}

}
