package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One service entry of a firewall rule.
 */
public class PortField extends DynaBase
{
	/**
	 * Port bounds are collections here, not single Integers as in FirewallSetSubService.
	 */
	public PortField()
	{
		addProperty("protocol", Byte.class);
		addProperty("portType", Byte.class);
		addProperty("startPort", java.util.Collection.class);
		addProperty("endPort", java.util.Collection.class);
	}
}
