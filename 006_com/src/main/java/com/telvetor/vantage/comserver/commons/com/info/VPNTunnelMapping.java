package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The VPN tunnel settings.
 */
public class VPNTunnelMapping extends DynaBase
{
	public VPNTunnelMapping()
	{
	}
}
