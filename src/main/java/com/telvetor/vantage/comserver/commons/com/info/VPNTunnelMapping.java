package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One VPN tunnel (handled by VPNTunnelSpec); "tunnels" holds the entries of the whole table.
 */
public class VPNTunnelMapping extends DynaBase
{
	/**
	 * The single-tunnel fields and the tunnels collection live in one bean.
	 */
	public VPNTunnelMapping()
	{
		addProperty("idx", Integer.class);
		addProperty("name", String.class);
		addProperty("active", Boolean.class);
		addProperty("localIP", String.class);
		addProperty("remoteGateway", String.class);
		addProperty("tunnels", java.util.Collection.class);
	}
}
