/*
 * Holds one rule off the wire only: an incoming and a trigger port range, each as two Integers,
 * plus an index and a name.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One NAT trigger port rule.
 */
public class ZwNatTriggerPortSub extends DynaBase
{
	public ZwNatTriggerPortSub()
	{
		addProperty("idx", Integer.class);
		addProperty("name", String.class);
		addProperty("incomstartPort", Integer.class);
		addProperty("incomendPort", Integer.class);
		addProperty("trigstartPort", Integer.class);
		addProperty("trigendPort", Integer.class);
	}
}
