/*
 * Maps three items of one unit: two one-byte Boolean flags of data type 1, and an Integer read as
 * data type 2 over two bytes.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The global settings of VPN 1.1, in unit 0x91.
 */
public class Vpn11GlobalMapping extends DynaBase
{
	/**
	 * Each entry below uses this constant, so a change moves all three items.
	 */
	public static final short UNIT = 0x91;

	public void createMapping()
	{
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("natTraversal", "java.lang.Boolean", UNIT, 1, 1, 1),
				new DynaPropertyMapping("ipsecPassThrough", "java.lang.Boolean", UNIT, 2, 1, 1),
				new DynaPropertyMapping("adjustTcpMss", "java.lang.Integer", UNIT, 3, 2, 2)};
	}
}
