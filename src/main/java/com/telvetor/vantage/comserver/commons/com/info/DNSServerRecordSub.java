/*
 * Holds one row off the wire; the default createMapping adds nothing, so the bean has exactly
 * these seven properties.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One name server record of the DNS system.
 */
public class DNSServerRecordSub extends DynaBase
{
	public DNSServerRecordSub()
	{
		addProperty("idx", Integer.class);
		addProperty("domainZone", String.class);
		// The name dnsServrSelect is a bean key as spelled; a caller using another spelling will
		// not find it.
		addProperty("dnsServrSelect", Integer.class);
		addProperty("firstDNSIP", String.class);
		addProperty("secondDNSIP", String.class);
		addProperty("thirdDNSIP", String.class);
		addProperty("userDefinedDNSIP", String.class);
	}
}
