/*
 * SHA-256 digest check; only passes the algorithm name to ValvilinMessageDigest.
 */
package com.valvilin.base.data.check;

public class ValvilinSHA256 extends ValvilinMessageDigest {

	public ValvilinSHA256(CheckParameter para) {
		super("SHA-256", para);
	}
}
