package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The static route table of a device (tab 120), one StaticRouteSub a route (handled by
 * StaticRouteSpec).
 */
public class StaticRouteMapping extends DynaBase
{
	/**
	 * staticRoute holds one StaticRouteSub bean for each route.
	 */
	public StaticRouteMapping()
	{
		addProperty("staticRoute", java.util.Collection.class);
	}
}
