package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One NAT rule of a VPN 1.1 IPsec policy.
 */
public class Vpn11IpsecNatRule extends DynaBase
{
	/**
	 * The properties carry the same fields as items 80 to 85 of Vpn11IpsecNatRuleMapping under
	 * other names.
	 */
	public Vpn11IpsecNatRule()
	{
		addProperty("idx", Integer.class);
		addProperty("isActive", Boolean.class);
		addProperty("name", String.class);
		addProperty("startPort", Integer.class);
		addProperty("endPort", Integer.class);
		addProperty("serverIp", String.class);
	}
}
