package com.telvetor.vantage.comserver.commons.com.info;

import java.util.Collection;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * The ports of one protocol and port type of a rule as the comserver carries them, in lists of Integers.
 */
public class PortField {
	private static BasicDynaClass dynaClass = new BasicDynaClass("PortField", null, new DynaProperty[] {
			new DynaProperty("protocol", Byte.class),
			new DynaProperty("portType", Byte.class),
			new DynaProperty("startPort", Collection.class),
			new DynaProperty("endPort", Collection.class) });

	public DynaBean getInstance() {
		try {
			return dynaClass.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}
