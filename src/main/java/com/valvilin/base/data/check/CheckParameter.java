/*
 * Keeps the check value type as a string item under the key VALUE_TYPE, converted on each access.
 */
package com.valvilin.base.data.check;

import com.valvilin.base.data.ValvilinBean;

public class CheckParameter extends ValvilinBean<String, String> {

	public int getValueType() {
		return getItemApp("VALUE_TYPE").getInt();
	}

	public void setValueType(int type) {
		setItem("VALUE_TYPE", type + "");
	}
}
