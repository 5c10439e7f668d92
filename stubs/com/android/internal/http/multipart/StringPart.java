package com.android.internal.http.multipart;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Stand-in for Android's hidden multipart text part (com.android.internal.http.multipart.StringPart),
 * handed on to httpmime's StringBody.
 */
public class StringPart extends Part {
	private final StringBody body;

	public StringPart(String name, String value) {
		super(name);
		try {
			body = new StringBody(value, Charset.forName("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	ContentBody getBody() {
		return body;
	}
}
