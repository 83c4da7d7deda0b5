package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The DDNS records (handled by DDNSSpec).
 */
public class DDNSMapping extends DynaBase
{
	public DDNSMapping()
	{
		// The collection name is matched as a string; a rename is not caught at compile time.
		addProperty("ddnsRecord", java.util.Collection.class);
	}
}
