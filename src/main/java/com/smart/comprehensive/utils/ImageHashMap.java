/*
 * Maps a Long key to drawable resource ids. Keys with no entry or a null value all get one shared
 * fallback list, which is filled with two drawables on the first miss.
 */
package com.smart.comprehensive.utils;

import com.garbetia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 用来得到应源的图片
 */
public class ImageHashMap extends HashMap<Long, List<Integer>> {
	private List<Integer> otherList;
	public ImageHashMap() {
		otherList = new ArrayList<Integer>();
	}
	/**
	 * 通过应源得到图片
	 */
	@Override
	public List<Integer> get(Object key) {
		if (super.get(key) == null) {
			if (otherList == null || otherList.size() == 0) {
				otherList.add(R.drawable.source_other_comm);
				otherList.add(R.drawable.source_other_pressed);
			}
			return otherList;
		} else {
			return super.get(key);
		}
	}
}
