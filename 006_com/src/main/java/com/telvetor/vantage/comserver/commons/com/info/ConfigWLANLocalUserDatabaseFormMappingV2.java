package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The WLAN local user database, sent row by row (V2).
 */
public class ConfigWLANLocalUserDatabaseFormMappingV2 extends DynaBase
{
	public ConfigWLANLocalUserDatabaseFormMappingV2()
	{
		addProperty("ieeeUsers", java.util.Collection.class);
	}

	public String getCollectionName()
	{
		return "ieeeUsers";
	}
}
