package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The ACL of one direction (tabs 92-100): its default action, its rules (FirewallSetSubRule) and,
 * as the comserver carries it, the custom services the rules use (FirewallSetSubService).
 */
public class FirewallSet extends DynaBase
{
	/**
	 * Nothing is mapped to a wire unit; aclRuleGroup and customPort hold FirewallSetSubRule and
	 * FirewallSetSubService beans.
	 */
	public FirewallSet()
	{
		addProperty("direction", Byte.class);
		addProperty("noMatchAction", Byte.class);
		addProperty("logNoMatchEn", Boolean.class);
		addProperty("csLogNoMatchEn", Byte.class);
		addProperty("maxRuleNum", Integer.class);
		addProperty("aclRuleGroup", java.util.Collection.class);
		addProperty("customPort", java.util.Collection.class);
	}
}
