package com.torrevio.base.socket.base;

import com.torrevio.tools.data.SteelMath;
import com.torrevio.tools.file.SteelFileTools;

import java.util.Arrays;

/**
 * 数据包.
 * 
 *
 */
public class SteelDataPacket implements ISteelDataPacket {

	/**
	 * 包长度数据长度.
	 */
	private final static int PACKET_LENGTH = 3;

	/**
	 * 包时间数据长度.
	 */
	private final static int PACKET_TIME = 8;

	/**
	 * 包长度起始位置.
	 */
	private final static int POS_PACKET_LENGTH = 0;

	/**
	 * 包序列位置.
	 */
	private final static int POS_PACKET_NO = 7;

	/**
	 * 包压缩标记位置.
	 */
	private final static int POS_PACKET_ZIP = 8;

	/**
	 * 包时间起始位置.
	 */
	private final static int POS_PACKET_TIME = 9;

	/**
	 * 包任务号位置.
	 */
	private final static int POS_PACKET_TASK = 17;

	/**
	 * 包空余参数起始位置.
	 */
	private final static int POS_PACKET_EMPTY = 19;

	/**
	 * 包数据起始位置.
	 */
	private final static int POS_PACKET_DATA = 21;

	/**
	 * 包序列号.
	 */
	private int _packetNo;

	/**
	 * 空余长度.
	 * 
	 *            2byte.
	 */
	private int _packetEmpty;

	/**
	 * 包CRC校验.
	 * 
	 *            2byte.
	 */
	private int _packetCRC;

	/**
	 * 包压缩标记.
	 * 
	 *            4bit.
	 */
	private byte _packetZip;

	/**
	 * 包加密标记.
	 * 
	 *            4bit.
	 */
	private byte _packetCrypto;

	/**
	 * 包时间.
	 */
	private long _packetTime;

	/**
	 * 包所属任务.
	 * 
	 *            2byte.
	 */
	private int _packetTask;

	/**
	 * 数据包数据.
	 */
	private byte[] _packetData;

	/**
	 * 构造函数.
	 * 
	 * @param data
	 *            数据包原始数据
	 */
	public SteelDataPacket(byte[] data) {
		// 设置数据包原始数据.
		_packetData = data;
	}

	/**
	 * 构造函数.
	 * 
	 * @param task
	 *            任务号
	 * @param data
	 *            数据包原始数据（字符串类型）
	 */
	public SteelDataPacket(int task, String data) {
		// String payloads are always encoded as UTF-8, independent of the platform charset.
		this(task, data.getBytes(SteelFileTools.getUTF8Charset()));
	}

	/**
	 * 构造函数.
	 * 
	 * @param task
	 *            任务号
	 * @param data
	 *            数据包原始数据（字节类型）
	 */
	public SteelDataPacket(int task, byte[] data) {
		this(0, task, data);
	}

	/**
	 * 构造函数.
	 * 
	 * @param packetNo
	 *            包序号，当包总数大于1时，包序号从0开始
	 * @param task
	 *            任务号
	 * @param data
	 *            数据包原始数据（字符串类型）
	 */
	public SteelDataPacket(int packetNo, int task, String data) {
		this(packetNo, task, data.getBytes(SteelFileTools.getUTF8Charset()));
	}

	/**
	 * 构造函数.
	 * 
	 * @param packetNo
	 *            包序号，当包总数大于1时，包序号从0开始
	 * @param task
	 *            任务号
	 * @param data
	 *            数据包原始数据（字节类型）
	 */
	public SteelDataPacket(int packetNo, int task, byte[] data) {
		// Zip and crypto flags default to 0 and the time is taken at construction, not at
		// packData().
		this(packetNo, (byte) 0, (byte) 0, System.currentTimeMillis(), task, data);
	}

	/**
	 * 构造函数.
	 * 
	 * @param packetNo
	 *            包序号
	 * @param zip
	 *            包压缩标记
	 * @param crypto
	 *            包加密标志
	 * @param times
	 *            时间
	 * @param task
	 *            任务号
	 * @param data
	 *            数据包原始数据
	 */
	public SteelDataPacket(int packetNo, byte zip, byte crypto, long times, int task, String data) {
		this(packetNo, zip, crypto, times, task, data.getBytes(SteelFileTools.getUTF8Charset()));
	}

	/**
	 * 构造函数.
	 * 
	 * @param packetNo
	 *            包序号
	 * @param zip
	 *            包压缩标记
	 * @param crypto
	 *            包加密标记
	 * @param times
	 *            时间
	 * @param task
	 *            任务号
	 * @param data
	 *            数据包原始数据
	 */
	public SteelDataPacket(int packetNo, byte zip, byte crypto, long times, int task, byte[] data) {
		_packetNo = packetNo;
		_packetZip = zip;
		_packetCrypto = crypto;
		_packetTime = times;
		_packetTask = task;

		// 设置数据包原始数据.
		_packetData = new byte[data.length + POS_PACKET_DATA];
		// The payload starts at offset 21, leaving bytes 0 to 20 free for the header that
		// packData() fills in.
		System.arraycopy(data, 0, _packetData, POS_PACKET_DATA, data.length);
	}

	/**
	 * 打包数据.
	 * 
	 * @return 数据包数据
	 */
	@Override
	public byte[] packData() {
		// 3byte，类型标记和数据内容的长度.
		System.arraycopy(SteelMath.intTobyte((_packetData.length | DATA_PACKET_TYPE) - PACKET_LENGTH), 0, _packetData,
				POS_PACKET_LENGTH, PACKET_LENGTH);

		// 1byte.
		_packetData[POS_PACKET_NO] = (byte) (_packetNo & 255);

		// 1byte，压缩标记和加密标记.
		_packetData[POS_PACKET_ZIP] = (byte) (_packetZip | _packetCrypto);

		// 8byte，包时间.
		System.arraycopy(SteelMath.longTobyte(_packetTime), 0, _packetData, POS_PACKET_TIME, PACKET_TIME);

		// 2byte，任务号.
		_packetData[POS_PACKET_TASK] = (byte) (_packetTask >> 8 & 255);
		_packetData[POS_PACKET_TASK + 1] = (byte) (_packetTask & 255);

		// 2byte，空余参数.
		_packetData[POS_PACKET_EMPTY] = 0;
		_packetData[POS_PACKET_EMPTY + 1] = 0;
		return _packetData;
	}

	/**
	 * 分割数据.
	 */
	@Override
	public void splitData() {
		// The byte is read as unsigned, so packet numbers from 128 to 255 keep their value;
		// packData() keeps only the low 8 bits.
		_packetNo = _packetData[POS_PACKET_NO] & 255;
		// 解析压缩标记和加密标记.
		byte zipcryto = _packetData[POS_PACKET_ZIP];
		// 4bit 压缩标记.
		_packetZip = (byte) (zipcryto & 240);
		// 4bit 加密标记.
		_packetCrypto = (byte) (zipcryto & 15);

		// 8byte 时间.
		_packetTime = SteelMath.byteToLong(Arrays.copyOfRange(_packetData, POS_PACKET_TIME, POS_PACKET_TASK));

		// 2byte 任务号
		_packetTask = (_packetData[POS_PACKET_TASK] << 8 & 65280) | (_packetData[POS_PACKET_TASK + 1] & 255);
		// 2byte 空余参数.
		_packetEmpty = (_packetData[POS_PACKET_EMPTY] << 8 & 65280) | (_packetData[POS_PACKET_EMPTY + 1] & 255);
	}

	/**
	 * 获取数据包数据.
	 * 
	 *         包数据.
	 */
	@Override
	public byte[] getData() {
		// Strips the 21-byte header; on a packet built from raw data this assumes the array
		// already includes that header.
		return Arrays.copyOfRange(_packetData, POS_PACKET_DATA, _packetData.length);
	}

	/**
	 * 返回任务号
	 * @return 任务号
	 */
	@Override
	public int getTask() {
		return _packetTask;
	}

	/**
	 * 获取包序列号.
	 * 
	 * @return 包序列号
	 */
	@Override
	public int getPacketNo() {
		return _packetNo;
	}

	/**
	 * 获取数据表示类型.
	 * 
	 * @return 数据表示类型
	 */
	@Override
	public int getType() {
		return DATA_PACKET_TYPE;
	}

	/**
	 * 获取包时间.
	 * 
	 * @return 包时间
	 */
	@Override
	public long getPacketTime() {
		return _packetTime;
	}

	/**
	 * 获取CRC校验值.
	 * 
	 * @return CRC校验值
	 */
	@Override
	public int getPacketCRC() {
		return _packetCRC;
	}

	/**
	 * 获取压缩标识.
	 * 
	 * @return 压缩标识
	 */
	@Override
	public byte getPacketZip() {
		return _packetZip;
	}

	/**
	 * 获取加密标识.
	 * 
	 * @return 加密标识
	 */
	@Override
	public byte getPacketCrypto() {
		return _packetCrypto;
	}

	/**
	 * 获取包空余参数.
	 * 
	 * @return 包空余参数
	 */
	@Override
	public int getPacketEmpty() {
		return _packetEmpty;
	}

	/**
	 * 包对象格式化字符串.
	 */
	@Override
	public String toString() {
		// The payload is decoded with the platform charset, even though the constructors encode
		// text as UTF-8.
		return "[Packet NO:" + _packetNo + "]" + "[Packet ZIP:" + (_packetZip & 0xFF) + "]" + "[Packet crypto:"
				+ _packetCrypto + "]" + "[Packet TIME:" + _packetTime + "]" + "[Packet Task:" + _packetTask + "]"
				+ "[Packet Empty:" + _packetEmpty + "]" + "[Packet Data:" + new String(getData()) + "]";

	}
}
