/*
 * MD5 digest check, built on ValvilinMessageDigest with the algorithm name MD5.
 */
package com.valvilin.base.data.check;

public class ValvilinMD5 extends ValvilinMessageDigest {

	public ValvilinMD5(CheckParameter para) {
		super("MD5", para);
	}
}
