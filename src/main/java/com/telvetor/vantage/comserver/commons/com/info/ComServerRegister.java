package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The reply to a register request: the comserver's address.
 */
public class ComServerRegister extends DynaBase
{
	public ComServerRegister()
	{
		// The address is held as an InetAddress, not as a string like the address fields of the
		// mapping beans.
		addProperty("comserverIP", java.net.InetAddress.class);
	}
}
