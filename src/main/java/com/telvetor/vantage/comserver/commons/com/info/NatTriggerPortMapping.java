package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The NAT trigger port rules of a WAN interface (handled by NatTrigPortSpec).
 */
public class NatTriggerPortMapping extends DynaBase
{
	/**
	 * triggerPort holds the rules of the interface given by wanInt.
	 */
	public NatTriggerPortMapping()
	{
		addProperty("wanInt", Integer.class);
		addProperty("triggerPort", java.util.Collection.class);
	}
}
