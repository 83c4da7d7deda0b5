/*
 * Builds one shared dynamic bean class with eight Boolean properties, one per flag name, when the
 * class loads. getInstance then returns a new bean of that class with its flags unset.
 */
package com.telvetor.vantage.commons;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * The page-visibility flags of a device type, as TelveTorDeviceRule.getDeviceBBChoice fills them.
 */
public class DeviceBBChoice {
	private static final String[] FLAGS = { "generalZyWALL", "generalADSL",
			"lanZyWALL", "lanADSL", "wlan", "dmz", "logsetting", "firewall" };

	private static BasicDynaClass dynaClass;

	static {
		DynaProperty[] props = new DynaProperty[FLAGS.length];
		for (int i = 0; i < FLAGS.length; i++) {
			props[i] = new DynaProperty(FLAGS[i], Boolean.class);
		}
		dynaClass = new BasicDynaClass("DeviceBBChoice", null, props);
	}

	public DynaBean getInstance() {
		try {
			return dynaClass.newInstance();
		} catch (Exception e) {
			// A failure to create the bean is thrown as an unchecked exception that keeps only the
			// cause's message, so callers need no throws clause.
			throw new IllegalStateException(e.getMessage());
		}
	}
}
