package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The SUA servers of a NAT table and its default server (handled by SUANATSpec).
 */
public class NatSuaServerMapping extends DynaBase
{
	/**
	 * suaServer holds NatSuaServerSub beans; defaultServer is a separate address string.
	 */
	public NatSuaServerMapping()
	{
		addProperty("tabNo", Integer.class);
		addProperty("defaultServer", String.class);
		addProperty("wanInt", Integer.class);
		addProperty("suaServer", java.util.Collection.class);
	}
}
