package com.telvetor.vantage.comserver.commons.com.info;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * A firewall service: its protocol and port or port range, and its slot on the device (idx).
 */
public class FirewallSetSubService {
	private static BasicDynaClass dynaClass = new BasicDynaClass("FirewallSetSubService", null, new DynaProperty[] {
			new DynaProperty("name", String.class),
			new DynaProperty("idx", Integer.class),
			new DynaProperty("protocol", Byte.class),
			new DynaProperty("portType", Byte.class),
			new DynaProperty("startPort", Integer.class),
			new DynaProperty("endPort", Integer.class) });

	public DynaBean getInstance() {
		try {
			return dynaClass.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}
