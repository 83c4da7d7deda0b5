package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One manual key rule of VPN 1.1, chosen by its index (unit 24, items 100 to 118).
 */
public class Vpn11ManualKeyMapping extends DynaBase
{
	public void createMapping()
	{
		// manualIdx at item 100 chooses the rule; spi is a four-byte type 3 integer.
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("manualIdx", "java.lang.Integer", 24, 100, 1, 1),
				new DynaPropertyMapping("manualName", "java.lang.String", 24, 101, 5, 32),
				new DynaPropertyMapping("manualActive", "java.lang.Boolean", 24, 102, 1, 1),
				new DynaPropertyMapping("spi", "java.lang.Integer", 24, 103, 3, 4),
				new DynaPropertyMapping("remoteGateway", "java.lang.String", 24, 104, 3, 4)};
	}
}
