/*
 * Maps items 19 to 21 of unit 2, which do not overlap the items 1 to 3 that LanMapping takes from
 * the same unit.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The LAN IP alias (unit 2, items 19 to 28).
 */
public class LanIPAliasMapping extends DynaBase
{
	public void createMapping()
	{
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("aliasActive", "java.lang.Boolean", 2, 19, 1, 1),
				new DynaPropertyMapping("aliasIP", "java.lang.String", 2, 20, 3, 4),
				new DynaPropertyMapping("aliasMask", "java.lang.String", 2, 21, 3, 4)};
	}
}
