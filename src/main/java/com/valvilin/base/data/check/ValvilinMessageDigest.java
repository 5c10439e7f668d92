/*
 * Adapts java.security.MessageDigest to the check interface for a named algorithm; update calls
 * accumulate input and checkValue returns the digest, which also resets it, so a second getValue
 * hashes empty input.
 */
package com.valvilin.base.data.check;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public abstract class ValvilinMessageDigest extends AbstractValvilinCheck {

	private final MessageDigest _check;

	public ValvilinMessageDigest(CheckParameter para) {
		this("MD5", para);
	}

	public ValvilinMessageDigest(String algorithm, CheckParameter para) {
		super(para);
		try {
			_check = MessageDigest.getInstance(algorithm);
		} catch (Exception e) {
			// Any lookup failure becomes an unchecked exception, so the constructors need no
			// throws clause.
			throw new UnsupportedOperationException("Initialize Valvilin Message Digest failed. '" + algorithm + "' not found.");
		}
	}

	public void update(byte[] data) {
		_check.update(data);
	}

	public void update(byte data) {
		_check.update(data);
	}

	public void update(ByteBuffer input) {
		_check.update(input.duplicate());
	}

	public void reset() {
		_check.reset();
	}

	@Override
	protected byte[] checkValue() {
		return _check.digest();
	}
}
