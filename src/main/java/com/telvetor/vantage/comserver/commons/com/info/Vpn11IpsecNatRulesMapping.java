package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The NAT rules of a VPN 1.1 IPsec rule, chosen by its index (handled by VPN11IpsecNatRulesSpec).
 */
public class Vpn11IpsecNatRulesMapping extends DynaBase
{
	public Vpn11IpsecNatRulesMapping()
	{
		addProperty("natRuleColl", java.util.Collection.class);
	}

	/**
	 * Only ipsecIdx goes on the wire, in unit 147; natRuleColl stays off it.
	 */
	public void createMapping()
	{
		pxMapping = new DynaPropertyMapping[] {
				new DynaPropertyMapping("ipsecIdx", "java.lang.Integer", 147, 3, 1, 1)};
	}
}
