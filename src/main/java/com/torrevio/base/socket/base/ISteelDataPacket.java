package com.torrevio.base.socket.base;

/**
 * 数据包接口.
 * 
 *
 */
public interface ISteelDataPacket {
	/**
	 * 数据数据包类型.
	 */
	public final static int DATA_PACKET_TYPE = 0x100000;

	/**
	 * 文件数据包类型.
	 */
	public final static int FILE_PACKET_TYPE = 0x200000;

	/**
	 * 获取任务号
	 */
	public int getTask();

	/**
	 * 获取数据包类型
	 * 
	 * @return 数据、文件
	 */
	public int getType();

	/**
	 * 获取包序列号.
	 * 
	 * @return 包序列号
	 */
	public int getPacketNo();

	/**
	 * 获取空余长度.
	 * 
	 * @return 空余长度
	 */
	public int getPacketEmpty();

	/**
	 * 获取包时间.
	 * 
	 * @return 包时间
	 */
	public long getPacketTime();

	/**
	 * 获取包压缩标记.
	 * 
	 * @return 包压缩标记
	 */
	public byte getPacketZip();

	/**
	 * 获取包加密标记.
	 * 
	 * @return 包加密标记
	 */
	public byte getPacketCrypto();

	/**
	 * 获取CRC校验值.
	 * 
	 * @return CRC校验值
	 */
	public int getPacketCRC();

	/**
	 * 获取包数据.
	 * 
	 * @return 包数据
	 */
	public byte[] getData();

	/**
	 * 打包数据.
	 * 
	 * 
	 * @return 数据包数据
	 */
	public byte[] packData();

	/**
	 * 分割数据包.
	 */
	public void splitData();
}
