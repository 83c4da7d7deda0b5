/*
 * Carries one record entirely off the wire: there is no createMapping override, so pxMapping stays
 * empty and the bean from getInstance has exactly these nine properties.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One DDNS record.
 */
public class DDNSSub extends DynaBase
{
	public DDNSSub()
	{
		addProperty("idx", Integer.class);
		addProperty("domainName", String.class);
		addProperty("ddnsType", Byte.class);
		addProperty("offline", Boolean.class);
		// Property names are the bean's lookup keys, so the spelling wildcart must match every
		// caller.
		addProperty("wildcart", Boolean.class);
		addProperty("wanInterface", Byte.class);
		addProperty("updatePolicy", Byte.class);
		addProperty("updateIP", String.class);
		addProperty("highAvailable", Boolean.class);
	}
}
