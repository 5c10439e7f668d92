package com.smart.comprehensive.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 在指定目录下执行命令，返回其输出
 */
public class CMDExecute {

	public synchronized String run(String[] cmd, String workdirectory) throws IOException {
		ProcessBuilder builder = new ProcessBuilder(cmd);
		if (workdirectory != null) {
			builder.directory(new File(workdirectory));
		}
		builder.redirectErrorStream(true);
		Process process = builder.start();
		InputStream in = process.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			process.destroy();
		}
		return out.toString();
	}
}
