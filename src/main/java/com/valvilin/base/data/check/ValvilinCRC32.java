/*
 * Wraps java.util.zip.CRC32 as a check: update calls feed the running checksum, and reading it
 * does not reset it, so repeated reads give the same value until reset is called.
 */
package com.valvilin.base.data.check;

import com.valvilin.base.data.ValvilinMath;

import java.nio.ByteBuffer;
import java.util.zip.CRC32;

public class ValvilinCRC32 extends AbstractValvilinCheck {

	private final CRC32 _check;

	public ValvilinCRC32(CheckParameter para) {
		super(para);
		_check = new CRC32();
	}

	public void update(byte[] data) {
		_check.update(data);
	}

	public void update(byte data) {
		_check.update(data);
	}

	public void update(ByteBuffer input) {
		// duplicate leaves the caller's buffer position unchanged, since CRC32 advances the
		// position of the buffer it reads.
		_check.update(input.duplicate());
	}

	public void reset() {
		_check.reset();
	}

	@Override
	public String getValue() {
		String result;
		switch (getValueType()) {
		case 1:
			result = getLongValue() + "";
			break;
		default:
			result = super.getValue();
			break;
		}
		return result;
	}

	public long getLongValue() {
		return _check.getValue();
	}

	@Override
	protected byte[] checkValue() {
		return ValvilinMath.toBytes(_check.getValue());
	}
}
