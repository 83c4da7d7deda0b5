package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The WLAN local user database of a V1 device, 32 users of four units (handled by WLanLocalUserDBSpec).
 */
public class ConfigWLANLocalUserDatabaseFormMapping extends DynaBase
{
	public ConfigWLANLocalUserDatabaseFormMapping()
	{
		// This is the same property name that the V2 bean adds and returns as its collection.
		addProperty("ieeeUsers", java.util.Collection.class);
	}
}
