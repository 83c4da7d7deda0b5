package com.telvetor.vantage.comserver.commons.com.info;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * One address of a rule: any (0), single (1), range (2) or subnet (3).
 */
public class FirewallSetSubIP {
	private static BasicDynaClass dynaClass = new BasicDynaClass("FirewallSetSubIP", null, new DynaProperty[] {
			new DynaProperty("addressType", Byte.class),
			new DynaProperty("startIp", String.class),
			new DynaProperty("endIp", String.class),
			new DynaProperty("subnetMask", String.class) });

	public DynaBean getInstance() {
		try {
			return dynaClass.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}
