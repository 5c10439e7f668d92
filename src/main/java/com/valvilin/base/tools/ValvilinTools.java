package com.valvilin.base.tools;

import com.valvilin.base.data.ValvilinDataType;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

/*
 * ValvilinTools - 通用工具类
 */

public class ValvilinTools {

    private static final char[] RANDOM_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();

    private static final Random RANDOM = new Random();

    private ValvilinTools() {
    }

    /**
     * 判定是否为空，同ValvilinDataType.isEmpty
     */
    public static boolean isEmpty(Object value) {
        return ValvilinDataType.isEmpty(value);
    }

    public static boolean isEmpty(Object[] value) {
        return ValvilinDataType.isEmpty(value);
    }

    public static Charset getUTF8Charset() {
        return Charset.forName("UTF-8");
    }

    /**
     * 将src复制到dest；src不足dest的长度时，剩余部分依次用fill填充，多出的部分舍去
     */
    public static void copyArray(byte[] src, byte[] dest, byte[] fill) {
        int length = Math.min(src.length, dest.length);
        System.arraycopy(src, 0, dest, 0, length);
        if (length < dest.length) {
            System.arraycopy(fill, 0, dest, length, Math.min(fill.length, dest.length - length));
        }
    }

    /**
     * Map转为字符串，形如 {key1=value1, key2=value2}
     */
    public static String mapToString(Map<?, ?> map) {
        return String.valueOf(map);
    }

    /**
     * 由数字和大小写字母组成的随机字符串
     *
     * @param length 字符个数
     */
    public static String getRandomChar(int length) {
        StringBuilder result = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            result.append(RANDOM_CHARS[RANDOM.nextInt(RANDOM_CHARS.length)]);
        }
        return result.toString();
    }

    /**
     * 数组转为可修改的列表，空数组返回空列表
     */
    public static <T> List<T> arrayToList(T[] array) {
        return isEmpty(array) ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
    }
}
