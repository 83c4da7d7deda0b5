/*
 * Holds one row off the wire only; getInstance adds no wire items because createMapping is not
 * overridden.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One address record of the DNS system.
 */
public class DNSSysAddrRecordSub extends DynaBase
{
	public DNSSysAddrRecordSub()
	{
		addProperty("idx", Integer.class);
		addProperty("fqdn", String.class);
		addProperty("wanInterface", Integer.class);
		addProperty("customIP", String.class);
		addProperty("wildcart", Boolean.class);
	}
}
