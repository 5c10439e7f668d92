/*
 * Static helpers for files on the local file system: they delete, list, count, create, copy and
 * rename files and directories, normalise path strings and close streams quietly. The public
 * overloads reject empty input and then hand recursive work to the private helpers delFile0 and
 * fileList0. copy first builds the target's parent directory through buildFilePath and
 * buildDirPath, then streams bytes through a fixed buffer and releases each stream through
 * closeStream. Most failures come back as false or null; copy and createNewFile throw instead.
 */
package com.valvilin.base.tools;

import com.valvilin.base.error.ValvilinFileException;
import com.valvilin.base.log.ValvilinLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * ValvilinFileTools - 文件工具类
 */

public class ValvilinFileTools {

    /**
     * Size in bytes of the copy buffer. A read that fills it is written without a trimmed copy.
     */
    private final static int BUFFERED_SIZE = 10240;

    private ValvilinFileTools() {
    }

    /**
     * 文件系统的编码
     *
     * @return 编码字符
     */
    public static String getLocalFileCharset() {
        return System.getProperty("file.encoding");
    }

    /**
     * 删除指定的文件或目录
     * 
     * @param fileName 文件或目录地址
     * @return true表示删除成功
     */
    public static boolean delFile(String fileName) {
        return delFile(fileName, true);
    }

    /**
     * 删除指定的文件或目录
     * 
     * @param fileName 文件或目录地址
     * @param isDelCurDir 是否删除当前目录
     * @return true表示删除成功
     */
    public static boolean delFile(String fileName, boolean isDelCurDir) {
        return ValvilinTools.isEmpty(fileName) ? false : delFile(new File(fileName), isDelCurDir);
    }

    /**
     * 删除指定的文件或目录
     *
     * @param file 文件或目录
     * @return true表示删除成功
     */
    public static boolean delFile(File file) {
        return delFile(file, true);
    }

    /**
     * 删除指定的文件或目录
     *
     * @param file 文件或目录
     * @param isDelCurDir 是否删除当前目录
     * @return true表示删除成功
     */
    public static boolean delFile(File file, boolean isDelCurDir) {
        return ValvilinTools.isEmpty(file) ? false : delFile0(file, isDelCurDir);
    }

    /**
     * Works depth first, so every entry inside a directory is deleted before the directory itself.
     * Subdirectories are always removed, because the flag only applies at the top level.
     */
    private static boolean delFile0(File file, boolean isDelCurDir) {
        boolean isDelete;
        try {
            isDelete = true;
            if (file.isFile()) {
                isDelete = file.delete();
            } else {
                // For a path that is neither a file nor a listable directory, listFiles gives
                // null. The resulting exception is caught below, so the call returns false.
                File[] fileList = file.listFiles();
                for (int i = 0; i < fileList.length; i++) {
                    // Stops at the first entry that could not be deleted, leaves the remaining
                    // entries in place and returns false.
                    if (!isDelete) {
                        break;
                    }
                    File file0 = fileList[i];
                    if (file0.isDirectory()) {
                        isDelete = delFile0(file0, true);
                    } else {
                        isDelete = file0.delete();
                    }
                }
                // With isDelCurDir false the directory stays, and the result tells whether all its
                // contents were removed.
                if (isDelete && isDelCurDir) {
                    isDelete = file.delete();
                }
            }
        } catch (Exception e) {
            isDelete = false;
        }
        return isDelete;
    }

    /**
     * 获取指定目录下的所有文件列表
     * 
     * @param filePath 文件地址
     * @return 所有文件路径列表
     */
    public static List<String> getFileList(String filePath) {
        return getFileList(new File(filePath));
    }

    /**
     * 获取指定目录下的所有文件列表
     *
     * @param filePath 文件地址
     * @return 所有文件路径列表
     */
    public static List<String> getFileList(File filePath) {
        // Returns null rather than an empty list when the path does not exist; getSize turns that
        // into -1.
        List<String> fileList;
        if (filePath.exists()) {
            fileList = new ArrayList<String>();
            fileList0(filePath, fileList);
        } else {
            fileList = null;
        }
        return fileList;
    }

    /**
     * Adds each directory before its contents, so the list is in pre-order. For a directory a
     * holding file b, the result is the absolute path of a, then that of a/b.
     */
    private static void fileList0(File file, List<String> fileList) {
        if (file.isFile()) {
            fileList.add(file.getAbsolutePath());
        } else {
            File[] fileListTemp = file.listFiles();
            fileList.add(file.getAbsolutePath());
            for (int i = 0; i < fileListTemp.length; i++) {
                File file0 = fileListTemp[i];
                if (file0.isDirectory()) {
                    fileList0(file0, fileList);
                } else {
                    fileList.add(file0.getAbsolutePath());
                }
            }
        }
    }

    public static boolean isFile(String fileName) {
        return ValvilinTools.isEmpty(fileName) ? false : new File(fileName).isFile();
    }

    public static boolean isDirectory(String path) {
        return ValvilinTools.isEmpty(path) ? false : new File(path).isDirectory();
    }

    public static boolean buildFilePath(String file) {
        return buildFilePath(new File(file));
    }

    public static boolean buildFilePath(File file) {
        // Only the parent directory is created, never the file; a bare name resolves against the
        // current directory.
        return ValvilinTools.isEmpty(file) ? false : buildDirPath(file.getAbsoluteFile().getParentFile());
    }


    /**
     * 创建指定的目录
     * 
     * @param directory 文件或目录
     * @return true表示成功
     */
    public static boolean buildDirPath(String directory) {
        return ValvilinTools.isEmpty(directory) ? false : buildDirPath(new File(directory));
    }

    /**
     * 创建指定的目录
     *
     * @param directory 文件或目录
     * @return true表示成功
     */
    public static boolean buildDirPath(File directory) {
        // Returns true when the directory already exists. Otherwise mkdirs creates it with any
        // missing parents, and returns false if creation fails or the path exists as a plain file.
        return ValvilinTools.isEmpty(directory) ? false : directory.isDirectory() ? true : directory.mkdirs();
    }

    /**
     * 创建文件
     * 
     * @param fileName 文件路径
     * @return true表示成功
     */
    public static boolean createNewFile(String fileName) {
        // An existing file counts as success and is left untouched. Otherwise the parent
        // directories are built first, and createNewFile's result is returned as is, for example
        // false when a directory already has that name.
        boolean isBuild = false;
        if (!ValvilinTools.isEmpty(fileName)) {
            if (isFile(fileName)) {
                isBuild = true;
            } else {
                File file = new File(fileName);
                if (buildFilePath(file)) {
                    try {
                        isBuild = file.createNewFile();
                    } catch (IOException ie) {
                        throw new UnsupportedOperationException("Create file'" + fileName + "' failed. ERROR:" + ie.toString());
                    }
                }
            }
        }
        return isBuild;
    }

    public static void copy(String srcFile, String tarFile) throws ValvilinFileException {
        copy(new File(srcFile), new File(tarFile));
    }

    /**
     * A source directory is not copied recursively; only the target path is created as a
     * directory. A missing source file, or a target parent that cannot be built, throws before any
     * stream is opened.
     */
    public static void copy(File srcFile, File tarFile) throws ValvilinFileException {
        if (!srcFile.isDirectory()) {
            if (!srcFile.exists()) {
                throw new ValvilinFileException("Not found file: '" + srcFile + "'.");
            }
            if (!buildFilePath(tarFile)) {
                throw new ValvilinFileException("Create file failed. file name '" + tarFile + "'.");
            }
            BufferedInputStream input = null;
            BufferedOutputStream output = null;
            FileInputStream srcFileStream = null;
            FileOutputStream tarFileStream = null;
            File temp = srcFile;
            try {
                srcFileStream = new FileInputStream(temp);
                input = new BufferedInputStream(srcFileStream);
                tarFileStream = new FileOutputStream(tarFile);
                output = new BufferedOutputStream(tarFileStream);
                int len = BUFFERED_SIZE;
                byte[] buffer = new byte[BUFFERED_SIZE];
                long total = 0;
                long fileSize = temp.length();
                // Loops on the size taken before copying; a read of -1 at an early end of file
                // makes Arrays.copyOf throw, which is rethrown as ValvilinFileException.
                while (total < fileSize) {
                    len = input.read(buffer);
                    // A full read is written as is, and a shorter one is trimmed to its length.
                    // With full reads, a 25000-byte file goes out as 10240, 10240 and 4520 bytes.
                    output.write(len == BUFFERED_SIZE ? buffer : Arrays.copyOf(buffer, len));
                    total += len;
                }
            } catch (Exception ex) {
                throw new ValvilinFileException(ex);
            } finally {
                // Close failures are only logged, so nothing here replaces an exception thrown by
                // the copy.
                closeStream(input);
                closeStream(srcFileStream);
                // The buffered output is closed before its FileOutputStream so its last buffered
                // bytes reach the file; in the other order they would be lost.
                closeStream(output);
                closeStream(tarFileStream);
            }
        } else {
            buildDirPath(tarFile);
        }
    }

    /**
     * 获取Java路径
     * 
     * @param path 文件路径
     * @return Java路径
     */
    public static String toJavaPath(String path) {
        // Turns dots and backslashes into slashes and collapses runs of slashes, so a.b\c//d
        // becomes a/b/c/d. Input that ValvilinTools.isEmpty accepts gives an empty string.
        return !ValvilinTools.isEmpty(path) ? path.replaceAll("[.]", "/").replaceAll("[\\\\]", "/").replaceAll("[/]{1,}", "/") : "";
    }

    /**
     * 获取Java路径
     * 
     * @param path 文件路径
     * @param fileName 文件名称
     * @return Java路径
     */
    public static String toJavaFilePath(String path, String fileName) {
        // Keeps dots, so file extensions survive: path dir\sub/ with name x.txt gives
        // dir/sub/x.txt. A null part is joined as the text null.
        return (path + "/" + fileName).replaceAll("[\\\\]", "/").replaceAll("[/]{1,}", "/");
    }

    /**
     * 关闭数据流
     * 
     * @param stream 数据流
     * @return true 表示数据流已关闭或为空
     */
    public static boolean closeStream(Closeable stream) {
        // Returns false only when close throws; a null stream counts as closed.
        boolean isClose = false;
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ex) {
                ValvilinLogger.logError("CLOSE STREAM ERROR", "Data stream close failed. ERROR:" + ex.toString());
                return isClose;
            }
        }
        return true;
    }

    /**
     * 对文件重命名
     * 
     * @param srcFile 文件完整名称
     * @param newName 新的文件名称
     * @return true表示已修改
     */
    public static boolean rename(String srcFile, String newName) {
        return rename(new File(srcFile), newName);
    }

    /**
     * 对文件重命名
     *
     * @param srcFile 文件完整名称
     * @param newName 新的文件名称
     * @return true表示已修改
     */
    public static boolean rename(File srcFile, String newName) {
        boolean result = false;
        try {
            // The new name is placed in the source's own parent directory. Both a false result
            // from renameTo and any exception give false.
            result = srcFile.renameTo(new File(toJavaFilePath(srcFile.getAbsoluteFile().getParent(), newName)));
        } catch (Exception e) {
            // Do nothing.
        }
        return result;
    }

    /**
     * 获取文件数量
     *
     * @param filePath 文件地址
     * @return 文件数量
     */
    public static int getSize(String filePath) {
        return getSize(new File(filePath));
    }

    /**
     * 获取文件数量
     *
     * @param filePath 文件路径
     * @return 文件数量
     */
    public static int getSize(File filePath) {
        List<String> list = getFileList(filePath);
        // Counts directories as well as files, including the starting path. A directory holding
        // two files gives 3, a single file gives 1 and a missing path gives -1.
        return list == null ? -1 : list.size();
    }
}
