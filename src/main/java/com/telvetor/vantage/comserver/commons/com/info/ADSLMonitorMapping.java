package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The ADSL line status (unit 130); the first item answered picks the monitoring function.
 */
public class ADSLMonitorMapping extends DynaBase
{
	public void createMapping()
	{
		// Items 1 to 3 of unit 130, in item order.
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("lineState", "java.lang.Byte", 130, 1, 1, 1),
				new DynaPropertyMapping("upstreamRate", "java.lang.Integer", 130, 2, 3, 4),
				new DynaPropertyMapping("downstreamRate", "java.lang.Integer", 130, 3, 3, 4)};
	}
}
