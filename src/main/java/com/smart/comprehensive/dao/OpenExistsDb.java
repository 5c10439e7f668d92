package com.smart.comprehensive.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the app database, seeding it from /mnt/private or the bundled asset on first use, and
 * holds copy logic for a caller-chosen base path.
 */
public class OpenExistsDb {
	/**
	 * 作用：创建数据库的连接
	 */
	public static synchronized SQLiteDatabase getConn(Context context) throws Exception {
		// Runs before the helper opens the file so a missing zbmv.db is seeded from a source
		// rather than left for the helper to create.
		importInitDatabase(context);
		DBHelper mDbHelperTest = new DBHelper(context);
		SQLiteDatabase mDatabase = mDbHelperTest.getDbconnection();
		Log.i("aaa","version:"+mDatabase.getVersion());
		return mDatabase;

	}

	/**
	 * Copies the initial database into the app's databases directory if it is not there yet,
	 * preferring the copy under /mnt/private and falling back to the bundled asset.
	 * The /mnt/private copy is deleted afterwards.
	 */
	public static void importInitDatabase(Context mContext) {

				String dirPath = "/data/data/" + mContext.getPackageName()
					+ "/databases/";
			File dir = new File(dirPath);
			if (!dir.exists()) {
				Log.i("aaa","dirpath is not exist "+dirPath);
				dir.mkdirs();
			}
			File dbfile = new File(dir, "zbmv.db");
			File mFile=new File("/mnt/private/com.garbetia/databases/zbmv.db");
			InputStream is = null;
			FileOutputStream fos = null;
			boolean copyDone = false;
			try {
				// An existing file is never overwritten.
				if (!dbfile.exists()) {
					dbfile.createNewFile();
					if (mFile.exists()) {
						Log.i("aaa","mnt is not null");
						is = new FileInputStream(mFile);
					} else {
						Log.i("aaa","get db from asset");
						is = mContext.getAssets().open("mv.db");
					}
					fos = new FileOutputStream(dbfile);
					// The buffer is sized from available(), which may be smaller than the whole
					// stream; the loop keeps reading until -1 so the full source is still copied.
					byte buffere[] = new byte[is.available()];
					int length = 0;
					while ((length = is.read(buffere)) != -1) {
						fos.write(buffere, 0, length);
					}
				}
				copyDone = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (Exception e) {
				}
			}
			// A failed copy leaves no empty or partial file, so the next call seeds it again.
			if (!copyDone) {
				dbfile.delete();
			}
			// Runs unless a copy failed, so the /mnt/private file is removed even when
			// zbmv.db already existed.
			if(copyDone && mFile.exists()){
				boolean result = mFile.delete();
				Log.i("GGGG", "===delete parent file==="+result);
			}
	}

	/**
	 * Copies only from the asset, and only when the target is missing; dbpath must end with a
	 * separator because the folder name is appended directly.
	 */
	public static void copyDataBase(Context context, String dbpath) {

		String DATABASE_NAME = "mv.db";
		String DATABASE_PATH = dbpath + "databases/";
		String outFileName = DATABASE_PATH + "zbmv.db";
		File file = new File(outFileName);

		if (! (file.exists())) {
			File f = new File(DATABASE_PATH);
			if (! (f.exists())) {
				f.mkdir();
			}

			InputStream myInput = null;
			FileOutputStream myOutput = null;
			try {
				myOutput = new FileOutputStream(outFileName);
				myInput = context.getAssets().open(DATABASE_NAME);
				byte[] buffer = new byte[1024];
				int length;
				// Stops on a read of 0 as well as -1.
				while ( (length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
					myOutput.flush();
					buffer = new byte[1024];
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				file.delete();
			} catch (IOException e) {
				e.printStackTrace();
				file.delete();
			} finally {
				try {
					if (myInput != null) {
						myInput.close();
					}
					if (myOutput != null) {
						myOutput.close();
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
