package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The IKE settings of VPN 1.1: one IKE rule, chosen by its index (unit 24, items 1 to 25).
 */
public class Vpn11IkeMapping extends DynaBase
{
	public void createMapping()
	{
		// ikeIdx at item 1 chooses the rule; the name and key are 32-byte type 5 strings.
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("ikeIdx", "java.lang.Integer", 24, 1, 1, 1),
				new DynaPropertyMapping("ikeName", "java.lang.String", 24, 2, 5, 32),
				new DynaPropertyMapping("ikeActive", "java.lang.Boolean", 24, 3, 1, 1),
				new DynaPropertyMapping("peerGateway", "java.lang.String", 24, 4, 3, 4),
				new DynaPropertyMapping("preSharedKey", "java.lang.String", 24, 5, 5, 32)};
	}
}
