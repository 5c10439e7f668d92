package com.valvilin.base.data;

import java.util.Date;

/**
 * Wraps a single value and routes every check and conversion through ValvilinDataType, so the
 * conversion rules there apply unchanged.
 */
public class ValvilinDataApp {

	private Object _value;

	public ValvilinDataApp(Object value) {
		_value = value;
	}

	/*****************************************************************************
	 * 验证数据类型方法，最基本的判定是否为空应该在调用之前.
	 *****************************************************************************/
	/**
	 * 判定是否为整型（Integer）.
	 *
	 * @return boolean true 整型；false 不是整型
	 */
	public boolean isInteger() {
		return ValvilinDataType.isInteger(_value);
	}

	public boolean isShort() {
		return ValvilinDataType.isShort(_value);
	}

	/**
	 * 判定是否为集合(Collection).
	 *
	 * @return boolean true 集合；false 不是集合
	 */
	public boolean isCollection() {
		return ValvilinDataType.isCollection(_value);
	}

	/**
	 * 判定是否为Map.
	 *
	 * @return boolean true Map；false 不是Map
	 */
	public boolean isMap() {
		return ValvilinDataType.isMap(_value);
	}

	/**
	 * 判定是否为数组.
	 *
	 * @return boolean true 数组；false 不是数组
	 */
	public boolean isArray() {
		// Throws NullPointerException when the wrapped value is null, unlike the instanceof based
		// checks, which simply return false.
		return ValvilinDataType.isArray(_value);
	}

	/**
	 * 判定是否为boolean.
	 *
	 * @return boolean true 布尔值;false 不是布尔值
	 */
	public boolean isBoolean() {
		return ValvilinDataType.isBoolean(_value);
	}

	/**
	 * 判断是否为byte整型.
	 *
	 * @return boolean true 是整型；false 不是整型
	 */
	public boolean isByte() {
		return ValvilinDataType.isByte(_value);
	}

	/**
	 * 判断是否为字符.
	 *
	 * @return boolean true 是字符;false 不是字符
	 */
	public boolean isChar() {
		return ValvilinDataType.isChar(_value);
	}

	/**
	 * 判断是否为日期类型.
	 *
	 * @return boolean true 是日期类型; false 不是日期类型
	 */
	public boolean isDateTime() {
		return ValvilinDataType.isDateTime(_value);
	}

	/**
	 * 判断是否为双精度浮点整型.
	 *
	 * @return boolean true 是双精度浮点整型；false 不是双精度浮点整型
	 */
	public boolean isDouble() {
		return ValvilinDataType.isDouble(_value);
	}

	/**
	 * 判定是否为单精度浮点整型（float）.
	 *
	 * @return boolean true 单精度浮点整型（float）;false 不是单精度浮点整型（float）
	 */
	public boolean isFloat() {
		return ValvilinDataType.isFloat(_value);
	}

	/**
	 * 判定是否为长整型（long）.
	 *
	 * @return boolean true 长整型（long）;false 不是长整型（long）
	 */
	public boolean isLong() {
		return ValvilinDataType.isLong(_value);
	}

	public boolean isString() {
		return ValvilinDataType.isString(_value);
	}

	/**
	 * 获取int数值.
	 */
	public int getInt() {
		return ValvilinDataType.getInteger(_value);
	}

	/**
	 * 获取byte数值.
	 */
	public byte getByte() {
		return ValvilinDataType.getByte(_value);
	}

	/**
	 * 获取short数值.
	 */
	public short getShort() {
		return ValvilinDataType.getShort(_value);
	}

	/**
	 * 获取long数值.
	 */
	public long getLong() {
		return ValvilinDataType.getLong(_value);
	}

	/**
	 * 获取double数值.
	 */
	public double getDouble() {
		return ValvilinDataType.getDouble(_value);
	}

	/**
	 * 获取float数值.
	 */
	public float getFloat() {
		return ValvilinDataType.getFloat(_value);
	}

	/**
	 * 获取字符串.
	 */
	public String getString() {
		return ValvilinDataType.getString(_value);
	}

	public char getChar() {
		return ValvilinDataType.getChar(_value);
	}

	/**
	 * 获得boolean结果.
	 */
	public boolean getBoolean() {
		return ValvilinDataType.getBoolean(_value);
	}

	/**
	 * 获得日期类型.
	 */
	public Date getDate() {
		// A value that cannot be read as a date yields the current time, not null.
		return ValvilinDataType.getDateTime(_value);
	}

	/**
	 * 获得引用对象.
	 */
	public Object getObject() {
		return _value;
	}

	/**
	 * 判断空值.
	 */
	public boolean isEmpty() {
		// Blank strings, whitespace only characters, and empty collections, maps and arrays count
		// as empty, as well as null.
		return ValvilinDataType.isEmpty(_value);
	}
}
