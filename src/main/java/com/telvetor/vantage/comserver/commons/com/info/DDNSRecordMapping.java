package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The DNS system records (handled by DDNSSysSpec).
 */
public class DDNSRecordMapping extends DynaBase
{
	public DDNSRecordMapping()
	{
		// The two lists are kept apart, each under its own name.
		addProperty("addrRecord", java.util.Collection.class);
		addProperty("serverRecord", java.util.Collection.class);
	}
}
