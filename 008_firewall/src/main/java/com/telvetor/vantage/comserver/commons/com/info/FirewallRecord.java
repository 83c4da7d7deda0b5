package com.telvetor.vantage.comserver.commons.com.info;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * The general firewall settings of a device (tab 91).
 */
public class FirewallRecord {
	private static BasicDynaClass dynaClass = new BasicDynaClass("FirewallRecord", null, new DynaProperty[] {
			new DynaProperty("firewallEn", Boolean.class),
			new DynaProperty("bypassTriangleRoute", Boolean.class),
			new DynaProperty("alertGeneralEn", Boolean.class),
			new DynaProperty("oneMinuteLow", Integer.class),
			new DynaProperty("oneMinuteHigh", Integer.class),
			new DynaProperty("maxIncompleteLow", Integer.class),
			new DynaProperty("maxIncompleteHigh", Integer.class),
			new DynaProperty("tcpMaxIncomplete", Integer.class),
			new DynaProperty("blockingTimeEn", Boolean.class),
			new DynaProperty("blockTime", Integer.class) });

	public DynaBean getInstance() {
		try {
			return dynaClass.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}
