/*
 * Maps items 50 to 55 of unit 24. ipsecIdx comes first, matching the DynaBase default that places
 * the row index at position 0.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One IPsec rule of VPN 1.1, chosen by its index (unit 24, items 50 to 78).
 */
public class Vpn11IpsecMapping extends DynaBase
{
	public void createMapping()
	{
		// Item 53 reuses the name ikeIdx, which the IKE mappings give to item 1, so a caller can
		// look up the IKE rule under the same key.
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("ipsecIdx", "java.lang.Integer", 24, 50, 1, 1),
				new DynaPropertyMapping("ipsecName", "java.lang.String", 24, 51, 5, 32),
				new DynaPropertyMapping("ipsecActive", "java.lang.Boolean", 24, 52, 1, 1),
				new DynaPropertyMapping("ikeIdx", "java.lang.Integer", 24, 53, 1, 1),
				new DynaPropertyMapping("localStartIP", "java.lang.String", 24, 54, 3, 4),
				new DynaPropertyMapping("remoteStartIP", "java.lang.String", 24, 55, 3, 4)};
	}
}
