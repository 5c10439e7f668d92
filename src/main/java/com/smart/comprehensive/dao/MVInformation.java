/*
 * Holds the content provider authority and the column names that ExperienceDao uses as selection
 * columns, ContentValues keys and cursor lookups.
 */
package com.smart.comprehensive.dao;

import android.net.Uri;
import android.provider.BaseColumns;

public class MVInformation {
	public static final String AUTHORITY = "com.garbetia.MVContentProvider";

	public static final class Colunm implements BaseColumns {
		/**
		 * The URI is the bare authority with no path, so each insert, query, update and delete in
		 * ExperienceDao targets this one URI and picks rows by selection.
		 */
		public static final Uri CONTENT_URI = Uri
				.parse("content://" + AUTHORITY);
		/**
		 * Maps to "_id", the same name as BaseColumns._ID. ExperienceDao reads it as an int and
		 * finds newly inserted rows by it.
		 */
		public static final String USER_NAME = "_id";
		public static final String COMPANY = "COMP";
		public static final String COMVERSION = "CVER";
		public static final String BATCH = "BATCH";
		public static final String CID = "CID";
		public static final String CPW = "CPW";
		public static final String NUMBER = "NUM";
		public static final String PID = "PID";
		public static final String AVER = "AVER";
		public static final String ZVER = "ZVER";
		public static final String SN = "SN";
		public static final String UNO = "UNO";
		public static final String DKID = "DKID";
		public static final String CNAME = "CNAME";
		public static final String COMP_CVER = "COMP_CVER";
		public static final String INVITAITION_CODE = "INVCODE";
		public static final String ISUSALBE = "ISUSALBE";
		public static final String TYPE = "TYPE";
	}
}
