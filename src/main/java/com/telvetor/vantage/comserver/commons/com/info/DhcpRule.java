/*
 * Two String properties only; getInstance adds no wire items here.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One static DHCP rule.
 */
public class DhcpRule extends DynaBase
{
	public DhcpRule()
	{
		addProperty("macAddress", String.class);
		addProperty("ipAddress", String.class);
	}
}
