/*
 * Holds configuration as a string-to-string map and hands out each value wrapped in
 * ValvilinDataApp for typed conversion. The map can be supplied directly, filled through
 * setConfigItem, or loaded from a file. When loading from a file, addConfigFile picks a reader by
 * the file-type constant, and the properties reader copies each entry with its key and value
 * trimmed. Every lookup builds a new wrapper, and the two-argument form substitutes a default when
 * the stored value is empty.
 */
package com.valvilin.base.config;

import com.valvilin.base.data.ValvilinDataApp;
import com.valvilin.base.tools.ValvilinFileTools;
import com.valvilin.base.tools.ValvilinTools;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

/**
 * 项目配置操作对象。
 */
public class ValvilinConfig {

    /** 常量：配置类型-XML */
    public static final int FILE_TYPE_XML = 1;

    /** 常量：配置类型-PROPERTIES */
    public static final int FILE_TYPE_PROPERTIES = 2;

    /** 常量：配置类型-INI */
    public static final int FILE_TYPE_INI = 3;

    /**
     * Holds the same map object passed to the map constructor, so setConfigItem writes into the
     * caller's map and the caller's own changes show up here.
     */
    private final Map<String, String> _config;

    /**
     * 构造：构造配置对象。
     */
    public ValvilinConfig() {
        _config = new HashMap<String, String>();
    }

    /**
     * 构造：构造配置对象。
     * @param config Map 配置值。
     */
    public ValvilinConfig(final Map<String, String> config) {
        _config = config;
    }

    /**
     * 构造：构造配置对象。
     * @param configFile String 配置文件地址。
     * @param fileType int 文件类型。
     */
    public ValvilinConfig(final String configFile, final int fileType) {
        this();
        // A path that is not an existing file leaves the map empty instead of throwing.
        if (ValvilinFileTools.isFile(configFile)) {
            addConfigFile(configFile, fileType);
        }
    }

    /**
     * 增加配置文件。
     * @param configFile String 配置文件地址。
     * @param fileType int 文件类型。
     */
    public void addConfigFile(final String configFile, final int fileType) {
        // A value that matches none of the three constants throws UnsupportedOperationException.
        switch (fileType) {
        case FILE_TYPE_XML:
            readXmlConfig();
            break;
        case FILE_TYPE_PROPERTIES:
            readPropertiesConfig(configFile);
            break;
        case FILE_TYPE_INI:
            readIniConfig();
            break;
        default:
            throw new UnsupportedOperationException("Parse file type unfulfilment.");
        }
    }

    private void readXmlConfig() {
        throw new UnsupportedOperationException("Parse xml file unfulfilment.");
    }

    private void readPropertiesConfig(final String configFile) {
        InputStream fist = null;
        try {
            // Any failure while opening or parsing the file is rethrown as
            // UnsupportedOperationException carrying the original exception text, and the finally
            // below passes the stream to closeStream either way.
            try {
                fist = new FileInputStream(configFile);
                Properties props = new Properties();
                props.load(fist);
                for (Entry<Object, Object> item : props.entrySet()) {
                    // Example: the line "a = b " stores key "a" with value "b". Loading a second
                    // file overwrites keys that are already present.
                    setConfigItem(item.getKey().toString().trim(), item.getValue().toString().trim());
                }
            } catch (Exception ex) {
                throw new UnsupportedOperationException(ex.toString());
            }
        } finally {
            ValvilinFileTools.closeStream(fist);
        }
    }

    private void readIniConfig() {
        throw new UnsupportedOperationException("Parse ini file unfulfilment.");
    }

    /**
     * 设置配置参数
     * @param key String 主键。
     * @param value String 参数值
     */
    public void setConfigItem(final String key, final String value) {
        _config.put(key, value);
    }

    /**
     * 获取配置参数。
     * @param key String 主键。
     * @return ValvilinDataApp 参数值。
     */
    public ValvilinDataApp getConfigItem(final String key) {
        // An unknown key wraps null.
        return new ValvilinDataApp(_config.get(key));
    }

    /**
     * 获取配置参数。
     * @param key String 主键。
     * @param defaultValue Object 默认值。
     * @return ValvilinDataApp 参数值。
     */
    public ValvilinDataApp getConfigItem(final String key, final Object defaultValue) {
        String result = _config.get(key);
        // The default applies when the value is missing or counts as empty for
        // ValvilinTools.isEmpty, so a key stored as an empty string also yields the default.
        return new ValvilinDataApp(ValvilinTools.isEmpty(result) ? defaultValue : result);
    }
}
