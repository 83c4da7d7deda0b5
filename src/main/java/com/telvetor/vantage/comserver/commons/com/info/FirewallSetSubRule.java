/*
 * Holds one rule entirely off the wire: its scalar settings plus four collections for services and
 * source and destination address groups.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One rule of a firewall ACL set.
 */
public class FirewallSetSubRule extends DynaBase
{
	public FirewallSetSubRule()
	{
		addProperty("direction", Byte.class);
		addProperty("maxRuleNum", Integer.class);
		addProperty("alertEn", Boolean.class);
		addProperty("active", Boolean.class);
		addProperty("specialServices", Byte.class);
		addProperty("matchAction", Byte.class);
		addProperty("logMode", Byte.class);
		addProperty("priority", Integer.class);
		addProperty("ruleName", String.class);
		// These are typed only as Collection, so the bean does not check the element type; callers
		// must agree on what the elements are.
		addProperty("availableServices", java.util.Collection.class);
		addProperty("srcAddrGroup", java.util.Collection.class);
		addProperty("destAddrGroup", java.util.Collection.class);
		addProperty("selectedServices", java.util.Collection.class);
	}
}
