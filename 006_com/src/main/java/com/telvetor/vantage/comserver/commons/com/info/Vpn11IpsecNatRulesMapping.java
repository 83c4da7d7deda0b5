package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The NAT rules of a VPN 1.1 IPsec policy (handled by VPN11IpsecNatRulesSpec).
 */
public class Vpn11IpsecNatRulesMapping extends DynaBase
{
	public Vpn11IpsecNatRulesMapping()
	{
		addProperty("natRuleColl", java.util.Collection.class);
	}
}
