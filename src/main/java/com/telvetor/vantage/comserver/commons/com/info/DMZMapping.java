/*
 * Takes items 1 to 3 of unit 133, the same unit as DMZIPAliasMapping, and has no addProperty
 * members, so the bean holds only these three.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The DMZ address settings (unit 133, items below 8).
 */
public class DMZMapping extends DynaBase
{
	public void createMapping()
	{
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("ipAddress", "java.lang.String", 133, 1, 3, 4),
				new DynaPropertyMapping("subnetMask", "java.lang.String", 133, 2, 3, 4),
				new DynaPropertyMapping("dhcpEnable", "java.lang.Boolean", 133, 3, 1, 1)};
	}
}
