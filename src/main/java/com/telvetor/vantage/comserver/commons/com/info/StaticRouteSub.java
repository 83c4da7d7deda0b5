/*
 * Holds one route off the wire only; the default createMapping adds no wire items, so the bean has
 * exactly these seven properties.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One static route.
 */
public class StaticRouteSub extends DynaBase
{
	public StaticRouteSub()
	{
		addProperty("idx", Integer.class);
		addProperty("name", String.class);
		addProperty("active", Boolean.class);
		addProperty("destination", String.class);
		addProperty("subnetMask", String.class);
		addProperty("gateway", String.class);
		addProperty("metric", Integer.class);
	}
}
