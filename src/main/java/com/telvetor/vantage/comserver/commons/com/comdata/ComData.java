package com.telvetor.vantage.comserver.commons.com.comdata;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * The raw bytes of one SGMP packet with the address it came from or goes to.
 * Only the first len bytes are kept, so data.length is the packet length.
 */
public class ComData implements Serializable
{
	public byte[] data;
	public int len;
	public InetAddress IP;
	public int port;

	/**
	 * len must be between 0 and data.length, or the copy throws. As a short, it caps the packet at
	 * 32767 bytes. port stays 0 here.
	 */
	public ComData(byte[] data, short len, InetAddress IP)
	{
		this.len = len;
		this.data = new byte[len];
		System.arraycopy(data, 0, this.data, 0, len);
		this.IP = IP;
	}

	public ComData(byte[] data, short len, InetAddress IP, int port)
	{
		this(data, len, IP);
		this.port = port;
	}
}
