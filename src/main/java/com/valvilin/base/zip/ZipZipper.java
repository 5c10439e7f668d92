/*
 * Packs files and directories into a zip archive and extracts entries from one, using the Apache
 * Ant zip classes. Zipping turns a file or directory into a base path plus a list of names, then
 * scanFile recurses through each one and zipFile writes one entry per file or empty directory,
 * named relative to the base path. Extraction opens the archive and either walks every entry or
 * looks up the listed names; each target path is checked to lie under the destination directory
 * before unZipEntry creates it. The buffer size and checksum come from the inherited base built
 * from a ZipParameter.
 */
package com.valvilin.base.zip;

import com.valvilin.base.data.check.ValvilinCheck;
import com.valvilin.base.error.ValvilinZipException;
import com.valvilin.base.tools.ValvilinFileTools;
import com.valvilin.base.tools.ValvilinTools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

/**
 * Zip压缩工具类
 *
 */
public class ZipZipper extends AbstractValvilinZip {

    public ZipZipper(ZipParameter para) {
        super(para);
    }

    /**
     * Both byte-array methods throw UnsupportedOperationException, so callers of this class must
     * use the file-based zip and unZip methods.
     */
    @Override
    @Deprecated
    public byte[] zipStream(byte[] data) {
        throw new UnsupportedOperationException("Does not support this operation.");
    }

    @Override
    @Deprecated
    public byte[] unZipStream(byte[] data) {
        throw new UnsupportedOperationException("Does not support this operation.");
    }

    /**
     * For a single file the base becomes its parent and the list holds only its name, so
     * "/data/a.txt" gives the entry "a.txt". For a directory the base is the directory itself, so
     * its own name never appears in entry names.
     */
    @Override
    public void zip(String path, String zipName) throws ValvilinZipException {
        List<String> list;
        String basePath;
        File file = new File(path);
        if (file.isFile()) {
            list = new ArrayList<>(1);
            list.add(file.getName());
            basePath = file.getParent();
        } else if (file.isDirectory()) {
            list = ValvilinTools.arrayToList(file.list());
            basePath = path;
        } else {
            throw new ValvilinZipException("Zip data path error. path:'" + path + "'.");
        }
        zip(basePath, list, zipName);
    }

    @Override
    public void zip(String path, List<String> files, String zipName) throws ValvilinZipException {
        // If the path for the archive cannot be prepared, the method fails before any stream is
        // opened.
        if (!ValvilinFileTools.buildFilePath(zipName)) {
            throw new ValvilinZipException("Zip file path error. path:'" + path + "'.");
        }
        FileOutputStream outFile = null;
        ZipOutputStream zipOut = null;
        try {
            outFile = new FileOutputStream(zipName);
            zipOut = new ZipOutputStream(outFile);
            for (int i = 0, size = files.size(); i < size; i++) {
                scanFile(new File(ValvilinFileTools.toJavaFilePath(path, files.get(i))), path, zipOut);
            }
        } catch (Exception ex) {
            throw new ValvilinZipException(ex);
        } finally {
            // zipOut is closed before outFile so the zip stream can write its remaining data and
            // central directory into a file stream that is still open.
            ValvilinFileTools.closeStream(zipOut);
            ValvilinFileTools.closeStream(outFile);
        }
    }

    @Override
    public void unZip(String zipName, String path) throws ValvilinZipException {
        // A null name list makes the other overload extract every entry in the archive.
        unZip(zipName, null, path);
    }

    @Override
    public void unZip(String zipName, List<String> files, String path) throws ValvilinZipException {
        // If the target directory cannot be created, an exception is thrown before anything is
        // extracted.
        if (!ValvilinFileTools.buildFilePath(path)) {
            throw new ValvilinZipException("Unzip file path error. path:'" + path + "'.");
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipName);
            // A null list, as passed by the two-argument overload, or an empty list extracts the
            // whole archive; otherwise only the named entries are extracted.
            if (ValvilinTools.isEmpty(files)) {
                scanEntry(path, zipFile);
                return;
            }
            for (int i = 0, size = files.size(); i < size; i++) {
                String name = files.get(i);
                ZipEntry entry = zipFile.getEntry(name);
                String filePath = ValvilinFileTools.toJavaFilePath(path, name);
                // The target is checked before unZipEntry runs, so nothing is created when a name
                // resolves outside the destination.
                checkEntryPath(path, filePath);
                unZipEntry(filePath, entry, zipFile);
            }
        } catch (Exception ex) {
            throw new ValvilinZipException(ex);
        } finally {
            closeZipFile(zipFile);
        }
    }

    /**
     * Errors from close are ignored so they cannot replace an exception already thrown by the
     * extraction.
     */
    private void closeZipFile(ZipFile zipFile) {
        if (zipFile == null) {
            return;
        }
        try {
            zipFile.close();
        } catch (IOException e) {
        }
    }

    /**
     * Recursion writes entries only for files and for empty directories; a non-empty directory is
     * represented only by the entries of its contents. A path that is neither a file nor a
     * directory is skipped without error.
     */
    private void scanFile(File file, String path, ZipOutputStream zos) throws ValvilinZipException {
        try {
            if (file.isDirectory()) {
                File[] fileList = file.listFiles();
                if (fileList.length == 0) {// 如果文件夹为空，则只需在ZIP文件中输出一个目录进入点
                    zipFile(file, path, zos);
                    return;
                }
                for (int i = 0, size = fileList.length; i < size; i++) {
                    scanFile(fileList[i], path, zos);// 如果存在文件, 递归地遍历文件夹
                }
            } else if (file.isFile()) {
                zipFile(file, path, zos);
            }
        } catch (Exception ex) {
            throw new ValvilinZipException(ex);
        }
    }

    private void zipFile(File file, String path, ZipOutputStream zos) throws ValvilinZipException {
        FileInputStream inFile = null;
        try {
            // The entry name is the file's path with the given path and its separator removed. For
            // example, path "/data" and file "/data/a/b.txt" give "a/b.txt".
            String indexStr = file.getPath().substring(ValvilinFileTools.toJavaFilePath(path, "").length());
            ZipEntry entry = new ZipEntry(indexStr + (file.isDirectory() ? "/" : ""));// 目录也是以"/"结尾的
            zos.putNextEntry(entry);// 置入输出数据流
            if (file.isFile()) {
                inFile = new FileInputStream(file);
                // Only the bytes actually read are passed to the checksum, so a short last read
                // does not feed leftover buffer bytes. With a 4096-byte buffer and a 5000-byte
                // file, the updates receive 4096 and then 904 bytes.
                ValvilinCheck check = getCheckSum();
                int count;// 将文件数据写入压缩档之内
                byte[] data = new byte[getBufferedSize()];
                while ((count = inFile.read(data)) != -1) {
                    zos.write(data, 0, count);// 写入压缩档
                    check.update(Arrays.copyOf(data, count));
                }
                // The CRC stored on the entry is the base class's check value, read after every
                // byte of the file has been written and checksummed.
                entry.setCrc(getCheckValue());
            }
            zos.closeEntry();// 关闭当前archive entry
        } catch (Exception ex) {
            throw new ValvilinZipException("Zip file error, file name:'" + file.getAbsolutePath() + "'. ERROR:" + ex);
        } finally {
            ValvilinFileTools.closeStream(inFile);
        }
    }

    private void scanEntry(String path, ZipFile zipFile) throws ValvilinZipException {
        try {
            Enumeration<ZipEntry> entries = zipFile.getEntries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String filePath = ValvilinFileTools.toJavaFilePath(path, entry.getName());
                checkEntryPath(path, filePath);
                unZipEntry(filePath, entry, zipFile);
            }
        } catch (Exception ex) {
            throw new ValvilinZipException(ex);
        }
    }

    /**
     * Both paths are made canonical, which resolves ".." and links, before comparing. The
     * separator on the prefix stops base "/out" from accepting "/outer/x". Entry "../etc/x" under
     * "/out" resolves to "/etc/x" and is rejected.
     */
    private static void checkEntryPath(String path, String filePath) throws IOException, ValvilinZipException {
        String base = new File(path).getCanonicalPath();
        String target = new File(filePath).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!target.equals(base) && !target.startsWith(prefix)) {
            throw new ValvilinZipException("Unzip failed. ERROR PATH:" + filePath);
        }
    }

    /**
     * A directory entry only has its directory path built. A file entry has its file path built,
     * and then its content is copied from the archive.
     */
    private void unZipEntry(String filePath, ZipEntry entry, ZipFile zipFile) throws ValvilinZipException {
        boolean buildDir;
        if (entry.isDirectory()) {
            buildDir = ValvilinFileTools.buildDirPath(filePath);
        } else {
            buildDir = ValvilinFileTools.buildFilePath(filePath);
        }
        if (!buildDir) {
            throw new ValvilinZipException("Unzip failed. ERROR PATH:" + filePath);
        }
        if (entry.isDirectory()) {
            return;
        }

        FileOutputStream outFile = null;
        BufferedInputStream bis = null;
        try {
            outFile = new FileOutputStream(filePath);
            bis = new BufferedInputStream(zipFile.getInputStream(entry));
            int len;// 读取压缩条目的内容并写入文件
            byte[] data = new byte[getBufferedSize()];
            while ((len = bis.read(data)) != -1) {
                outFile.write(Arrays.copyOf(data, len));
            }
            outFile.flush();
        } catch (Exception ex) {
            throw new ValvilinZipException(ex);
        } finally {
            ValvilinFileTools.closeStream(outFile);
            ValvilinFileTools.closeStream(bis);
        }
    }

}
