package com.android.internal.http.multipart;

/**
 * Stand-in for Android's hidden multipart entity (com.android.internal.http.multipart.MultipartEntity):
 * an HttpEntity carrying the parts as multipart/form-data, written by httpmime.
 */
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

	public MultipartEntity(Part[] parts) {
		for (Part part : parts) {
			addPart(part.getName(), part.getBody());
		}
	}
}
