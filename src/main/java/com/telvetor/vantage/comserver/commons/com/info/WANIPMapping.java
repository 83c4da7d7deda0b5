/*
 * Maps items 1 to 3 of unit 4, each a four-byte type 3 String, so the bean holds exactly these
 * three.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The WAN address settings (unit 4).
 */
public class WANIPMapping extends DynaBase
{
	public void createMapping()
	{
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("ipAddress", "java.lang.String", 4, 1, 3, 4),
				new DynaPropertyMapping("subnetMask", "java.lang.String", 4, 2, 3, 4),
				new DynaPropertyMapping("gateway", "java.lang.String", 4, 3, 3, 4)};
	}
}
