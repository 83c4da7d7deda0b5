package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One address of a rule: any (0), single (1), range (2) or subnet (3).
 */
public class FirewallSetSubIP extends DynaBase
{
	/**
	 * endIp and subnetMask apply only to the range and subnet types.
	 */
	public FirewallSetSubIP()
	{
		addProperty("addressType", Byte.class);
		addProperty("startIp", String.class);
		addProperty("endIp", String.class);
		addProperty("subnetMask", String.class);
	}
}
