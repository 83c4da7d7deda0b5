/*
 * Maps ten consecutive items, 1 to 10, of one unit into bean properties. Flags are data type 1 of
 * one byte and become Booleans. Thresholds and times are data type 3 of four bytes and become
 * Integers. The default createMapping is replaced, and there are no addProperty members.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The general firewall settings of a device (tab 91), all in unit 0x21.
 */
public class FirewallRecord extends DynaBase
{
	/**
	 * All ten entries share this unit, so a change here moves every item at once.
	 */
	public static final short UNIT = 0x21;

	public void createMapping()
	{
		// getInstance appends these entries in this order after any addProperty members, and here
		// there are none.
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("firewallEn", "java.lang.Boolean", UNIT, 1, 1, 1),
				new DynaPropertyMapping("bypassTriangleRoute", "java.lang.Boolean", UNIT, 2, 1, 1),
				new DynaPropertyMapping("alertGeneralEn", "java.lang.Boolean", UNIT, 3, 1, 1),
				new DynaPropertyMapping("oneMinuteLow", "java.lang.Integer", UNIT, 4, 3, 4),
				new DynaPropertyMapping("oneMinuteHigh", "java.lang.Integer", UNIT, 5, 3, 4),
				new DynaPropertyMapping("maxIncompleteLow", "java.lang.Integer", UNIT, 6, 3, 4),
				new DynaPropertyMapping("maxIncompleteHigh", "java.lang.Integer", UNIT, 7, 3, 4),
				new DynaPropertyMapping("tcpMaxIncomplete", "java.lang.Integer", UNIT, 8, 3, 4),
				new DynaPropertyMapping("blockingTimeEn", "java.lang.Boolean", UNIT, 9, 1, 1),
				new DynaPropertyMapping("blockTime", "java.lang.Integer", UNIT, 10, 3, 4)};
	}
}
