package com.android.internal.http.multipart;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;

/**
 * Stand-in for Android's hidden multipart file part (com.android.internal.http.multipart.FilePart),
 * handed on to httpmime's FileBody.
 */
public class FilePart extends Part {
	private final FileBody body;

	public FilePart(String name, File file) throws FileNotFoundException {
		super(name);
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		body = new FileBody(file);
	}

	@Override
	ContentBody getBody() {
		return body;
	}
}
