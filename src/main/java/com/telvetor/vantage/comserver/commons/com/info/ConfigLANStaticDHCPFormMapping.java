package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The static DHCP rules of the LAN (handled by LanDHCP364Spec).
 */
public class ConfigLANStaticDHCPFormMapping extends DynaBase
{
	public ConfigLANStaticDHCPFormMapping()
	{
		// The collection name is matched as a string; a rename is not caught at compile time.
		addProperty("staticDhcpRules", java.util.Collection.class);
	}
}
