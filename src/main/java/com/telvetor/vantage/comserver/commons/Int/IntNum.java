/*
 * Splits integers into big-endian bytes and halves for SGMP packets and joins them back. Each part
 * is masked to unsigned before shifting so sign bits never spread. The address helpers build IPv4
 * addresses from four bytes.
 */
package com.telvetor.vantage.comserver.commons.Int;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Byte order helpers for the network (big-endian) layout of SGMP packets.
 * Octet 0 is always the most significant byte.
 */
public class IntNum
{
	public static byte getHigh_8(short s)
	{
		return (byte) (s >> 8);
	}

	public static byte getLow_8(short s)
	{
		return (byte) s;
	}

	public static short getHigh_16(int i)
	{
		return (short) (i >> 16);
	}

	public static short getLow_16(int i)
	{
		return (short) i;
	}

	public static byte getOctet_n(int i, short n)
	{
		// Octet n sits 8*(3-n) bits up. For 0x0A0B0C0D, n=0 shifts by 24 and gives 0x0A, and n=3
		// shifts by 0 and gives 0x0D.
		return (byte) (i >> (8 * (3 - n)));
	}

	public static byte getOctet_n(long l, short n)
	{
		return (byte) (l >> (8 * (7 - n)));
	}

	public static int get_uint8(byte b)
	{
		return b & 0xff;
	}

	public static short get_short_16(byte hi, byte lo)
	{
		return (short) (((hi & 0xff) << 8) | (lo & 0xff));
	}

	public static int get_int_32(byte b0, byte b1, byte b2, byte b3)
	{
		return ((b0 & 0xff) << 24) | ((b1 & 0xff) << 16) | ((b2 & 0xff) << 8) | (b3 & 0xff);
	}

	public static int get_int_32(short s)
	{
		return s & 0xffff;
	}

	public static int get_int_32(short hi, short lo)
	{
		return ((hi & 0xffff) << 16) | (lo & 0xffff);
	}

	public static long get_long_64(byte b0, byte b1, byte b2, byte b3, byte b4, byte b5, byte b6, byte b7)
	{
		// The low word is masked to 32 bits; without the mask, a negative low word would
		// sign-extend and set every high bit.
		return ((long) get_int_32(b0, b1, b2, b3) << 32) | (get_int_32(b4, b5, b6, b7) & 0xffffffffL);
	}

	public static InetAddress inet_address(byte[] addr) throws UnknownHostException
	{
		byte[] ip = new byte[4];
		// Only the first four bytes are used, and a shorter array throws.
		System.arraycopy(addr, 0, ip, 0, 4);
		return InetAddress.getByAddress(ip);
	}

	public static InetAddress inet_address(int addr) throws UnknownHostException
	{
		return InetAddress.getByAddress(new byte[] {getOctet_n(addr, (short) 0), getOctet_n(addr, (short) 1),
				getOctet_n(addr, (short) 2), getOctet_n(addr, (short) 3)});
	}
}
