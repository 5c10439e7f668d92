/*
 * Builds and extracts tar archives on disk with the org.apache.tools.tar stream classes. Packing
 * turns a path into a base directory and a list of names, walks each name recursively in scanFile,
 * and writes one entry per file or empty directory in zipFile, with names relative to the base.
 * Unpacking reads the archive once, front to back, in scanEntry. It keeps the entries whose names
 * begin with any listed name, or all of them for an empty list, checks each target with
 * toEntryPath, and copies the current entry's bytes in unZipEntry. No checksum is computed here,
 * and the byte-array methods always throw.
 */
package com.valvilin.base.zip;

import com.valvilin.base.error.ValvilinZipException;
import com.valvilin.base.tools.ValvilinFileTools;
import com.valvilin.base.tools.ValvilinTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarInputStream;
import org.apache.tools.tar.TarOutputStream;

/**
 * <p>
 * 类 名 称 ：TarZipper<br>
 * 类 描 述 ：该类实现Tar格式的文件压缩与解压；继承了AbstractValvilinZip类<br>
 */
public class TarZipper extends AbstractValvilinZip {

    /**
     * <p>
     * 方 法 名 ：TarZipper<br>
     * 功能说明 ：构造函数<br>
     * </p>
     * 
     * @param parameta [ZipParameter 压缩参数类，实现了压缩处理所依赖的环境的基本参数选择]<br>
     */
    public TarZipper(ZipParameter parameta) {
        super(parameta);
    }

    /**
     * <p>
     * 方 法 名 ：zip<br>
     * 功能说明 ：压缩单个文件，文件路径和文件列表可以为文件和目录<br>
     * </p>
     * 
     * @param path [待压缩的文件或路径]<br>
     * @param zipName [压缩文件名]<br>
     * @throws ValvilinZipException<br>
     */
    @Override
    public void zip(String path, String zipName) throws ValvilinZipException {
        // A file is packed alone, with its parent as the base. For a directory, its children form
        // the list and the directory itself is the base, so its own name is left out of entry
        // names.
        File srcFile = new File(path);
        List<String> fileList = null;
        String basePath = null;
        if (srcFile.isFile()) {
            fileList = new ArrayList<String>(1);
            fileList.add(srcFile.getName());
            basePath = srcFile.getParent();
        } else if (srcFile.isDirectory()) {
            fileList = ValvilinTools.arrayToList(srcFile.list());
            basePath = path;
        } else {
            // A missing path fails before any archive file is created.
            throw new ValvilinZipException("Zip data path error. path:'" + path + "'.");
        }
        zip(basePath, fileList, zipName);
    }

    /**
     * <p>
     * 方 法 名 ：zip<br>
     * 功能说明 ：压缩文件，文件路径和文件列表可以为文件和目录<br>
     * </p>
     * 
     * @param basePath [基于的文件路径（用于补全文件列表）]<br>
     * @param fileList [待压缩的文件列表]<br>
     * @param zipName [压缩文件名]<br>
     * @throws ValvilinZipException<br>
     */
    @Override
    public void zip(String basePath, List<String> fileList, String zipName) throws ValvilinZipException {
        // 判断文件夹是否存在
        if (!ValvilinFileTools.buildFilePath(zipName)) {
            // buildFilePath must accept the archive's location before the output stream is opened.
            throw new ValvilinZipException("Zip file path error. path:'" + basePath
                    + "'.");
        }
        // 生成Tar包OutputStream
        FileOutputStream fos = null;
        TarOutputStream tos = null;
        try {
            fos = new FileOutputStream(zipName);
            tos = new TarOutputStream(fos);
            // Each listed name is joined to basePath and walked into the one shared tos.
            for (int i = 0, l = fileList.size(); i < l; i++) {
                String fileName = fileList.get(i);
                File file = new File(ValvilinFileTools.toJavaFilePath(basePath, fileName));
                // 递归压缩文件到压缩文件里面
                scanFile(file, basePath, tos);
            }
        } catch (Exception exception) {
            throw new ValvilinZipException(exception);
        } finally {
            // tos is closed before fos so the tar stream can finish writing before the file
            // underneath is closed.
            ValvilinFileTools.closeStream(tos);
            ValvilinFileTools.closeStream(fos);
        }
    }

    /**
     * <p>
     * 方 法 名 ：unZip<br>
     * 功能说明 ：解压文件<br>
     * </p>
     * 
     * @param zipName [压缩包路径名称]<br>
     * @param path [压缩包会展开到的指定路径]<br>
     * @throws ValvilinZipException<br>
     */
    @Override
    public void unZip(String zipName, String path) throws ValvilinZipException {
        // A null list extracts every entry.
        unZip(zipName, null, path);
    }

    /**
     * <p>
     * 方 法 名 ：unZip<br>
     * 功能说明 ：解压文件<br>
     * </p>
     * 
     * @param zipName [压缩包路径名称]<br>
     * @param fileList [解压缩文件列表]<br>
     * @param path [压缩包会展开到的指定路径]<br>
     * @throws ValvilinZipException<br>
     */
    @Override
    public void unZip(String zipName, List<String> fileList, String path) throws ValvilinZipException {
        // scanEntry does all of the work, including preparing paths and closing the streams.
        scanEntry(zipName, fileList, path);
    }

    /**
     * 功能描述：不支持该操作
     */
    @Override
    @Deprecated
    public byte[] zipStream(byte[] bytes) {
        // Calling this always throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Does not support this operation.");
    }

    /**
     * 功能描述：不支持该操作
     */
    @Override
    @Deprecated
    public byte[] unZipStream(byte[] bytes) {
        throw new UnsupportedOperationException("Does not support this operation.");
    }

    /**
     * <p>
     * 方 法 名 ：scanFile<br>
     * 功能说明 ：扫描文件<br>
     * </p>
     * 
     * @param file [需要扫描的文件]<br>
     * @param basePath [基于的文件路径]<br>
     * @param tos [Tar封装输出流]<br>
     * @throws ValvilinZipException<br>
     */
    private void scanFile(File file, String basePath, TarOutputStream tos) throws ValvilinZipException {
        try {
            if (file.isDirectory()) {
                // Only empty directories get their own entry. Non-empty ones appear through their
                // children, and paths that are neither file nor directory are skipped.
                File[] files = file.listFiles();
                if (files.length == 0) {
                    zipFile(file, basePath, tos);
                } else {
                    for (int i = 0, j = files.length; i < j; i++) {
                        scanFile(files[i], basePath, tos);
                    }
                }
            } else if (file.isFile()) {
                zipFile(file, basePath, tos);
            }
        } catch (Exception exception) {
            throw new ValvilinZipException(exception);
        }
    }

    /**
     * <p>
     * 方 法 名 ：zipFile<br>
     * 功能说明 ：将文件写入到Tar的流中<br>
     * </p>
     * 
     * @param file [待压缩的文件]<br>
     * @param basePath [基于的文件路径]<br>
     * @param tos [Tar封装输出流]<br>
     * @throws ValvilinZipException<br>
     */
    private void zipFile(File file, String basePath, TarOutputStream tos) throws ValvilinZipException {
        FileInputStream fis = null;
        try {
            /*
             * 文件路径名两种文件(1.目录，名称末尾有/，文件长度为0；2.文件)，条目名为文件路径截除基于的文件路径后的相对路径名
             */
            String path = file.getPath().substring(ValvilinFileTools.toJavaFilePath(basePath, "").length()) + (file.isDirectory() ? "/" : "");
            // TarEntry(file) takes its header fields from the file, and setName then replaces the
            // full path with the relative name.
            TarEntry entry = new TarEntry(file);
            entry.setName(path);
            tos.putNextEntry(entry);
            if (file.isFile()) {
                fis = new FileInputStream(file);
                byte[] fileToArray = new byte[getBufferedSize()];
                int bufferedLength;
                // Exactly the bytes read are written each pass, and no checksum is kept for tar.
                while ((bufferedLength = fis.read(fileToArray)) != -1) {
                    tos.write(fileToArray, 0, bufferedLength);
                }
            }
            // The entry must be closed before the next putNextEntry on the shared stream.
            tos.closeEntry();
        } catch (Exception exception) {
            throw new ValvilinZipException("Zip file error, file name:'" + file.getAbsolutePath() + "'. ERROR:" + exception);
        } finally {
            ValvilinFileTools.closeStream(fis);
        }
    }

    /**
     * <p>
     * 方 法 名 ：scanEntry<br>
     * 功能说明 ：扫描Tar包内部的条目<br>
     * </p>
     * 
     * @param zipName [Tar压缩文件]<br>
     * @param fileList [解压范围]<br>
     * @param basePath [每个条目相对的目标路径]<br>
     * @throws ValvilinZipException<br>
     */
    private void scanEntry(String zipName, List<String> fileList, String basePath) throws ValvilinZipException {
        // 判断文件夹是否存在
        if (!ValvilinFileTools.buildFilePath(zipName)) {
            throw new ValvilinZipException("Unzip file path error, path:'" + basePath + "'.");
        }
        FileInputStream fileInputStream = null;
        TarInputStream tarInputStream = null;
        try {
            fileInputStream = new FileInputStream(zipName);
            tarInputStream = new TarInputStream(fileInputStream);
            TarEntry tarEntry = null;
            // A tar stream is read strictly in order, and getNextEntry skips whatever is left
            // unread of the previous entry.
            while ((tarEntry = tarInputStream.getNextEntry()) != null) {
                boolean range = false;
                if (ValvilinTools.isEmpty(fileList)) {
                    range = true;
                } else {
                    // Selection is by name prefix, so "docs" selects "docs/a.txt" and also any
                    // other entry whose name begins with "docs".
                    for (int i = 0, l = fileList.size(); i < l; i++) {
                        String fileName = fileList.get(i);
                        if (tarEntry.getName().startsWith(fileName)) {
                            range = true;
                            break;
                        }
                    }
                }
                if (range) {
                    // The target path is checked before anything is written for this entry.
                    String filePath = toEntryPath(basePath, tarEntry.getName());
                    unZipEntry(filePath, tarEntry, tarInputStream);
                }
            }
        } catch (Exception ex) {
            throw new ValvilinZipException(ex);
        } finally {
            ValvilinFileTools.closeStream(tarInputStream);
            ValvilinFileTools.closeStream(fileInputStream);
        }
    }

    /**
     * <p>
     * 方 法 名 ：unZipEntry<br>
     * 功能说明 ：解压缩文件条目<br>
     * </p>
     * 
     * @param filePath [文件路径]<br>
     * @param tarEntry [单个Tar包实体]<br>
     * @param tarInputStream [Tar压缩文件]<br>
     * @throws ValvilinZipException<br>
     */
    private void unZipEntry(String filePath, TarEntry tarEntry, TarInputStream tarInputStream) throws ValvilinZipException {
        boolean result = false;
        // A directory entry creates its whole path, while a file entry goes through buildFilePath.
        if (tarEntry.isDirectory()) {
            result = ValvilinFileTools.buildDirPath(filePath);
        } else {
            result = ValvilinFileTools.buildFilePath(filePath);
        }
        if (!result) {
            throw new ValvilinZipException("Unzip failed. ERROR PATH:" + filePath);
        }
        // 判断是目录还是文件
        if (tarEntry.isDirectory()) {
            return;
        }
        FileOutputStream fos = null;
        // 读入流
        try {
            fos = new FileOutputStream(filePath);
            // copyEntryContents reads the current entry from the shared stream, so it must run
            // before scanEntry asks for the next entry.
            tarInputStream.copyEntryContents(fos);
            fos.flush();
        } catch (Exception exception) {
            throw new ValvilinZipException(exception);
        } finally {
            // Only the output file is closed, because the tar stream is still needed for later
            // entries.
            ValvilinFileTools.closeStream(fos);
        }
    }

    /**
     * 拼接条目的目标路径，并确认其位于解压目录之内
     */
    private String toEntryPath(String basePath, String entryName) throws ValvilinZipException {
        // Canonical paths resolve ".." and links. With base "/out", "../etc/x" resolves to
        // "/etc/x" and is rejected. The appended separator keeps "/out2/x" from passing a plain
        // prefix test.
        String filePath = ValvilinFileTools.toJavaFilePath(basePath, entryName);
        String base;
        String target;
        try {
            base = new File(basePath).getCanonicalPath();
            target = new File(filePath).getCanonicalPath();
        } catch (IOException exception) {
            throw new ValvilinZipException(exception);
        }
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!target.equals(base) && !target.startsWith(prefix)) {
            throw new ValvilinZipException("Unzip entry path error, entry:'" + entryName + "'.");
        }
        return filePath;
    }

}
