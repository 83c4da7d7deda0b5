package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The RSTP settings of a bridge device (unit 256, items from 24).
 */
public class DeviceBridgeRSTPMapping extends DynaBase
{
	/**
	 * Entries start at item 24 of unit 256, leaving the items below 24 to DeviceModeMapping.
	 */
	public void createMapping()
	{
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("rstpEnable", "java.lang.Boolean", 256, 24, 1, 1),
				new DynaPropertyMapping("bridgePriority", "java.lang.Integer", 256, 25, 2, 2),
				new DynaPropertyMapping("helloTime", "java.lang.Integer", 256, 26, 1, 1)};
	}
}
