package com.telvetor.vantage.com;

import java.io.Serializable;
import java.net.InetAddress;

import org.apache.commons.beanutils.DynaBean;

/**
 * What the comserver hands to the server over the JMS topic: one result or request of a device,
 * with its function id and bean.
 */
public class ComServerData implements Serializable
{
	/**
	 * This object is sent serialised, so every field value, dynaBean included, must be
	 * Serializable or sending throws NotSerializableException.
	 */
	public long sgid;
	public InetAddress agentIP;
	public int sgType;
	public boolean isSuccess;
	public int functionID;
	public DynaBean dynaBean;
	public int sessionID;
	public int port;

	public ComServerData(long sgid, InetAddress agentIP, int sgType, boolean isSuccess, int functionID,
			DynaBean dynaBean, int sessionID, int port)
	{
		this.sgid = sgid;
		this.agentIP = agentIP;
		this.sgType = sgType;
		this.isSuccess = isSuccess;
		this.functionID = functionID;
		this.dynaBean = dynaBean;
		this.sessionID = sessionID;
		this.port = port;
	}
}
