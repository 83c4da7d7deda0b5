package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The device mode (unit 256, items below 24); a ZWP1 device keeps its mode in unit 0x70.
 */
public class DeviceModeMapping extends DynaBase
{
	public void createMapping()
	{
		// p1Mode reads unit 112, which is 0x70, the ZWP1 mode unit; the other two use unit 256.
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("deviceMode", "java.lang.Byte", 256, 1, 1, 1),
				new DynaPropertyMapping("managementIP", "java.lang.String", 256, 2, 3, 4),
				new DynaPropertyMapping("p1Mode", "java.lang.Byte", 112, 1, 1, 1)};
	}
}
