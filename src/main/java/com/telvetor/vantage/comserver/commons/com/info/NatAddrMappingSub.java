/*
 * Holds one rule off the wire only; the start and end addresses are plain Strings, and getInstance
 * adds no wire items.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One NAT address mapping rule.
 */
public class NatAddrMappingSub extends DynaBase
{
	public NatAddrMappingSub()
	{
		addProperty("idx", Integer.class);
		addProperty("type", Byte.class);
		addProperty("localstartIP", String.class);
		addProperty("localendIP", String.class);
		addProperty("globalstartIP", String.class);
		addProperty("globalendIP", String.class);
		addProperty("servermapset", Byte.class);
	}
}
