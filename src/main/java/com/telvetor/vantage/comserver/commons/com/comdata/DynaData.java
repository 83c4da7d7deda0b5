package com.telvetor.vantage.comserver.commons.com.comdata;

import com.telvetor.vantage.comserver.commons.Int.IntNum;

import java.io.Serializable;
import java.net.InetAddress;

import org.apache.commons.beanutils.DynaBean;

/**
 * One command or result for a device: the device (sgid, address, port, sgType), the function id
 * and the bean holding its values. sgType is the major version in its high 16 bits and the
 * device type in its low 16 bits.
 */
public class DynaData implements Serializable
{
	public long sgid;
	public InetAddress agentIP;
	public int port;
	public int sgType;
	public boolean isSuccess;
	public int functionID;
	public DynaBean dynaBean;
	public int sessionID;
	public CipherElement cipherElement;

	/**
	 * port stays 0 and cipherElement null.
	 */
	public DynaData(long sgid, InetAddress agentIP, int sgType, boolean isSuccess, int functionID, DynaBean dynaBean)
	{
		this.sgid = sgid;
		this.agentIP = agentIP;
		this.sgType = sgType;
		this.isSuccess = isSuccess;
		this.functionID = functionID;
		this.dynaBean = dynaBean;
	}

	public DynaData(long sgid, InetAddress agentIP, int sgType, boolean isSuccess, int functionID, DynaBean dynaBean,
			int sessionID)
	{
		this(sgid, agentIP, sgType, isSuccess, functionID, dynaBean);
		this.sessionID = sessionID;
	}

	/**
	 * sgType stays 0 and isSuccess false until set.
	 */
	public DynaData(long sgid, InetAddress agentIP, int functionID, CipherElement cipherElement, int port)
	{
		this.sgid = sgid;
		this.agentIP = agentIP;
		this.functionID = functionID;
		this.cipherElement = cipherElement;
		this.port = port;
	}

	public DynaData(long sgid, InetAddress agentIP, int functionID, int sgType, DynaBean dynaBean, int sessionID,
			CipherElement cipherElement, int port)
	{
		this(sgid, agentIP, functionID, cipherElement, port);
		this.sgType = sgType;
		this.dynaBean = dynaBean;
		this.sessionID = sessionID;
	}

	public byte getMajorVersion()
	{
		// Example: sgType 0x00020005 gives major version 2 and device type 5.
		return IntNum.getLow_8(IntNum.getHigh_16(sgType));
	}

	public short getDeviceType()
	{
		return IntNum.getLow_16(sgType);
	}

	public void setSgType(byte majorVersion, short deviceType)
	{
		// The masks keep a byte of 0x80 as 0x00800000, and stop a negative device type from
		// overwriting the high half.
		sgType = ((majorVersion & 0xff) << 16) | (deviceType & 0xffff);
	}
}
