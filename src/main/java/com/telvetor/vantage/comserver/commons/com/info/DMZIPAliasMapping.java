/*
 * Maps items 8 to 10 of unit 133 into bean properties; for example, aliasIP is read as data type 3
 * over four bytes and held as a String.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The DMZ IP alias (unit 133, items from 8).
 */
public class DMZIPAliasMapping extends DynaBase
{
	public void createMapping()
	{
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("aliasActive", "java.lang.Boolean", 133, 8, 1, 1),
				new DynaPropertyMapping("aliasIP", "java.lang.String", 133, 9, 3, 4),
				new DynaPropertyMapping("aliasMask", "java.lang.String", 133, 10, 3, 4)};
	}
}
