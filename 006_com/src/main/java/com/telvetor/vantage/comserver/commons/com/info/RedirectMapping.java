package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The redirect settings.
 */
public class RedirectMapping extends DynaBase
{
	public RedirectMapping()
	{
	}
}
