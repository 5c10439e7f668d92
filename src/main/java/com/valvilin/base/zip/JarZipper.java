/*
 * Builds and extracts JAR archives on disk with the JarOutputStream and JarFile classes of
 * java.util.jar. Packing turns a path into a base directory and a list of names, walks each name
 * recursively in scanFile, and writes one entry per file or empty directory in zipFile. Entry
 * names are relative to the base, and each file entry gets a CRC from the inherited checksum.
 * Unpacking opens the archive once and takes either every entry or only the named ones. Each
 * target path is checked by toEntryPath, and file bytes go through a checked stream whose value
 * must equal the entry CRC.
 */
package com.valvilin.base.zip;

import com.valvilin.base.data.check.ValvilinCheck;
import com.valvilin.base.error.ValvilinZipException;
import com.valvilin.base.io.ValvilinCheckedOutputStream;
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
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

/**
 * <p>
 * 类 名 称 ：JarZipper<br>
 * 类 描 述 ：该类实现JAR格式的文件压缩与解压；继承了AbstractValvilinZip类<br>
 */
public class JarZipper extends AbstractValvilinZip {
    /**
     * <p>
     * 方 法 名 ：JarZipper<br>
     * 功能说明 ：构造函数<br>
     * </p>
     * 
     * @param parameta [ZipParameter 压缩参数类，实现了压缩处理所依赖的环境的基本参数选择]<br>
     */
    public JarZipper(ZipParameter parameta) {
        super(parameta);
    }

    /**
     * <p>
     * 方 法 名 ：zip<br>
     * 功能说明 ：打Jar包<br>
     * </p>
     * 
     * @param path [预压缩文件路径]<br>
     * @param zipName [压缩文件命]<br>
     * @throws ValvilinZipException<br>
     */
    @Override
    public void zip(String path, String zipName) throws ValvilinZipException {
        // A file is packed alone, with its parent as the base. For a directory, its direct
        // children become the list and the directory itself the base, so entry names begin below
        // it and never include the directory's own name.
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
            // A missing path, or anything that is neither file nor directory, fails here before
            // any archive file is created.
            throw new ValvilinZipException("Zip data path error. path:'" + path + "'.");
        }
        zip(basePath, fileList, zipName);
    }

    /**
     * <p>
     * 方 法 名 ：zip<br>
     * 功能说明 ：打JAR包<br>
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
        // 生成Jar包OutputStream
        FileOutputStream fos = null;
        JarOutputStream jos = null;
        try {
            fos = new FileOutputStream(zipName);
            jos = new JarOutputStream(fos);
            // Every listed name is joined to basePath and walked recursively, and all entries go
            // into the single shared jos.
            for (int i = 0, l = fileList.size(); i < l; i++) {
                String fileName = fileList.get(i);
                File file = new File(ValvilinFileTools.toJavaFilePath(basePath, fileName));
                // 递归压缩文件到压缩文件里面
                scanFile(file, basePath, jos);
            }
        } catch (Exception exception) {
            // Any failure is wrapped again, including a ValvilinZipException already raised by
            // scanFile.
            throw new ValvilinZipException(exception);
        } finally {
            // jos is closed first so the JarOutputStream finishes the archive before the file
            // stream under it is closed. Closing fos afterwards still releases the file if jos was
            // never created.
            ValvilinFileTools.closeStream(jos);
            ValvilinFileTools.closeStream(fos);
        }
    }

    /**
     * <p>
     * 方 法 名 ：unZip<br>
     * 功能说明 ：解压JAR包<br>
     * </p>
     * 
     * @param zipName [压缩包路径名称]<br>
     * @param path [解压包会展开到的目标路径]<br>
     * @throws ValvilinZipException<br>
     */
    @Override
    public void unZip(String zipName, String path) throws ValvilinZipException {
        // A null list selects the whole archive in the overload below.
        unZip(zipName, null, path);
    }

    /**
     * <p>
     * 方 法 名 ：unZip<br>
     * 功能说明 ：解压JAR包<br>
     * </p>
     * 
     * @param zipName [压缩包路径名称]<br>
     * @param fileList [解压缩文件列表，为null或0为解压整个压缩包]<br>
     * @param path [压缩包会展开到的指定路径]<br>
     * @throws ValvilinZipException<br>
     */
    @Override
    public void unZip(String zipName, List<String> fileList, String path) throws ValvilinZipException {
        // 判断文件夹是否存在
        if (!ValvilinFileTools.buildFilePath(path)) {
            // The target directory must pass buildFilePath before the jar is opened.
            throw new ValvilinZipException("Unzip file path error, path:'" + path + "'.");
        }
        // 获取待解压Jar文件
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(zipName);
            // An empty list extracts every entry. Otherwise each name is looked up exactly with
            // getJarEntry, so it must match the stored entry name, and directory entries written
            // by zipFile end with a backslash.
            if (ValvilinTools.isEmpty(fileList)) {
                scanEntry(path, jarFile);
            } else {
                for (int i = 0, l = fileList.size(); i < l; i++) {
                    String name = fileList.get(i);
                    JarEntry entry = jarFile.getJarEntry(name);
                    String relativePath = toEntryPath(path, name);
                    // 解压缩文件
                    unZipEntry(relativePath, entry, jarFile);
                }
            }
        } catch (Exception exception) {
            throw new ValvilinZipException(exception);
        } finally {
            // The jar is closed on every path, and closeZipFile swallows close errors so they
            // cannot replace the exception being thrown.
            closeZipFile(jarFile);
        }
    }

    /**
     * 功能描述：不支持该操作
     */
    @Override
    @Deprecated
    public byte[] zipStream(byte[] bytes) {
        // This format has no in-memory form here, and any call throws.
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
     * 方 法 名 ：closeZipFile<br>
     * 功能说明 ：关闭ZipFile<br>
     * </p>
     * 
     * @param zipFile [JarFile]<br>
     */
    private void closeZipFile(JarFile zipFile) {
        try {
            // Exceptions from close are discarded on purpose.
            zipFile.close();
        } catch (Exception exception) {
        }
    }

    /**
     * <p>
     * 方 法 名 ：scanFile<br>
     * 功能说明 ：扫描文件<br>
     * </p>
     * 
     * @param file [需要扫描的文件]<br>
     * @param basePath [基于的文件路径]<br>
     * @param jos [Jar封装输出流]<br>
     * @throws ValvilinZipException<br>
     */
    private void scanFile(File file, String basePath, JarOutputStream jos) throws ValvilinZipException {
        try {
            // An empty directory is written as its own entry so it reappears on extraction. A
            // non-empty directory appears only through its children, and a path that is neither
            // file nor directory is skipped.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files.length == 0) {
                    zipFile(file, basePath, jos);
                } else {
                    for (int i = 0, j = files.length; i < j; i++) {
                        scanFile(files[i], basePath, jos);
                    }
                }
            } else if (file.isFile()) {
                zipFile(file, basePath, jos);
            }
        } catch (Exception exception) {
            throw new ValvilinZipException(exception);
        }
    }

    /**
     * <p>
     * 方 法 名 ：zipFile<br>
     * 功能说明 ：将文件写入到Jar的流中<br>
     * </p>
     * 
     * @param file [待压缩的文件]<br>
     * @param basePath [基于的文件路径]<br>
     * @param jos [Jar封装输出流]<br>
     * @throws ValvilinZipException<br>
     */
    private void zipFile(File file, String basePath, JarOutputStream jos) throws ValvilinZipException {
        FileInputStream fis = null;
        try {
            /*
             * 压缩包内条目名为文件路径截除基于的文件路径后的相对路径名，目录名称末尾追加\
             */
            String path = file.getPath().substring(ValvilinFileTools.toJavaFilePath(basePath, "").length()) + (file.isDirectory() ? "\\" : "");
            JarEntry entry = new JarEntry(path);
            // The entry header must be opened before any of its bytes are written.
            jos.putNextEntry(entry);
            if (file.isFile()) {
                fis = new FileInputStream(file);
                ValvilinCheck checkSum = getCheckSum();
                byte[] fileToArray = new byte[getBufferedSize()];
                int bufferedLength;
                // Each chunk goes both to the jar and to the checksum. copyOf passes only the
                // bytes actually read, so a final 300-byte read into a larger buffer feeds exactly
                // 300 bytes.
                while ((bufferedLength = fis.read(fileToArray)) != -1) {
                    jos.write(fileToArray, 0, bufferedLength);
                    checkSum.update(Arrays.copyOf(fileToArray, bufferedLength));
                }
                // The CRC is taken from getCheckValue only after every chunk has been fed, and
                // directory entries get no CRC.
                entry.setCrc(getCheckValue());
            }
            jos.closeEntry();
        } catch (Exception exception) {
            throw new ValvilinZipException("Zip file error, file name:'" + file.getAbsolutePath() + "'. ERROR:" + exception);
        } finally {
            // Only the source file stream is closed here, because jos must stay open for the
            // following entries.
            ValvilinFileTools.closeStream(fis);
        }
    }

    /**
     * <p>
     * 方 法 名 ：scanEntry<br>
     * 功能说明 ：扫描Jar包内部的条目<br>
     * </p>
     * 
     * @param relativePath [每个条目相对的文件路径]<br>
     * @param jarFile [Jar压缩文件]<br>
     * @throws ValvilinZipException<br>
     */
    private void scanEntry(String relativePath, JarFile jarFile) throws ValvilinZipException {
        try {
            // Entries are taken in archive order. If one entry's path fails toEntryPath, the run
            // stops there and the entries already written stay on disk.
            Enumeration<JarEntry> enume = jarFile.entries();
            while (enume.hasMoreElements()) {
                JarEntry entry = enume.nextElement();
                String zipPath = toEntryPath(relativePath, entry.getName());
                unZipEntry(zipPath, entry, jarFile);
            }
        } catch (Exception ex) {
            throw new ValvilinZipException(ex);
        }
    }

    /**
     * <p>
     * 方 法 名 ：unZipEntry<br>
     * 功能说明 ：解压缩文件条目<br>
     * </p>
     * 
     * @param relativePath [文件路径]<br>
     * @param jarEntry [单个Jar包实体]<br>
     * @param jarFile [Jar压缩文件]<br>
     * @throws ValvilinZipException<br>
     */
    private void unZipEntry(String relativePath, JarEntry jarEntry, JarFile jarFile) throws ValvilinZipException {
        boolean result = false;
        // A directory entry creates its whole path, while a file entry goes through buildFilePath.
        // A false result from either stops this entry.
        if (isDirectory(jarEntry)) {
            result = ValvilinFileTools.buildDirPath(relativePath);
        } else {
            result = ValvilinFileTools.buildFilePath(relativePath);
        }
        if (!result) {
            throw new ValvilinZipException("Unzip failed. ERROR PATH:" + relativePath);
        }
        // 判断是目录还是文件
        if (isDirectory(jarEntry)) {
            // Directory entries carry no data, so nothing is written for them.
            return;
        }
        FileOutputStream fos = null;
        ValvilinCheckedOutputStream cos = null;
        BufferedInputStream bis = null;
        try {
            fos = new FileOutputStream(relativePath);
            // Bytes pass through the checked stream with the object from getCheckSum, so the check
            // value is built while the file is written.
            cos = new ValvilinCheckedOutputStream(fos, getCheckSum());
            // 以缓冲流输出
            bis = new BufferedInputStream(jarFile.getInputStream(jarEntry));
            int bufferedLength;
            byte[] data = new byte[getBufferedSize()];
            while ((bufferedLength = bis.read(data)) != -1) {
                // copyOf keeps a short final read from writing stale buffer bytes.
                cos.write(Arrays.copyOf(data, bufferedLength));
            }
            fos.flush();
            // A CRC mismatch is thrown inside the try, so the catch below wraps it once more.
            if (getCheckValue() != jarEntry.getCrc()) {
                throw new ValvilinZipException(jarEntry.getName() + " Unzip check sum error.");
            }
        } catch (Exception exception) {
            throw new ValvilinZipException(exception);
        } finally {
            // All three streams are closed whether or not the copy succeeded.
            ValvilinFileTools.closeStream(cos);
            ValvilinFileTools.closeStream(fos);
            ValvilinFileTools.closeStream(bis);
        }
    }

    /**
     * <p>
     * 方 法 名 ：isDirectory<br>
     * 功能说明 ：判断是不是目录<br>
     * </p>
     * 
     * @param jarEntry [jarEntry]<br>
     * @return isDirectory [是否是目录]<br>
     */
    private boolean isDirectory(JarEntry jarEntry) {
        // JarEntry.isDirectory only recognises a trailing "/", so the backslash test is needed for
        // entries this class writes.
        return jarEntry.isDirectory() || jarEntry.getName().endsWith("\\") || jarEntry.getName().endsWith("/");
    }

    /**
     * 拼接条目的目标路径，并确认其位于解压目录之内
     */
    private String toEntryPath(String basePath, String entryName) throws ValvilinZipException {
        // Canonical paths resolve ".." and links before comparing. With base "/out", entry
        // "a/b.txt" gives "/out/a/b.txt" and passes, but "../etc/x" gives "/etc/x" and is
        // rejected. Adding the separator to the prefix keeps "/out2/x" from passing as if it began
        // with "/out". The joined, non-canonical path is what is returned.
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
