/*
 * Builds and parses a binary message as a growable byte array with a read cursor. Write methods
 * append big-endian integers, IEEE floats, raw bytes and UTF-8 strings with a 4-byte length
 * prefix, copying the array into a new one each time. Read methods take the same values back from
 * offset and advance it, throwing IOException when too few bytes remain. finishPacket puts a
 * 4-byte big-endian byte count in front once writing is done. Values must be read in the order
 * they were written, since nothing in the bytes marks their types.
 */
package com.syderio.casino.client.api;

import java.io.IOException;

public class Packet {
    /**
     * Starts empty, and each write replaces it with a longer copy, so getPacket returns whichever
     * array is current at the time of the call.
     */
    private byte[] packet = new byte[0];
    /**
     * Index of the next unread byte; only the read methods advance it, and nothing here resets it.
     */
    private int offset = 0;

    public byte[] getPacket() {
        return packet;
    }

    /**
     * Stores a copy of data, so later changes to the caller's array do not reach the packet;
     * offset is left as it was.
     */
    public void setPacket(byte[] data) {
        packet = new byte[data.length];
        System.arraycopy(data, 0, packet, 0, data.length);
    }

    public int getOffset() {
        return offset;
    }

    public boolean isReadAvailable() {
        // True while at least one byte lies at or past offset; an empty packet gives false.
        return offset <= (packet.length - 1);
    }

    /*******************************************************************************************************************
	 * the commen utils
	 *****************************************************************************************************************/

    public static char[] bytes2chars(byte[] bytes) {
        // Decodes with the platform default charset, unlike ByteArraytoString, which uses UTF-8.
        String s = new String(bytes);
        char[] chars = s.toCharArray();
        return chars;
    }

    public static byte[] chars2bytes(char[] chars) {
        String s = new String(chars);
        // Encodes with the platform default charset, so the byte count can differ from
        // chars.length for non-ASCII text.
        byte[] bytes = s.getBytes();
        return bytes;
    }

    // short to byte & byte to short
    public static void short2byte(byte[] buf, int value, int offset) {
        // Big-endian, high byte first: 0x1234 gives buf[offset]=0x12 and buf[offset+1]=0x34; only
        // the low 16 bits of value are kept.
        buf[offset] = (byte) (value >> 8);
        buf[offset + 1] = (byte) value;
    }

    public static short byte2short(byte[] bytes, int index) {
        // The low byte is masked to stop sign extension, and the cast to short keeps 16 bits, so
        // bytes 0xFF, 0x80 give -128.
        return (short) ((bytes[index] << 8) | bytes[index + 1] & 0xff);
    }

    // long to byte & byte to long
    public static long byte2long(byte[] bytes, int index) {
        // Each byte is masked with 0xff before shifting so a negative byte adds no stray high
        // bits; bytes[index] becomes the most significant byte.
        return ((((long) bytes[index + 0] & 0xff) << 56)
                | (((long) bytes[index + 1] & 0xff) << 48)
                | (((long) bytes[index + 2] & 0xff) << 40)
                | (((long) bytes[index + 3] & 0xff) << 32)
                | (((long) bytes[index + 4] & 0xff) << 24)
                | (((long) bytes[index + 5] & 0xff) << 16)
                | (((long) bytes[index + 6] & 0xff) << 8) | (((long) bytes[index + 7] & 0xff) << 0));
    }

    public static void long2byte(byte[] bytes, long x, int index) {
        bytes[index + 0] = (byte) (x >> 56);
        bytes[index + 1] = (byte) (x >> 48);
        bytes[index + 2] = (byte) (x >> 40);
        bytes[index + 3] = (byte) (x >> 32);
        bytes[index + 4] = (byte) (x >> 24);
        bytes[index + 5] = (byte) (x >> 16);
        bytes[index + 6] = (byte) (x >> 8);
        bytes[index + 7] = (byte) (x >> 0);
    }

    // int to byte & byte to int
    public static void int2byte(byte[] bytes, int x, int index) {
        // Big-endian, most significant byte first: 258 (0x00000102) is written as 00 00 01 02.
        bytes[index + 0] = (byte) (x >> 24);
        bytes[index + 1] = (byte) (x >> 16);
        bytes[index + 2] = (byte) (x >> 8);
        bytes[index + 3] = (byte) (x >> 0);
    }

    public static int byte2int(byte[] bytes, int index) {
        return ((((int) bytes[index + 0] & 0xff) << 24)
                | (((int) bytes[index + 1] & 0xff) << 16)
                | (((int) bytes[index + 2] & 0xff) << 8) | (((int) bytes[index + 3] & 0xff) << 0));
    }

    // float to byte
    public static void float2byte(byte[] bytes, float x, int index) {
        // Stores the IEEE 754 bit pattern, which readFloat turns back with Float.intBitsToFloat.
        int2byte(bytes, Float.floatToIntBits(x), index);
    }

    // double to byte
    public static void double2byte(byte[] bytes, double x, int index) {
        long2byte(bytes, Double.doubleToLongBits(x), index);
    }

    // string to byte & byte to string
    public static byte[] StringtoByteArray(String str) {
        byte[] retBytes = null;
        try {
            // The catch only covers the checked encoding exception, and UTF-8 is a charset every
            // Java platform must support.
            retBytes = str.getBytes("UTF-8");
        } catch (Exception e) {
        }
        return retBytes;
    }

    public static String ByteArraytoString(byte[] bytes) {
        String retStr = "";
        try {
            retStr = new String(bytes, "UTF-8");
        } catch (Exception e) {
        }
        // Characters at or below a space are cut from both ends, so padding spaces or NUL bytes
        // are not returned.
        return retStr.trim();
    }

    /*******************************************************************************************************************
	 * Packet encoding
	 ******************************************************************************************************************/

    public void writeShort(short shortData) {
        // Each write builds the value in a scratch array, then copies the old bytes plus the new
        // ones into a longer array, so appending n values copies the packet n times.
        byte[] bt = new byte[2];

        short2byte(bt, shortData, 0);
        byte[] packetTmp = new byte[packet.length + bt.length];
        System.arraycopy(packet, 0, packetTmp, 0, packet.length);
        System.arraycopy(bt, 0, packetTmp, packet.length, bt.length);

        packet = packetTmp;
    }

    public void writeInt(int intData) {
        byte[] bt = new byte[4];

        int2byte(bt, intData, 0);
        byte[] packetTmp = new byte[packet.length + 4];
        System.arraycopy(packet, 0, packetTmp, 0, packet.length);
        System.arraycopy(bt, 0, packetTmp, packet.length, bt.length);

        packet = packetTmp;
    }

    public void writeLong(long longData) {
        byte[] bt = new byte[8];

        long2byte(bt, longData, 0);
        byte[] packetTmp = new byte[packet.length + bt.length];
        System.arraycopy(packet, 0, packetTmp, 0, packet.length);
        System.arraycopy(bt, 0, packetTmp, packet.length, bt.length);

        packet = packetTmp;
    }

    public void writeFloat(float floatData) {
        byte[] bt = new byte[4];
        float2byte(bt, floatData, 0);

        byte[] packetTmp = new byte[packet.length + bt.length];
        System.arraycopy(packet, 0, packetTmp, 0, packet.length);
        System.arraycopy(bt, 0, packetTmp, packet.length, bt.length);

        packet = packetTmp;
    }

    public void writeDouble(double doubleData) {
        byte[] bt = new byte[8];
        double2byte(bt, doubleData, 0);

        byte[] packetTmp = new byte[packet.length + bt.length];
        System.arraycopy(packet, 0, packetTmp, 0, packet.length);
        System.arraycopy(bt, 0, packetTmp, packet.length, bt.length);

        packet = packetTmp;
    }

    public void writeCharArray(char[] charArrayData) {
        // No length prefix is written, so the reader must already know the byte count to pass to
        // readCharArray.
        byte[] bt = chars2bytes(charArrayData);

        byte[] packetTmp = new byte[packet.length + bt.length];
        System.arraycopy(packet, 0, packetTmp, 0, packet.length);
        System.arraycopy(bt, 0, packetTmp, packet.length, bt.length);

        packet = packetTmp;
    }

    public void writeByteArray(byte[] byteArrayData) {
        // Bytes are appended unchanged, with no length prefix.
        byte[] packetTmp = new byte[packet.length + byteArrayData.length];
        System.arraycopy(packet, 0, packetTmp, 0, packet.length);
        System.arraycopy(byteArrayData, 0, packetTmp, packet.length,
                byteArrayData.length);

        packet = packetTmp;
    }

    public void writeByte(byte bt) {
        byte[] packetTmp = new byte[packet.length + 1];
        byte[] btTmp = { bt };
        System.arraycopy(packet, 0, packetTmp, 0, packet.length);
        System.arraycopy(btTmp, 0, packetTmp, packet.length, btTmp.length);

        packet = packetTmp;
    }

    public void writeString(String str) {
        // A null string writes nothing, not even the length prefix.
        if (str != null) {
            byte[] bt = StringtoByteArray(str);
            // The prefix is the UTF-8 byte count, not the character count: "é" writes length 2
            // followed by 2 bytes.
            writeInt(bt.length);

            byte[] packetTmp = new byte[packet.length + bt.length];
            System.arraycopy(packet, 0, packetTmp, 0, packet.length);
            System.arraycopy(bt, 0, packetTmp, packet.length, bt.length);

            packet = packetTmp;
        }
    }

    /*******************************************************************************************************************
	 * Packet decoding
	 ******************************************************************************************************************/

    public short readShort() throws IOException {
        // Checking before the copy makes a short packet throw IOException instead of an index
        // error, and it leaves offset unchanged.
        if ((offset + 2) > packet.length) {
            throw new IOException("geax_game_packet_error");
        }

        byte[] byteTmp = new byte[2];
        System.arraycopy(packet, offset, byteTmp, 0, byteTmp.length);
        offset += 2;

        return byte2short(byteTmp, 0);
    }

    public int readInt() throws IOException {
        if ((offset + 4) > packet.length) {
            throw new IOException("geax_game_packet_error");
        }
        byte[] byteTmp = new byte[4];
        System.arraycopy(packet, offset, byteTmp, 0, byteTmp.length);
        offset += 4;

        return byte2int(byteTmp, 0);
    }

    public long readLong() throws IOException {
        if ((offset + 8) > packet.length) {
            throw new IOException("geax_game_packet_error");
        }
        byte[] byteTmp = new byte[8];
        System.arraycopy(packet, offset, byteTmp, 0, byteTmp.length);
        offset += 8;

        return byte2long(byteTmp, 0);
    }

    public float readFloat() throws IOException {
        if ((offset + 4) > packet.length) {
            throw new IOException("geax_game_packet_error");
        }
        byte[] byteTmp = new byte[4];
        System.arraycopy(packet, offset, byteTmp, 0, byteTmp.length);
        offset += 4;

        return Float.intBitsToFloat(byte2int(byteTmp, 0));
    }

    public double readDouble() throws IOException {
        if ((offset + 8) > packet.length) {
            throw new IOException("geax_game_packet_error");
        }
        byte[] byteTmp = new byte[8];
        System.arraycopy(packet, offset, byteTmp, 0, byteTmp.length);
        offset += 8;

        return Double.longBitsToDouble(byte2long(byteTmp, 0));
    }

    public char[] readCharArray(int num) throws IOException {
        // A count of zero also throws, so an empty field cannot be read with this method or
        // readByteArray.
        if ((num == 0) || (num > (packet.length - offset))) {
            throw new IOException("geax_game_packet_error");
        }

        byte[] byteTmp = new byte[num];
        System.arraycopy(packet, offset, byteTmp, 0, byteTmp.length);
        offset += num;

        return bytes2chars(byteTmp);
    }

    public byte[] readByteArray(int num) throws IOException {
        if ((num == 0) || (num > (packet.length - offset))) {
            throw new IOException("geax_game_packet_error");
        }
        byte[] byteTmp = new byte[num];
        System.arraycopy(packet, offset, byteTmp, 0, byteTmp.length);
        offset += num;

        return byteTmp;
    }

    public byte readByte() throws IOException {
        if ((offset + 1) > packet.length) {
            throw new IOException("geax_game_packet_error");
        }
        byte[] byteTmp = new byte[1];
        System.arraycopy(packet, offset, byteTmp, 0, byteTmp.length);
        offset += 1;
        return byteTmp[0];
    }

    public String readString() throws IOException {
        // The 4 length bytes are consumed before the checks below, so offset has already moved by
        // 4 when they throw.
        int num = readInt();
        String s;
        // A zero length gives an empty string without reading a body, unlike readCharArray and
        // readByteArray, which throw on zero.
        if (num == 0) {
            s = "";
        } else {
            // Example: bytes 00 00 00 03 61 62 63 give num 3, the string "abc" and offset advanced
            // by 7 in total.
            if (num < 0 || num > packet.length - offset) {
                throw new IOException("geax_game_packet_error");
            }

            byte[] byteTmp = new byte[num];
            System.arraycopy(packet, offset, byteTmp, 0, byteTmp.length);
            offset += num;
            s = ByteArraytoString(byteTmp);
        }
        return s;
    }

    public void finishPacket() {
        byte[] bt = new byte[4];
        // The header gives the body length without its own 4 bytes: a 6-byte body becomes 00 00 00
        // 06 plus the body, 10 bytes in all. A second call would add another header, and offset is
        // not shifted.
        int2byte(bt, packet.length, 0);

        byte[] packetTmp = new byte[packet.length + 4];
        System.arraycopy(bt, 0, packetTmp, 0, bt.length);
        System.arraycopy(packet, 0, packetTmp, 4, packet.length);

        packet = packetTmp;
    }

}
