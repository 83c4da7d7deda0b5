package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One address group entry of a firewall rule.
 */
public class IpAddressField extends DynaBase
{
	/**
	 * Unlike FirewallSetSubIP, the address fields here are collections, not single strings.
	 */
	public IpAddressField()
	{
		addProperty("addressType", Byte.class);
		addProperty("startIp", java.util.Collection.class);
		addProperty("endIp", java.util.Collection.class);
		addProperty("subnetMask", java.util.Collection.class);
	}
}
