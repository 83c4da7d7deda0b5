package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The manual key settings of VPN 1.1.
 */
public class Vpn11ManualKeyMapping extends DynaBase
{
	public Vpn11ManualKeyMapping()
	{
	}
}
