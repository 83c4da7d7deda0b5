package com.telvetor.vantage.comserver.commons.com.info;

import java.util.Collection;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * The addresses of one type of a rule as the comserver carries them, in lists of strings.
 */
public class IpAddressField {
	private static BasicDynaClass dynaClass = new BasicDynaClass("IpAddressField", null, new DynaProperty[] {
			new DynaProperty("addressType", Byte.class),
			new DynaProperty("startIp", Collection.class),
			new DynaProperty("endIp", Collection.class),
			new DynaProperty("subnetMask", Collection.class) });

	public DynaBean getInstance() {
		try {
			return dynaClass.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}
