package com.valvilin.base.zip;

import com.valvilin.base.error.ValvilinZipException;

import java.util.List;

/**
 * <p>
 * 类 名 称 ：ValvilinZip<br>
 * 类 描 述 ：该类定义了文件压缩与解压缩的基本操作<br>
 */
public interface ValvilinZip {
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
    void zip(String path, String zipName) throws ValvilinZipException;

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
    void zip(String basePath, List<String> fileList, String zipName) throws ValvilinZipException;

    /**
     * <p>
     * 方 法 名 ：unZip<br>
     * 功能说明 ：解压单个文件<br>
     * </p>
     * 
     * @param zipName [压缩包名称]<br>
     * @param target [压缩包会展开到的目标路径]<br>
     * @throws ValvilinZipException<br>
     */
    void unZip(String zipName, String target) throws ValvilinZipException;

    /**
     * <p>
     * 方 法 名 ：unZip<br>
     * 功能说明 ：解压文件<br>
     * </p>
     * 
     * @param zipName [压缩包路径名称]<br>
     * @param fileList [解压缩文件列表]<br>
     * @param target [压缩包会展开到的指定路径]<br>
     * @throws ValvilinZipException<br>
     */
    void unZip(String zipName, List<String> fileList, String target) throws ValvilinZipException;

    /**
     * <p>
     * 方 法 名 ：zipStream<br>
     * 功能说明 ：将数据按照压缩方式进行压缩<br>
     * </p>
     * 
     * @param bytes[压缩的数据包]<br>
     * @return byte[] [压缩后的数据包]
     * @throws ValvilinZipException<br>
     */
    byte[] zipStream(byte[] bytes) throws ValvilinZipException;

    /**
     * <p>
     * 方 法 名 ：unZipStream<br>
     * 功能说明 ：将数据按照压缩方式进行解压缩<br>
     * </p>
     * 
     * @param bytes[解压前的数据包]<br>
     * @return byte[] [解压后的数据包]
     * @throws ValvilinZipException<br>
     */
    byte[] unZipStream(byte[] bytes) throws ValvilinZipException;
}
