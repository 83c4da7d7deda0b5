package com.telvetor.vantage.comserver.commons.com.info;

import java.util.Collection;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * One ACL rule. In the server the address groups hold FirewallSetSubIP beans and selectedServices service names; as the comserver carries it they hold IpAddressField and PortField beans, availableServices the custom service names and specialServices a bit mask.
 */
public class FirewallSetSubRule {
	private static BasicDynaClass dynaClass = new BasicDynaClass("FirewallSetSubRule", null, new DynaProperty[] {
			new DynaProperty("direction", Byte.class),
			new DynaProperty("priority", Integer.class),
			new DynaProperty("ruleName", String.class),
			new DynaProperty("active", Boolean.class),
			new DynaProperty("matchAction", Byte.class),
			new DynaProperty("logMode", Byte.class),
			new DynaProperty("alertEn", Boolean.class),
			new DynaProperty("specialServices", Byte.class),
			new DynaProperty("maxRuleNum", Integer.class),
			new DynaProperty("srcAddrGroup", Collection.class),
			new DynaProperty("destAddrGroup", Collection.class),
			new DynaProperty("availableServices", Collection.class),
			new DynaProperty("selectedServices", Collection.class) });

	public DynaBean getInstance() {
		try {
			return dynaClass.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}
