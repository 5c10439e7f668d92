package com.android.internal.http.multipart;

import org.apache.http.entity.mime.content.ContentBody;

/**
 * Stand-in for Android's hidden multipart part (com.android.internal.http.multipart.Part): a named
 * body of a multipart/form-data request, written by httpmime.
 */
public abstract class Part {
	private final String name;

	protected Part(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	abstract ContentBody getBody();
}
