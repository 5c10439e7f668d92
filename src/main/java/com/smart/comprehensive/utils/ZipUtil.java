package com.smart.comprehensive.utils;

import com.smart.comprehensive.log.VoiceLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
	/**
	 * 方法作用： 解压zip<br>
	 * @param zipFilePath zip的路径
	 * @param targetDirPath 解压路径
	 * @return 是否解压成功
	 */
	public synchronized static boolean unZipFile(String zipFilePath, String targetDirPath){
		try {

			File targetDir = new File(targetDirPath);
			if (!targetDir.exists()) {
				targetDir.mkdirs();
			}
			File sourceFile = new File(zipFilePath);
			if (sourceFile.exists() && sourceFile.length() > 0) {
				ZipFile zipFile = new ZipFile(sourceFile);// 创建ZIP
				OUTTER: for (Enumeration<?> entries = zipFile.entries(); entries
						.hasMoreElements();) {
					ZipEntry entry = (ZipEntry) entries.nextElement();
					String zipEntryName = entry.getName();
					if (hasParentSegment(zipEntryName)) {
						VoiceLog.logInfo("unZipFile", "==zipFilePath=="
								+ zipFilePath + "===skip entry===" + zipEntryName);
						continue OUTTER;
					}
					InputStream in = zipFile.getInputStream(entry);
					String outPath = (targetDirPath + zipEntryName).replaceAll(
							"\\*", "/");
					// 判断路径是否存在,不存在则创建文件路径
					File file = new File(outPath.substring(0,
							outPath.lastIndexOf("/")));
					if (!file.exists()) {
						file.mkdirs();
					}
					// 判断文件全路径是否为文件夹,如果是则不需要解压
					if (new File(outPath).isDirectory()) {
						continue OUTTER;
					}

					FileOutputStream out = new FileOutputStream(outPath);
					byte[] buf1 = new byte[1024];
					int len;
					while ((len = in.read(buf1)) > 0) {
						out.write(buf1, 0, len);
					}
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
				}
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			DebugUtil.i("GGGG", "==zipFilePath==" + zipFilePath + "===exception==="+DebugUtil.getExceptionMessage(e));
			VoiceLog.logInfo("unZipFile", "==zipFilePath=="
					+ zipFilePath + "===exception===" + DebugUtil.getExceptionMessage(e));
			return false;
		}
	}
	
	/**
	 * 判断zip条目名称中是否含有上级目录(..)
	 * @param entryName zip条目名称
	 * @return 含有上级目录时返回true
	 */
	private static boolean hasParentSegment(String entryName) {
		String name = entryName.replaceAll("\\*", "/");
		for (String segment : name.split("[/\\\\]")) {
			if ("..".equals(segment)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 说明:zip压缩文件
	 * @param zipFilePath 文件存储位置
	 * @param zipInnerPath zip压缩文件内部压缩路径
	 * @param filePathList 需要压缩文件路径集合内部格式为"/pazz/file1.xml"
	 * @return 返回成功或失败
	 */
	public synchronized static boolean zipFile(String zipFilePath, String zipInnerPath, List<String> filePathList){
		boolean res = false;
		try {
			ZipOutputStream zos = null;
			zos = new ZipOutputStream(new FileOutputStream(zipFilePath));
			File[] fileList = new File[filePathList.size()];
			for(int i=0;i<filePathList.size();i++){
				fileList[i] = new File(filePathList.get(i));
			}
			res = zipFile(zos, zipInnerPath, fileList);
			zos.close();
			return res;
		} catch (Exception e) {
		}
		return res;
	
	}

	
	public static boolean zipFile(ZipOutputStream zos, String filePath, File[] Files) {

		try {
			filePath = filePath.replaceAll("\\*", "/");
			if (!filePath.endsWith("/")) {
				filePath = filePath + "/";
			}
			for (File file : Files) {
				if (!file.isDirectory()) {
					FileInputStream fis = new FileInputStream(file);
					zos.putNextEntry(new ZipEntry(filePath + file.getName()));
					byte[] buf = new byte[1024];
					int len = 0;
					while ((len = fis.read(buf)) > 0) {
						zos.write(buf, 0, len);
					}
					zos.closeEntry();
					fis.close();
					System.out.println("==file path==" + filePath + file.getName());
				} else {
					File[] fileList = file.listFiles();
					String dirName = file.getName().replaceAll("\\*", "/");
					if (!dirName.endsWith("/")) {
						dirName = dirName + "/";
					}
					zos.putNextEntry(new ZipEntry(filePath + dirName));
					System.out.println("==dir path==" + filePath + file.getName());
					zipFile(zos, filePath + dirName, fileList);
				}
			}
			return true;
		} catch (Exception ex) {
			System.out.println(getExceptionMessage(ex));
			return false;
		}
	}
	
	public static String getExceptionMessage(Exception ex) {
		String message = "";
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		message = writer.toString();
		return message;
	}
}
