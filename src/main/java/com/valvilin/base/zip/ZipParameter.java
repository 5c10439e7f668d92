package com.valvilin.base.zip;

import com.valvilin.base.data.ValvilinBean;
import com.valvilin.base.data.ValvilinDataType;
import com.valvilin.base.data.check.ValvilinCRC32;
import com.valvilin.base.tools.ValvilinFileTools;
import com.valvilin.base.tools.ValvilinTools;

/**
 * <p>
 * 类 名 称 ：ZipParameter<br>
 * 类 描 述 ：该类实现了压缩处理所依赖环境的基本参数选择<br>
 */
public class ZipParameter extends ValvilinBean<String, String> {

    /**
     * The default is 1 MiB (1 << 20 = 1,048,576 bytes); each zip or unzip call allocates one
     * buffer of this size per file.
     */
    private static final int DEFAULT_ZIP_BUFFERED_SIZE = 1 << 20;

    private static final String DEFAULT_ZIP_CHECK_SUM = ValvilinCRC32.class.getName();

    /**
     * <p>
     * 方 法 名 ：getCheckSum<br>
     * 功能说明 ：获取校验和类<br>
     * </p>
     * 
     * @return String [校验和类全路径名]<br>
     */
    public String getCheckSum() {
        // An unset or empty value falls back to ValvilinCRC32; the returned value is a class name,
        // not an instance.
        String tmp = this.getItemApp("ZIP_CHECK_SUM").getString();
        if (ValvilinTools.isEmpty(tmp)) {
            tmp = DEFAULT_ZIP_CHECK_SUM;
        }
        return tmp;
    }

    /**
     * <p>
     * 方 法 名 ：setCheckSum<br>
     * 功能说明 ：设置校验和类<br>
     * </p>
     * 
     * @param checkClass [校验和类全路径名]<br>
     */
    public void setCheckSum(String checkClass) {
        setItem("ZIP_CHECK_SUM", checkClass);
    }

    /**
     * <p>
     * 方 法 名 ：getBasePath<br>
     * 功能说明 ：获取基础压缩路径<br>
     * </p>
     * 
     * @return String [基础压缩路径]<br>
     */
    public String getBasePath() {
        String tmp = this.getItemApp("ZIP_BASE_PATH").getString();
        if (ValvilinTools.isEmpty(tmp)) {
            // With no base path set, "./" is returned.
            tmp = "./";
        }
        return tmp;
    }

    /**
     * <p>
     * 方 法 名 ：setBasePath<br>
     * 功能说明 ：设置基础压缩路径<br>
     * </p>
     * 
     * @param path [基础压缩路径]<br>
     */
    public void setBasePath(String path) {
        // A "/" is appended before normalising, so the stored base ends with a separator.
        setItem("ZIP_BASE_PATH", ValvilinFileTools.toJavaPath(path + "/"));
    }

    /**
     * <p>
     * 方 法 名 ：getBufferedSize<br>
     * 功能说明 ：获取缓存大小<br>
     * </p>
     * 
     * @return int [缓存大小]<br>
     */
    public int getBufferedSize() {
        int tmp = ValvilinDataType.getInteger(getItem("ZIP_BUFFERED_SIZE"));
        // Zero, or any value that ValvilinDataType reads as 0, falls back to the default; a negative
        // size is returned unchanged.
        if (tmp == 0) {
            tmp = DEFAULT_ZIP_BUFFERED_SIZE;
        }
        return tmp;
    }

    /**
     * <p>
     * 方 法 名 ：setBufferedSize<br>
     * 功能说明 ：设置缓存大小<br>
     * </p>
     * 
     * @param size [缓存大小]<br>
     */
    public void setBufferedSize(int size) {
        setItem("ZIP_BUFFERED_SIZE", "" + size);
    }
}
