package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The general firewall settings of a device (tab 91).
 */
public class FirewallRecord extends DynaBase
{
	public FirewallRecord()
	{
		addProperty("firewallEn", Boolean.class);
		addProperty("bypassTriangleRoute", Boolean.class);
		addProperty("alertGeneralEn", Boolean.class);
		addProperty("oneMinuteLow", Integer.class);
		addProperty("oneMinuteHigh", Integer.class);
		addProperty("maxIncompleteLow", Integer.class);
		addProperty("maxIncompleteHigh", Integer.class);
		addProperty("tcpMaxIncomplete", Integer.class);
		addProperty("blockingTimeEn", Boolean.class);
		addProperty("blockTime", Integer.class);
	}
}
