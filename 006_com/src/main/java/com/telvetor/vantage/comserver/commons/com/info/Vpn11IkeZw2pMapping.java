package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The IKE settings of VPN 1.1 for zw2p devices.
 */
public class Vpn11IkeZw2pMapping extends DynaBase
{
	public Vpn11IkeZw2pMapping()
	{
	}
}
