package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One custom service of a firewall ACL set.
 */
public class FirewallSetSubService extends DynaBase
{
	/**
	 * idx identifies the service; all six properties are kept off the wire.
	 */
	public FirewallSetSubService()
	{
		addProperty("name", String.class);
		addProperty("idx", Integer.class);
		addProperty("startPort", Integer.class);
		addProperty("endPort", Integer.class);
		addProperty("protocol", Byte.class);
		addProperty("portType", Byte.class);
	}
}
