package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The global settings of VPN 1.1.
 */
public class Vpn11GlobalMapping extends DynaBase
{
	public Vpn11GlobalMapping()
	{
	}
}
