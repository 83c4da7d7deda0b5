package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The NAT address mapping rules of a WAN interface (handled by NATAddrMappingSpec).
 */
public class NatAddrMappingMapping extends DynaBase
{
	/**
	 * addrMapping holds NatAddrMappingSub beans for the interface in wanInt.
	 */
	public NatAddrMappingMapping()
	{
		addProperty("wanInt", Integer.class);
		addProperty("addrMapping", java.util.Collection.class);
	}
}
