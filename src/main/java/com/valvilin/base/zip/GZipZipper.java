/*
 * Compresses and decompresses gzip data with java.util.zip, either file to file or byte array to
 * byte array, following the same pattern as the bzip2 zipper. The file methods validate the target
 * with ValvilinFileTools.buildFilePath, copy through a buffer sized by getBufferedSize, and wrap
 * failures in ValvilinZipException. Only zipStream falls back to returning its input on error, and
 * the list-based overloads throw on every call.
 */
package com.valvilin.base.zip;

import com.valvilin.base.error.ValvilinZipException;
import com.valvilin.base.tools.ValvilinFileTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZip压缩器.
 */
public class GZipZipper extends AbstractValvilinZip {

    /**
     * 功能描述: 构造函数.
     * @param para 压缩/解压缩参数.
     */
    public GZipZipper(ZipParameter para) {
        super(para);
    }

    /**
     * 功能描述: 压缩文件.
     * @param path 待压缩的文件路径
     * @param zipName 压缩后的文件名
     * @see com.valvilin.base.zip.ValvilinZip#zip(java.lang.String,
     *      java.lang.String)
     */
    @Override
    public void zip(String path, String zipName) throws ValvilinZipException {
        // buildFilePath must succeed for zipName before any stream opens.
        if (!ValvilinFileTools.buildFilePath(zipName)) {
            throw new ValvilinZipException("Zip file path error. path:'" + path + "'.");
        }
        FileOutputStream fos = null;
        FileInputStream fis = null;
        GZIPOutputStream gos = null;
        try {
            // The target is created or truncated before the source is opened, so a missing source
            // still leaves zipName empty.
            fos = new FileOutputStream(zipName);
            fis = new FileInputStream(path);
            // GZIPOutputStream writes the gzip header as soon as it is constructed, so even an
            // empty source produces a non-empty archive.
            gos = new GZIPOutputStream(fos);
            byte[] data = new byte[getBufferedSize()];
            int tempIntLen;
            while ((tempIntLen = fis.read(data)) != -1) {
                // Each write passes only the bytes just read: a 2048-byte buffer over a 5000-byte
                // file writes 2048, 2048 and 904 bytes.
                gos.write(Arrays.copyOf(data, tempIntLen));
            }
            // finish writes the remaining deflated data and the gzip trailer (CRC-32 and length)
            // before the streams are closed.
            gos.finish();
        } catch (Exception ex) {
            throw new ValvilinZipException(ex);
        } finally {
            // The null-initialized variables let cleanup run after a partial open; the gzip stream
            // is closed before the file stream beneath it.
            ValvilinFileTools.closeStream(gos);
            ValvilinFileTools.closeStream(fos);
            ValvilinFileTools.closeStream(fis);
        }
    }

    /**
     * 功能描述: 压缩文件列表.
     * 暂時不支持
     * @param path 路径
     * @param files 文件列表
     * @param zipName 压缩包名称
     * @throws ValvilinZipException zipException 文件列表压缩异常
     * @see com.valvilin.base.zip.ValvilinZip#zip(java.lang.String,
     *      java.util.List, java.lang.String)
     */
    @Override
    public synchronized void zip(String path, List<String> files, String zipName)
            throws ValvilinZipException {
        // Always throws, whatever the arguments, and touches no file.
        throw new ValvilinZipException("Does not support this operation.");
    }

    /**
     * 功能描述: 解压文件.
     * @param zipName 解压的压缩包名称
     * @param path 解压后的文件
     * @see com.valvilin.base.zip.ValvilinZip#unZip(java.lang.String,
     *      java.lang.String)
     */
    @Override
    public void unZip(String zipName, String path) throws ValvilinZipException {
        if (!ValvilinFileTools.buildFilePath(path)) {
            throw new ValvilinZipException("Unzip file path error, path:'" + path + "'.");
        }
        FileOutputStream fos = null;
        GZIPInputStream gis = null;
        FileInputStream fis = null;
        try {
            // The output is opened first, so a missing archive, or one whose header
            // GZIPInputStream rejects, still leaves an empty file at path.
            fos = new FileOutputStream(path);
            fis = new FileInputStream(zipName);
            gis = new GZIPInputStream(fis);
            byte[] data = new byte[getBufferedSize()];
            int tempIntLen;
            while ((tempIntLen = gis.read(data)) != -1) {
                fos.write(Arrays.copyOf(data, tempIntLen));
            }
            fos.flush();
        } catch (Exception ex) {
            throw new ValvilinZipException(ex);
        } finally {
            ValvilinFileTools.closeStream(fos);
            ValvilinFileTools.closeStream(gis);
            ValvilinFileTools.closeStream(fis);
        }
    }

    /**
     * 功能描述: 解压文件列表.
     * 暂時不支持
     * @param zipName 压缩包名称
     * @param files 文件列表
     * @param path 路径
     * @throws ValvilinZipException zipException 文件列表解压异常
     * @see com.valvilin.base.zip.ValvilinZip#unZip(java.lang.String,
     *      java.util.List, java.lang.String)
     */
    @Override
    public void unZip(String zipName, List<String> files, String path) throws ValvilinZipException {
        // Always throws without reading the archive.
        throw new ValvilinZipException("Does not support this operation.");
    }

    /**
     * 功能描述: 压缩流.
     * @param data 数据
     * @return 压缩后的数据
     * @throws ValvilinZipException zip压缩异常
     * @see com.valvilin.base.zip.ValvilinZip#zipStream(byte[])
     */
    @Override
    public byte[] zipStream(byte[] data) throws ValvilinZipException {
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gos = null;
        byte[] result;
        try {
            bos = new ByteArrayOutputStream();
            gos = new GZIPOutputStream(bos);
            // A null array or any other failure is swallowed and data itself is returned, so the
            // result is either a complete gzip stream or the caller's own array.
            gos.write(data);
            gos.finish();
            // The bytes are read only after finish, so the trailer is included in the returned
            // array.
            result = bos.toByteArray();
        } catch (Exception e) {
            result = data;
        } finally {
            ValvilinFileTools.closeStream(gos);
            ValvilinFileTools.closeStream(bos);
        }
        return result;
    }

    /**
     * 功能描述: 解压流.
     * @param data 数据
     * @return 解压后的数据
     * @throws ValvilinZipException zip解压异常
     * @see com.valvilin.base.zip.ValvilinZip#unZipStream(byte[])
     */
    @Override
    public byte[] unZipStream(byte[] data) throws ValvilinZipException {
        ByteArrayOutputStream bos = null;
        ByteArrayInputStream bis = null;
        GZIPInputStream gis = null;
        byte[] result;
        try {
            bis = new ByteArrayInputStream(data);
            // Construction reads and checks the gzip header, so malformed input throws
            // ValvilinZipException here.
            gis = new GZIPInputStream(bis);
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[getBufferedSize()];
            int tempIntLen;
            // Decompressed output is collected chunk by chunk until -1; a stream that ends before
            // its trailer raises an exception here, which is wrapped instead of partial data being
            // returned.
            while ((tempIntLen = gis.read(buffer)) != -1) {
                bos.write(Arrays.copyOf(buffer, tempIntLen));
            }
            result = bos.toByteArray();
        } catch (Exception ex) {
            throw new ValvilinZipException(ex);
        } finally {
            ValvilinFileTools.closeStream(gis);
            ValvilinFileTools.closeStream(bis);
            ValvilinFileTools.closeStream(bos);
        }
        return result;
    }

}
