/*
 * Compresses and decompresses bzip2 data through Ant's CBZip2 streams, either file to file or byte
 * array to byte array. The file methods check the target path with
 * ValvilinFileTools.buildFilePath, copy through a buffer sized by the inherited getBufferedSize,
 * and wrap any failure in ValvilinZipException. The list-based variants always throw. zipStream is
 * the only method that returns its input instead of throwing when compression fails.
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

import org.apache.tools.bzip2.CBZip2InputStream;
import org.apache.tools.bzip2.CBZip2OutputStream;

/**
 * BZip压缩器.
 */
public class BZipZipper extends AbstractValvilinZip {

    /**
     * 功能描述: 构造函数.
     * @param para 压缩/解压缩参数.
     */
    public BZipZipper(ZipParameter para) {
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
        // The target path must pass buildFilePath before any stream opens; otherwise nothing is
        // read or written.
        if (!ValvilinFileTools.buildFilePath(zipName)) {
            throw new ValvilinZipException("Zip file path error. path:'" + path + "'.");
        }
        FileOutputStream fos = null;
        FileInputStream fis = null;
        CBZip2OutputStream bos = null;
        try {
            // The output file is opened before the source, so a missing or unreadable source still
            // leaves zipName created or truncated.
            fos = new FileOutputStream(zipName);
            fis = new FileInputStream(path);
            bos = new CBZip2OutputStream(fos);
            byte[] data = new byte[getBufferedSize()];
            int tempIntLen;
            // Only the bytes actually read are written: with a 4096-byte buffer and a 10000-byte
            // file the reads give 4096, 4096 and 1808 bytes, and the last copy keeps just 1808.
            while ((tempIntLen = fis.read(data)) != -1) {
                bos.write(Arrays.copyOf(data, tempIntLen));
            }
            // finish completes the compressed stream before the finally block closes anything.
            bos.finish();
        } catch (Exception ex) {
            throw new ValvilinZipException(ex);
        } finally {
            // The streams start as null so this cleanup still runs when opening fails partway; the
            // compressor is closed before the file stream it wraps.
            ValvilinFileTools.closeStream(bos);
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
     * @throws ValvilinZipException 文件列表压缩异常
     * @see com.valvilin.base.zip.ValvilinZip#zip(java.lang.String,
     *      java.util.List, java.lang.String)
     */
    @Deprecated
    @Override
    public synchronized void zip(String path, List<String> files, String zipName)
            throws ValvilinZipException {
        // Always throws, whatever the arguments, without touching any file.
        throw new ValvilinZipException("Does not support this operation.");
    }

    /**
     * 功能描述: 解压文件.
     * @param zipName 解压的压缩包名称
     * @param unzipFile 解压后的文件
     * @see com.valvilin.base.zip.ValvilinZip#unZip(java.lang.String,
     *      java.lang.String)
     */
    @Override
    public void unZip(String zipName, String unzipFile) throws ValvilinZipException {
        if (!ValvilinFileTools.buildFilePath(unzipFile)) {
            throw new ValvilinZipException("Unzip file path error, path:'" + unzipFile + "'.");
        }
        FileOutputStream fos = null;
        CBZip2InputStream bis = null;
        FileInputStream fis = null;
        try {
            // As in zip, the output file is created before the archive is opened, so a bad zipName
            // still leaves an empty unzipFile.
            fos = new FileOutputStream(unzipFile);
            fis = new FileInputStream(zipName);
            bis = new CBZip2InputStream(fis);
            byte[] data = new byte[getBufferedSize()];
            int tempIntLen;
            // Reads return decompressed bytes until the stream reports -1, and each chunk is
            // trimmed to its read length before it is written.
            while ((tempIntLen = bis.read(data)) != -1) {
                fos.write(Arrays.copyOf(data, tempIntLen));
            }
            fos.flush();
        } catch (Exception ex) {
            throw new ValvilinZipException(ex);
        } finally {
            ValvilinFileTools.closeStream(fos);
            ValvilinFileTools.closeStream(bis);
            ValvilinFileTools.closeStream(fis);
        }
    }

    /**
     * 功能描述: 解压文件列表.
     * 暂時不支持
     * @param zipName 压缩包名称
     * @param files 文件列表
     * @param path 路径
     * @throws ValvilinZipException 文件列表解压异常
     * @see com.valvilin.base.zip.ValvilinZip#unZip(java.lang.String,
     *      java.util.List, java.lang.String)
     */
    @Deprecated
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
        CBZip2OutputStream cos = null;
        byte[] result;
        try {
            bos = new ByteArrayOutputStream();
            cos = new CBZip2OutputStream(bos);
            // Any exception, including one from a null data array, is swallowed and the original
            // data is returned, so the result is either the compressed bytes or the same array
            // object that was passed in.
            cos.write(data);
            cos.finish();
            cos.flush();
            // The bytes are taken after finish, so the array holds the complete compressed stream.
            result = bos.toByteArray();
        } catch (Exception e) {
            result = data;
        } finally {
            ValvilinFileTools.closeStream(cos);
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
        CBZip2InputStream cis = null;
        byte[] result;
        try {
            bis = new ByteArrayInputStream(data);
            cis = new CBZip2InputStream(bis);
            bos = new ByteArrayOutputStream();
            // Unlike in zipStream, any failure here propagates as ValvilinZipException.
            byte[] buffer = new byte[getBufferedSize()];
            int tempIntLen;
            while ((tempIntLen = cis.read(buffer)) != -1) {
                bos.write(Arrays.copyOf(buffer, tempIntLen));
            }
            result = bos.toByteArray();
        } catch (Exception ex) {
            throw new ValvilinZipException(ex);
        } finally {
            ValvilinFileTools.closeStream(cis);
            ValvilinFileTools.closeStream(bis);
            ValvilinFileTools.closeStream(bos);
        }
        return result;
    }

}
