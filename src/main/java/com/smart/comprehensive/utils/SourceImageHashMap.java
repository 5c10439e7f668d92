/*
 * Maps string keys to drawable resource ids; get first stores a default drawable for any missing
 * or null-valued key, then returns the stored value.
 */
package com.smart.comprehensive.utils;

import com.garbetia.R;

import java.util.HashMap;

public class SourceImageHashMap extends HashMap<String, Integer>
{
	@Override
	public Integer get(Object key) {
		if (super.get(key) == null)
		{
			put((String) key, R.drawable.btn_source_other_selector);
		}
		return super.get(key);
	}
}
