package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The WLAN local user database, sent row by row (V2): one row is one user.
 */
public class ConfigWLANLocalUserDatabaseFormMappingV2 extends DynaBase
{
	public ConfigWLANLocalUserDatabaseFormMappingV2()
	{
		addProperty("ieeeUsers", java.util.Collection.class);
	}

	public void createMapping()
	{
		// Items 1 to 4 of unit 55 make up one user row.
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("idx", "java.lang.Byte", 55, 1, 1, 1),
				new DynaPropertyMapping("activeFlag", "java.lang.Boolean", 55, 2, 1, 1),
				new DynaPropertyMapping("userid", "java.lang.String", 55, 3, 5, 32),
				new DynaPropertyMapping("password", "java.lang.String", 55, 4, 5, 32)};
	}

	public String getCollectionName()
	{
		// This must equal the property added in the constructor.
		return "ieeeUsers";
	}
}
