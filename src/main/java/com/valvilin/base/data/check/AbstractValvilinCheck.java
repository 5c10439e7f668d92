/*
 * Turns the raw bytes a subclass computes in checkValue into a string, choosing the format from
 * the value type held in the CheckParameter, where 0 falls back to 4.
 */
package com.valvilin.base.data.check;

import com.valvilin.base.data.ValvilinMath;
import com.valvilin.base.data.code.ValvilinBase16;
import com.valvilin.base.data.code.ValvilinBase64;

public abstract class AbstractValvilinCheck implements ValvilinCheck {

	private final CheckParameter _parameter;

	public AbstractValvilinCheck(CheckParameter para) {
		_parameter = para;
	}

	@Override
	public String getValue() {
		// checkValue runs once before the switch, so a subclass whose checkValue ends its
		// computation is consumed even when the type yields an empty string.
		byte[] check = checkValue();
		String result;
		switch (getValueType()) {
		case 1:
			result = ValvilinMath.toLong(check) + "";
			break;
		case 2:
			result = ValvilinBase16.encode(check);
			break;
		case 3:
			result = ValvilinBase64.encode(check);
			break;
		case 4:
			result = ValvilinBase64.encodeAdvanced(check);
			break;
		default:
			result = "";
			break;
		}
		return result;
	}

	protected int getValueType() {
		int type = _parameter.getValueType();
		if (type == 0)
			type = 4;
		return type;
	}

	protected abstract byte[] checkValue();
}
