package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The address the device registers with instead of this comserver, in unit 0x9a.
 */
public class RedirectMapping extends DynaBase
{
	public static final short UNIT = 0x9a;

	public void createMapping()
	{
		// Both are type 5 strings; the domain name takes up to 64 bytes, the IP 16.
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("redirectDomainName", "java.lang.String", UNIT, 1, 5, 64),
				new DynaPropertyMapping("redirectIP", "java.lang.String", UNIT, 2, 5, 16)};
	}
}
