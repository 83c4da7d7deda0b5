package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The reply to an SRP register request.
 */
public class SRPRegister extends DynaBase
{
	/**
	 * comserverIP is an InetAddress, not a string as in the other beans.
	 */
	public SRPRegister()
	{
		addProperty("responseType", Byte.class);
		addProperty("sleepTime", Integer.class);
		addProperty("comserverDomainName", String.class);
		addProperty("comserverIP", java.net.InetAddress.class);
	}
}
