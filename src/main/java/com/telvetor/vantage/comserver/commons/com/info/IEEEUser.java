package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One user of the WLAN local user database.
 */
public class IEEEUser extends DynaBase
{
	/**
	 * idx is a Byte, so user indices must fit in one signed byte.
	 */
	public IEEEUser()
	{
		addProperty("idx", Byte.class);
		addProperty("activeFlag", Boolean.class);
		addProperty("userid", String.class);
		addProperty("password", String.class);
	}
}
