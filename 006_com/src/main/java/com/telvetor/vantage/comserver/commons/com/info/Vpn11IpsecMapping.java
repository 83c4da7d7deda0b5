package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The IPsec settings of VPN 1.1.
 */
public class Vpn11IpsecMapping extends DynaBase
{
	public Vpn11IpsecMapping()
	{
	}
}
