/*
 * Builds and parses binary messages in one growable byte array, with big-endian multi-byte
 * numbers. Each write appends by allocating a new array one field longer and copying the old
 * contents in, while reads consume bytes from an offset cursor and throw IOException when too few
 * bytes remain. Strings travel as a 4-byte length followed by UTF-8 bytes, and finishPacket
 * prepends the total length for sending. Writes never move offset, and only the read methods
 * advance it.
 */
package com.syderio.network;

import java.io.IOException;

/**
 * packet class
 * 
 */
public class Packet {
	/**
	 * Starts empty; each write replaces this array with a larger copy, so the whole array is
	 * copied per field appended.
	 */
	private byte[] packet = new byte[0];

	/**
	 * Read cursor into packet: only the read methods advance it, and setPacket does not change it.
	 */
	private int offset = 0;

	/**
	 * Returns the internal array itself, so changes made through the returned array show up in
	 * later reads.
	 */
	public byte[] getPacket() {
		return packet;
	}

	/**
	 * Copies the caller's array, so later changes to ptk do not affect this packet; offset is left
	 * unchanged.
	 */
	public void setPacket(byte[] ptk) {
		packet = new byte[ptk.length];
		System.arraycopy(ptk, 0, packet, 0, ptk.length);
	}

	public int getOffset() {
		return offset;
	}

	/**
	 * True while at least one byte is unread; with length 5, offset 4 gives true and offset 5
	 * gives false.
	 */
	public boolean isReadAvailable() {
		return offset <= packet.length - 1;
	}

	/**
	 * 将字节数组转化为字符数组
	 * 
	 * @param bytes
	 *            字节数组
	 * @return 字符数组
	 */
	public static char[] bytes2chars(byte[] bytes) {
		// Decodes with the platform default charset, unlike ByteArraytoString, which uses UTF-8.
		String s = new String(bytes);
		char[] chars = s.toCharArray();

		return chars;
	}

	/**
	 * 将字符数组转化为字节数组
	 * 
	 * @param chars
	 *            字符数组
	 * @return 字节数组
	 */
	public static byte[] chars2bytes(char[] chars) {
		// Encodes with the platform default charset, so the byte count can differ from
		// chars.length for non-ASCII text.
		String s = new String(chars);
		byte[] bytes = s.getBytes();

		return bytes;
	}

	/**
	 * short转byte
	 * 
	 * @param buf
	 * @param n
	 * @param offset
	 */
	public static void short2byte(byte[] buf, int n, int offset) {
		// Big-endian, high byte first; n = 0x1234 stores 0x12 then 0x34, and any bits above the
		// low 16 are dropped.
		buf[offset] = (byte) (n >> 8);
		buf[offset + 1] = (byte) n;
	}

	public static short byte2short(byte[] b, int index) {
		// The high byte keeps its sign while the low byte is masked; bytes 0xFF, 0xFE give -2.
		return (short) (b[index] << 8 | b[index + 1] & 0xff);
	}

	/**
	 * 
	 * @param bb
	 * @param index
	 * @return long
	 */
	public static long byte2long(byte[] bb, int index) {
		// Each byte is masked with 0xff before shifting so a negative byte does not sign-extend
		// over the higher bits.
		return ((long) (bb[index + 0] & 0xff) << 56) | ((long) (bb[index + 1] & 0xff) << 48)
				| ((long) (bb[index + 2] & 0xff) << 40) | ((long) (bb[index + 3] & 0xff) << 32)
				| ((long) (bb[index + 4] & 0xff) << 24) | ((long) (bb[index + 5] & 0xff) << 16)
				| ((long) (bb[index + 6] & 0xff) << 8) | (long) (bb[index + 7] & 0xff);
	}

	/**
	 * 
	 * @param bb
	 * @param x
	 * @param index
	 */
	public static void long2byte(byte[] bb, long x, int index) {
		bb[index + 0] = (byte) (x >> 56);
		bb[index + 1] = (byte) (x >> 48);
		bb[index + 2] = (byte) (x >> 40);
		bb[index + 3] = (byte) (x >> 32);
		bb[index + 4] = (byte) (x >> 24);
		bb[index + 5] = (byte) (x >> 16);
		bb[index + 6] = (byte) (x >> 8);
		bb[index + 7] = (byte) (x >> 0);
	}

	/**
	 * 
	 * @param bb
	 * @param x
	 * @param index
	 */

	public static void int2byte(byte[] bb, int x, int index) {
		// Big-endian; x = 258 is stored as 00 00 01 02.
		bb[index + 0] = (byte) (x >> 24);
		bb[index + 1] = (byte) (x >> 16);
		bb[index + 2] = (byte) (x >> 8);
		bb[index + 3] = (byte) (x >> 0);
	}

	public static int byte2int(byte[] bb, int index) {
		return (bb[index + 0] & 0xff) << 24 | (bb[index + 1] & 0xff) << 16 | (bb[index + 2] & 0xff) << 8
				| (bb[index + 3] & 0xff) << 0;
	}

	public static void float2byte(byte[] bb, float x, int index) {
		// Stores the IEEE 754 bit pattern of x as a big-endian int.
		int2byte(bb, Float.floatToIntBits(x), index);
	}

	public static void double2byte(byte[] bb, double x, int index) {
		long2byte(bb, Double.doubleToLongBits(x), index);
	}

	public static byte[] StringtoByteArray(String str) {
		// Encodes as UTF-8. A null str throws inside the try, and the method then
		// returns null.
		byte[] retBytes = null;
		try {
			retBytes = str.getBytes("UTF-8");
		} catch (Exception ex) {

		}
		return retBytes;
	}

	/**
	 * Decodes UTF-8; if decoding throws (e.g. b is null) the result is "". trim strips leading and
	 * trailing characters up to space, including zero-byte padding.
	 */
	public static String ByteArraytoString(byte[] b) {
		String retStr = "";
		try {
			retStr = new String(b, "UTF-8");
		} catch (Exception ex) {

		}
		return retStr.trim();
	}

	/**
	 * 写入short型
	 * 
	 * @param shortData
	 */
	public void writeShort(short shortData) {
		// Appends exactly 2 bytes to the end of packet.
		byte[] bt = new byte[2];
		short2byte(bt, shortData, 0);

		byte[] packetTmp = new byte[packet.length + bt.length];
		System.arraycopy(packet, 0, packetTmp, 0, packet.length);
		System.arraycopy(bt, 0, packetTmp, packet.length, bt.length);
		packet = packetTmp;
	}

	/**
	 * 写入int型
	 * 
	 * @param intData
	 */
	public void writeInt(int intData) {
		byte[] bt = new byte[4];
		int2byte(bt, intData, 0);

		byte[] packetTmp = new byte[packet.length + 4];
		System.arraycopy(packet, 0, packetTmp, 0, packet.length);
		System.arraycopy(bt, 0, packetTmp, packet.length, bt.length);
		packet = packetTmp;
	}

	/**
	 * 写入long型
	 * 
	 * @param longData
	 */
	public void writeLong(long longData) {
		byte[] bt = new byte[8];
		long2byte(bt, longData, 0);

		byte[] packetTmp = new byte[packet.length + bt.length];
		System.arraycopy(packet, 0, packetTmp, 0, packet.length);
		System.arraycopy(bt, 0, packetTmp, packet.length, bt.length);
		packet = packetTmp;
	}

	/**
	 * 写入float型
	 * 
	 * @param floatData
	 */
	public void writeFloat(float floatData) {
		byte[] bt = new byte[4];
		float2byte(bt, floatData, 0);

		byte[] packetTmp = new byte[packet.length + bt.length];
		System.arraycopy(packet, 0, packetTmp, 0, packet.length);
		System.arraycopy(bt, 0, packetTmp, packet.length, bt.length);
		packet = packetTmp;
	}

	/**
	 * 写入double型
	 * 
	 * @param doubleData
	 */
	public void writeDouble(double doubleData) {
		byte[] bt = new byte[8];
		double2byte(bt, doubleData, 0);

		byte[] packetTmp = new byte[packet.length + bt.length];
		System.arraycopy(packet, 0, packetTmp, 0, packet.length);
		System.arraycopy(bt, 0, packetTmp, packet.length, bt.length);
		packet = packetTmp;
	}

	/**
	 * 写入char型
	 * 
	 * @param charArrayData
	 */
	public void writeCharArray(char[] charArrayData) {
		// Writes raw bytes with no length prefix, so the reader must already know the byte count
		// to pass to readCharArray.
		byte[] bt = chars2bytes(charArrayData);

		byte[] packetTmp = new byte[packet.length + bt.length];
		System.arraycopy(packet, 0, packetTmp, 0, packet.length);
		System.arraycopy(bt, 0, packetTmp, packet.length, bt.length);
		packet = packetTmp;
	}

	/**
	 * 写入字节数组
	 * 
	 * @param byteArrayData
	 */
	public void writeByteArray(byte[] byteArrayData) {
		byte[] packetTmp = new byte[packet.length + byteArrayData.length];
		System.arraycopy(packet, 0, packetTmp, 0, packet.length);
		System.arraycopy(byteArrayData, 0, packetTmp, packet.length, byteArrayData.length);
		packet = packetTmp;
	}

	/**
	 * 写入byte
	 * 
	 * @param bt
	 */
	public void writeByte(byte bt) {
		byte[] packetTmp = new byte[packet.length + 1];

		byte[] btTmp = { bt };

		System.arraycopy(packet, 0, packetTmp, 0, packet.length);
		System.arraycopy(btTmp, 0, packetTmp, packet.length, 1);
		packet = packetTmp;
	}

	/**
	 * 写入String型
	 * 
	 * @param str
	 */
	public void writeString(String str) {
		// A null string writes nothing, not even a length; an empty string writes a length of 0
		// and no bytes.
		if (str != null) {
			byte[] bt = StringtoByteArray(str);

			// The prefix is the UTF-8 byte count, not the char count; "é" gives 2.
			writeInt(bt.length);

			byte[] packetTmp = new byte[packet.length + bt.length];
			System.arraycopy(packet, 0, packetTmp, 0, packet.length);
			System.arraycopy(bt, 0, packetTmp, packet.length, bt.length);
			packet = packetTmp;
		}
	}

	/**
	 * 读取short型
	 * 
	 * @return short
	 */
	public short readShort() throws IOException {
		// The bounds check comes before copying, so a short packet throws with offset unchanged.
		if (offset + 2 > packet.length)
			throw new IOException("geax_game_packet_error");

		byte[] byteTmp = new byte[2];
		System.arraycopy(packet, offset, byteTmp, 0, byteTmp.length);
		offset += 2;
		return byte2short(byteTmp, 0);
	}

	/**
	 * 读取int型
	 * 
	 * @return int
	 */
	public int readInt() throws IOException {
		if (offset + 4 > packet.length)
			throw new IOException("geax_game_packet_error");

		byte[] byteTmp = new byte[4];
		System.arraycopy(packet, offset, byteTmp, 0, byteTmp.length);
		offset += 4;
		return byte2int(byteTmp, 0);
	}

	/**
	 * 读取long型
	 * 
	 * @return long
	 */
	public long readLong() throws IOException {
		if (offset + 8 > packet.length)
			throw new IOException("geax_game_packet_error");

		byte[] byteTmp = new byte[8];
		System.arraycopy(packet, offset, byteTmp, 0, byteTmp.length);
		offset += 8;
		return byte2long(byteTmp, 0);
	}

	/**
	 * 读取float型
	 * 
	 * @return float
	 */
	public float readFloat() throws IOException {
		if (offset + 4 > packet.length)
			throw new IOException("geax_game_packet_error");

		byte[] byteTmp = new byte[4];
		System.arraycopy(packet, offset, byteTmp, 0, byteTmp.length);
		offset += 4;
		return Float.intBitsToFloat(byte2int(byteTmp, 0));
	}

	/**
	 * 读取double型
	 * 
	 * @return double
	 */
	public double readDouble() throws IOException {
		if (offset + 8 > packet.length)
			throw new IOException("geax_game_packet_error");

		byte[] byteTmp = new byte[8];
		System.arraycopy(packet, offset, byteTmp, 0, byteTmp.length);
		offset += 8;
		return Double.longBitsToDouble(byte2long(byteTmp, 0));
	}

	/**
	 * 读取char型
	 * 
	 * @param num
	 * @return char
	 */
	public char[] readCharArray(int num) throws IOException {
		// num 0 is rejected with IOException here, whereas readString returns "" for a zero
		// length.
		if (num == 0 || num > packet.length - offset) {
			throw new IOException("geax_game_packet_error");
		}

		byte[] byteTmp = new byte[num];
		System.arraycopy(packet, offset, byteTmp, 0, byteTmp.length);
		offset += num;
		return bytes2chars(byteTmp);
	}

	/**
	 * 读入字节数组
	 * 
	 * @param num
	 * @return byte[]
	 * @throws IOException
	 */
	public byte[] readByteArray(int num) throws IOException {
		if (num == 0 || num > packet.length - offset) {
			throw new IOException("geax_game_packet_error");
		}

		byte[] byteTmp = new byte[num];
		System.arraycopy(packet, offset, byteTmp, 0, byteTmp.length);
		offset += num;
		return byteTmp;
	}

	/**
	 * 读byte
	 * 
	 * @throws IOException
	 */
	public byte readByte() throws IOException {
		if (offset + 1 > packet.length)
			throw new IOException("geax_game_packet_error");

		byte[] byteTmp = new byte[1];
		System.arraycopy(packet, offset, byteTmp, 0, byteTmp.length);
		offset += 1;
		return byteTmp[0];
	}

	public String readString() throws IOException {
		// Reads a 4-byte length, then that many UTF-8 bytes; 00 00 00 02 68 69 gives "hi" and
		// advances offset by 6.
		int num = readInt();
		if (num == 0) {
			return "";
		}

		// If this throws, offset has already moved past the 4-byte length.
		if (num < 0 || num > packet.length - offset)
			throw new IOException("geax_game_packet_error");

		byte[] byteTmp = new byte[num];
		System.arraycopy(packet, offset, byteTmp, 0, byteTmp.length);
		offset += num;
		return ByteArraytoString(byteTmp);
	}

	/**
	 * Prefixes the packet with its length as a 4-byte int.
	 */
	public void finishPacket() {
		// Prepends the length of the current body, not counting the 4 header bytes; a 10-byte body
		// becomes 14 bytes beginning 00 00 00 0A. Calling it again prepends another header.
		byte[] bt = new byte[4];
		int2byte(bt, packet.length, 0);

		byte[] packetTmp = new byte[packet.length + 4];
		System.arraycopy(bt, 0, packetTmp, 0, bt.length);
		System.arraycopy(packet, 0, packetTmp, 4, packet.length);
		packet = packetTmp;
	}

}
