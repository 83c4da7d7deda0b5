/*
 * Maps items 1 to 3 of unit 3: encapsulation is a one-byte Byte, and both names are type 5 Strings
 * of up to 32 bytes.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The WAN ISP account (unit 3).
 */
public class WANISPMapping extends DynaBase
{
	public void createMapping()
	{
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("encapsulation", "java.lang.Byte", 3, 1, 1, 1),
				new DynaPropertyMapping("serviceName", "java.lang.String", 3, 2, 5, 32),
				new DynaPropertyMapping("userName", "java.lang.String", 3, 3, 5, 32)};
	}
}
