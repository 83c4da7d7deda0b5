package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The merged WAN settings of one WAN interface: the interface (unit 4, item 15) first, then its address and ISP account.
 */
public class ZwWanMergedMapping extends DynaBase
{
	public void createMapping()
	{
		// wanInt stays first. The rest copy WANIPMapping (unit 4) and WANISPMapping (unit 3) with
		// identical items, so changes there must be repeated here.
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("wanInt", "java.lang.Integer", 4, 15, 1, 1),
				new DynaPropertyMapping("ipAddress", "java.lang.String", 4, 1, 3, 4),
				new DynaPropertyMapping("subnetMask", "java.lang.String", 4, 2, 3, 4),
				new DynaPropertyMapping("gateway", "java.lang.String", 4, 3, 3, 4),
				new DynaPropertyMapping("encapsulation", "java.lang.Byte", 3, 1, 1, 1),
				new DynaPropertyMapping("serviceName", "java.lang.String", 3, 2, 5, 32),
				new DynaPropertyMapping("userName", "java.lang.String", 3, 3, 5, 32)};
	}
}
