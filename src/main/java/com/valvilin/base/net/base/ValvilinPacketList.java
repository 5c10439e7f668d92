/*
 * Cuts one payload into chunks of at most ValvilinDataPacket.PACKET_DATA_SIZE bytes and hands them
 * out as sending packets that share task number and charset but carry consecutive packet numbers.
 */
package com.valvilin.base.net.base;

import com.valvilin.base.data.ValvilinCharset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ValvilinPacketList {
	private int _step;
	final private List<byte[]> _data;
	private byte _packetNo;
	private int _taskNo;
	private byte _charset;

	public ValvilinPacketList(byte packetNo, int taskNo, byte charset, String data) {
		this(packetNo, taskNo, charset, data.getBytes(ValvilinCharset
				.getCharset(charset)));
	}

	public ValvilinPacketList(byte packetNo, int taskNo, byte charset, byte[] data) {
		_packetNo = packetNo;
		_taskNo = taskNo;
		_charset = charset;
		_step = 0;
		int dataLen = ValvilinDataPacket.PACKET_DATA_SIZE;
		// Ceiling division: 2500 bytes with a size of 1024 give 3 chunks of 1024, 1024 and 452
		// bytes; empty data gives 0 and an empty list.
		int size = (data.length + dataLen - 1) / dataLen;
		if (size > 0) {
			_data = new ArrayList<byte[]>(size);
			for (int i = 0; i < size - 1; i++) {
				_data.add(Arrays.copyOfRange(data, i * dataLen, (i + 1)
						* dataLen));
			}
			_data.add(Arrays.copyOfRange(data, (size - 1) * dataLen,
					data.length));
		} else {
			_data = new ArrayList<byte[]>(1);
		}
	}

	/**
	 * 获取数据包的长度
	 * 
	 * @return 返回数据包的个数
	 */
	public int getPacketSize() {
		return _data.size();
	}

	/**
	 * 获取包
	 * 
	 * @return 返回一个数据包
	 */
	public ValvilinDataPacket getDataPacket() {
		// _step is a cursor for sequential retrieval; past the last chunk this returns null.
		return getDataPacket(_step++);
	}

	/**
	 * 获取指定的索引包
	 * 
	 * @param index
	 *            指定包的下标
	 * @return 返回一个数据包
	 */
	public ValvilinDataPacket getDataPacket(int index) {
		ValvilinDataPacket packet = null;
		if (index < getPacketSize()) {
			packet = new ValvilinDataPacket(_packetNo, _taskNo, _charset,
					_data.get(index));
			// Each built packet advances the number, wrapping as a byte, so fetching the same
			// index twice yields two different numbers.
			_packetNo++;
		}
		return packet;
	}
}
