package com.smart.comprehensive.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件复制与删除
 */
public class LanmoFileUtil {

	/**
	 * 把目录 oldPath 下的文件和子目录复制到 newPath 下
	 */
	public static void copyFolder(String oldPath, String newPath) {
		File src = new File(oldPath);
		File[] files = src.listFiles();
		if (files == null) {
			return;
		}
		new File(newPath).mkdirs();
		for (File file : files) {
			if (file.isDirectory()) {
				copyFolder(file.getPath(), new File(newPath, file.getName()).getPath());
			} else {
				copySingleFile(file.getPath(), newPath);
			}
		}
	}

	/**
	 * 把文件 oldPath 复制到目录 newPath 下，文件名不变
	 */
	public static void copySingleFile(String oldPath, String newPath) {
		File src = new File(oldPath);
		if (!src.isFile()) {
			return;
		}
		File dir = new File(newPath);
		dir.mkdirs();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(new File(dir, src.getName()));
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			DebugUtil.i("LanmoFileUtil", DebugUtil.getExceptionMessage(e));
		} finally {
			close(in);
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 删除目录及其中所有内容
	 */
	public static boolean deleteDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			return false;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteDirectory(file.getPath());
				} else {
					file.delete();
				}
			}
		}
		return dir.delete();
	}
}
