/*
 * Maps items 80 to 85 of unit 24. natIdx comes first, matching the DynaBase default that places
 * the row index at position 0.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One NAT rule of VPN 1.1 (unit 24, items 80 to 85).
 */
public class Vpn11IpsecNatRuleMapping extends DynaBase
{
	public void createMapping()
	{
		// Ports are data type 2 over two bytes, while serverIp is a four-byte type 3 String.
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("natIdx", "java.lang.Integer", 24, 80, 1, 1),
				new DynaPropertyMapping("natActive", "java.lang.Boolean", 24, 81, 1, 1),
				new DynaPropertyMapping("natName", "java.lang.String", 24, 82, 5, 32),
				new DynaPropertyMapping("startPort", "java.lang.Integer", 24, 83, 2, 2),
				new DynaPropertyMapping("endPort", "java.lang.Integer", 24, 84, 2, 2),
				new DynaPropertyMapping("serverIp", "java.lang.String", 24, 85, 3, 4)};
	}
}
