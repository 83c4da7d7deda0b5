package com.telvetor.vantage.comserver.commons.com.info;

import java.util.Collection;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * The ACL of one direction (tabs 92-100): its default action, its rules (FirewallSetSubRule) and, as the comserver carries it, the custom services the rules use (FirewallSetSubService).
 */
public class FirewallSet {
	private static BasicDynaClass dynaClass = new BasicDynaClass("FirewallSet", null, new DynaProperty[] {
			new DynaProperty("direction", Byte.class),
			new DynaProperty("noMatchAction", Byte.class),
			new DynaProperty("logNoMatchEn", Boolean.class),
			new DynaProperty("csLogNoMatchEn", Byte.class),
			new DynaProperty("maxRuleNum", Integer.class),
			new DynaProperty("aclRuleGroup", Collection.class),
			new DynaProperty("customPort", Collection.class) });

	public DynaBean getInstance() {
		try {
			return dynaClass.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}
