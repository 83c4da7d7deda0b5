package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The IKE settings of VPN 1.1.
 */
public class Vpn11IkeMapping extends DynaBase
{
	public Vpn11IkeMapping()
	{
	}
}
