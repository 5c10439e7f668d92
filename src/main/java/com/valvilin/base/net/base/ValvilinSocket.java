/*
 * Sends payloads as numbered packets over an IValvilinSocket and reassembles incoming packets
 * without blocking. readPacket first asks the inner PacketHeadMes to consume the four-byte marker
 * and length prefix. It keeps that length across calls while the body is still arriving, and reads
 * only once the whole remainder is buffered, returning null until then.
 */
package com.valvilin.base.net.base;

import com.valvilin.base.data.ValvilinCharset;

/**
 * <b>功能说明:</b>基础的Socket<br>
 * <b>功能描述:</b>按数据包格式收发数据<br>
 */
public class ValvilinSocket {
	final private IValvilinSocket _socket;
	private PacketHeadMes _packetHead;

	public ValvilinSocket(IValvilinSocket socket) {
		_socket = socket;
		_packetHead = new PacketHeadMes();
	}

	public void sendData(int taskNo, byte charset, String data)
			throws Exception {
		sendData(taskNo, charset, data.getBytes(ValvilinCharset
				.getCharset(charset)));
	}

	public void sendData(int taskNo, byte charset, byte[] data)
			throws Exception {
		// Packet numbering restarts at 1 for every call.
		sendData(new ValvilinPacketList((byte) 1, taskNo,
				charset, data));
	}

	public void sendData(ValvilinPacketList packetList) throws Exception {
		for (int i = 0; i < packetList.getPacketSize(); i++) {
			sendPacket(packetList.getDataPacket(i));
		}
	}

	public void sendPacket(ValvilinDataPacket packet) throws Exception {
		_socket.sendData(packet.pack());
	}

	public ValvilinDataPacket readPacket() throws Exception {
		// A non-zero size means a header was read on an earlier call and its body is still
		// pending.
		if (_packetHead.getPacketSize() == 0) {
			_packetHead.readPacketHead();
		}
		int packetSize = _packetHead.getPacketSize();
		ValvilinDataPacket packet = null;
		if (packetSize > 0
				&& _socket.bufferedSize() >= packetSize) {
			byte[] data = new byte[packetSize];
			_socket.read(data);
			packet = new ValvilinDataPacket(data);
			// A fresh header object resets the length to 0, so the next call reads a new prefix.
			_packetHead = new PacketHeadMes();
		}
		return packet;
	}

	/**
	 * 数据包的包头信息 解析包头信息
	 * 
	 */
	class PacketHeadMes {
		/** 数据包长度 */
		private int _dataLen;

		protected PacketHeadMes() {
			clear();
		}

		/**
		 * 读取包头
		 * 
		 * @return
		 * @throws Exception
		 */
		protected boolean readPacketHead() throws Exception {
			boolean result = true;
			if (_socket.bufferedSize() >= 5) {
				int len = _socket.readByte();
				// On a wrong marker byte the consumed bytes are dropped and the length stays 0, so
				// readPacket returns null.
				if (len == 1) {
					if (_socket.readByte() == 3) {
						byte[] head = new byte[2];
						_socket.read(head);
						_dataLen = head[0] << 8 & 0xFF00 | head[1] & 0xFF;
						// Adds the 14 header bytes that follow the length field, e.g. a payload
						// length of 100 makes readPacket wait for 114 bytes.
						_dataLen += 14;
					} else {
						result = false;
					}
				} else {
					result = false;
				}
			} else {
				result = false;
			}
			return result;
		}

		/**
		 * 清空包头
		 */
		protected void clear() {
			_dataLen = 0;
		}

		/**
		 * 获取包的长度
		 * 
		 * @return
		 */
		protected int getPacketSize() {
			return _dataLen;
		}
	}
}
