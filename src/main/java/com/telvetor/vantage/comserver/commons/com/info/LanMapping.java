/*
 * Maps items 1 to 3 of unit 2 with the same layout as DMZMapping: two four-byte type 3 Strings and
 * a one-byte Boolean.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The LAN address settings (unit 2, items below 19).
 */
public class LanMapping extends DynaBase
{
	public void createMapping()
	{
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("ipAddress", "java.lang.String", 2, 1, 3, 4),
				new DynaPropertyMapping("subnetMask", "java.lang.String", 2, 2, 3, 4),
				new DynaPropertyMapping("dhcpEnable", "java.lang.Boolean", 2, 3, 1, 1)};
	}
}
