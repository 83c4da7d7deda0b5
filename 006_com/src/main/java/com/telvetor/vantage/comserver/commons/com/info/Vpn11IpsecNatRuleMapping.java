package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One NAT rule of VPN 1.1.
 */
public class Vpn11IpsecNatRuleMapping extends DynaBase
{
	public Vpn11IpsecNatRuleMapping()
	{
	}
}
