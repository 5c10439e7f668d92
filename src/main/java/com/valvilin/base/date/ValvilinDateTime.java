package com.valvilin.base.date;

/**
 * {@code 日期时间} 提供日期时间的功能。
 */
public class ValvilinDateTime {
}
