package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The used entries of the VPN 1.1 tables (handled by VPN11QuerySpec).
 */
public class Vpn11QueryMapping extends DynaBase
{
	/**
	 * Each collection lists the used entries of one table.
	 */
	public Vpn11QueryMapping()
	{
		addProperty("ikeTable", java.util.Collection.class);
		addProperty("ipsecTable", java.util.Collection.class);
		addProperty("manualKeyTable", java.util.Collection.class);
	}
}
