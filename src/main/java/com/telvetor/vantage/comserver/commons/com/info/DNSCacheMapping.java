/*
 * Maps four items of one unit; each on/off flag is data type 1 of one byte and is followed by its
 * period as a four-byte type 3 Integer.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The DNS cache settings, all in unit 0x98.
 */
public class DNSCacheMapping extends DynaBase
{
	/**
	 * Every entry below uses this constant, so changing it moves all four items together.
	 */
	public static final short UNIT = 0x98;

	public void createMapping()
	{
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("positiveCacheEnable", "java.lang.Boolean", UNIT, 1, 1, 1),
				new DynaPropertyMapping("positiveCachePeriod", "java.lang.Integer", UNIT, 2, 3, 4),
				new DynaPropertyMapping("negativeCacheEnable", "java.lang.Boolean", UNIT, 3, 1, 1),
				new DynaPropertyMapping("negativeCachePeriod", "java.lang.Integer", UNIT, 4, 3, 4)};
	}
}
