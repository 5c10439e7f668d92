/*
 * Builds and parses the framed packets exchanged by ValvilinSocket. The multi-argument
 * constructors make a sending packet by reserving an 18-byte header in front of the payload; pack
 * fills that header once and returns the whole array for the transport. A receiving packet wraps
 * the bytes ValvilinSocket read after the first four header bytes, and split decodes the remaining
 * 14 header bytes into the fields. getData strips whichever header length applies to the packet's
 * direction.
 */
package com.valvilin.base.net.base;

import com.valvilin.base.data.ValvilinCharset;
import com.valvilin.base.data.ValvilinMath;
import com.valvilin.base.net.config.ValvilinSocketConfig;

import java.util.Arrays;

/**
 * <b>功能说明:</b>通讯数据包<br>
 * <b>功能描述:</b>数据包的主要作用是为数据加上头部信息以便于接收端的读取<br>
 */
public class ValvilinDataPacket {
	/** 预设包大小 */
	public final static int PACKET_DATA_SIZE = ValvilinSocketConfig
			.getPacketSize();
	/** 包头的大小 */
	private static final int PACKET_HEAD_SIZE = 18;

	private byte _packetNo;
	private int _taskNo;
	private byte[] _data;
	private byte _cryptoType;
	private byte _zipType;
	private byte _charset;
	private boolean _isSend;
	private boolean _isOperate;
	private long _sendTime;
	private long _receiveTime;

	/**
	 * Receive-side constructor: data starts at the packet number because the marker and length
	 * bytes were already consumed, so every header offset here is four less than in pack.
	 */
	public ValvilinDataPacket(byte[] data) {
		_data = data;
		_isSend = false;
		_isOperate = false;
		_receiveTime = System.currentTimeMillis();
	}

	public ValvilinDataPacket(byte packetNo, int taskNo, String data) {
		this(packetNo, taskNo, (byte) 0, data);
	}

	public ValvilinDataPacket(byte packetNo, int taskNo, byte[] data) {
		this(packetNo, taskNo, (byte) 0, data);
	}

	public ValvilinDataPacket(byte packetNo, int taskNo, byte charset, String data) {
		this(packetNo, taskNo, charset, data.getBytes(ValvilinCharset
				.getCharset(charset)));
	}

	public ValvilinDataPacket(byte packetNo, int taskNo, byte charset, byte[] data) {
		this(packetNo, taskNo, charset, data, (byte) 0, (byte) 0);
	}

	public ValvilinDataPacket(byte packetNo, int taskNo, byte charset, byte[] data,
			byte cryptoType, byte zipType) {
		_packetNo = packetNo;
		_taskNo = taskNo;
		_charset = charset;
		// Leaves bytes 0-17 zero for pack to fill; byte 15 is never written, so it stays zero.
		_data = new byte[data.length + PACKET_HEAD_SIZE];
		_cryptoType = cryptoType;
		_zipType = zipType;
		System.arraycopy(data, 0, _data, PACKET_HEAD_SIZE, data.length);
		_isSend = true;
		_isOperate = false;

	}

	public byte[] pack() {
		if (_isOperate == false && _isSend == true) {
			// 包头标识
			_data[0] = 1;
			_data[1] = 3;

			// The length is written big-endian in two bytes, so only its low 16 bits travel; a
			// 100-byte payload gives the bytes 0 and 100.
			int dataLen = _data.length - PACKET_HEAD_SIZE;
			_data[2] = (byte) (dataLen >> 8 & 0xFF);
			_data[3] = (byte) (dataLen & 0xFF);

			_data[4] = _packetNo;
			_sendTime = System.currentTimeMillis();
			byte[] time = ValvilinMath.toBytes(_sendTime);
			for (int i = 0; i < 8; i++) {
				_data[i + 5] = time[i];
			}
			// Crypto type takes the high nibble and zip type the low one, e.g. crypto 2 and zip 1
			// give 0x21.
			_data[13] = (byte) (_cryptoType << 4 & 0xF0 | _zipType & 0x0F);
			_data[14] = _charset;
			_data[16] = (byte) (_taskNo >> 8 & 0xFF);
			_data[17] = (byte) (_taskNo & 0xFF);

			// Marks the header as written, so a repeated pack call returns the same array without
			// restamping the send time.
			_isOperate = true;
		}
		return _data;
	}

	public void split() {
		if (_isOperate == false && _isSend == false) {
			_packetNo = _data[0];
			_sendTime = ValvilinMath.toLong(Arrays.copyOfRange(_data, 1, 9));
			byte temp = _data[9];
			_cryptoType = (byte) ((temp >> 4) & 0x0F);
			_zipType = (byte) (temp & 0x0F);
			_charset = _data[10];
			// Same two bytes as pack's 16-17, reassembled as an unsigned 16-bit task number.
			_taskNo = _data[12] << 8 & 0xFF00 | _data[13] & 0xFF;
			_isOperate = true;
		}
	}

	/**
	 * 获取包含包头的完整数据
	 * 
	 * @return
	 */
	public byte[] getPacketData() {
		return _data;
	}

	public byte[] getData() {
		// 14 on the receive side is the 18-byte header minus the four bytes ValvilinSocket already
		// consumed.
		return Arrays.copyOfRange(_data, _isSend ? PACKET_HEAD_SIZE : 14,
				_data.length);
	}

	/**
	 * 获取包编号
	 * 
	 * @return
	 */
	public byte getPacketNo() {
		return _packetNo;
	}

	public int getTaskNo() {
		return _taskNo;
	}

	/**
	 * 获取编码方式
	 * 
	 * @return
	 */
	public byte getCharset() {
		return _charset;
	}

	public long getSendTime() {
		return _sendTime;
	}

	/**
	 * 获取接收的时间
	 * 
	 * @return
	 */
	public long getReceiveTime() {
		return _receiveTime;
	}

	/**
	 * 获取加密方式
	 * 
	 * @return
	 */
	public byte getCryptoType() {
		return _cryptoType;
	}

	/**
	 * 获取压缩方式
	 */
	public byte getZipType() {
		return _zipType;
	}

	@Override
	public String toString() {
		StringBuilder data = new StringBuilder();
		data.append("[Packet NO:][").append(_packetNo);
		data.append("][Task NO:][").append(_taskNo);
		data.append("][Send Time:][").append(_sendTime);
		data.append("][Receive Time:][").append(_receiveTime);
		data.append("][Crypto Type:][").append(_cryptoType);
		data.append("][ZIP Type:][").append(_zipType);
		data.append("][Charset Type:][").append(_charset);
		data.append("][DATA:][").append(new String(getData())).append("]");
		return data.toString();
	}
}
