package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.FirewallSet;
import com.telvetor.vantage.comserver.sgmp.FirewallSetAclSpec;

/**
 * Pairs the firewall ACL set bean with the FirewallSetAclSpec handler (SgmpFirewallPacket).
 */
public class FirewallACLInfo extends InfoBase {

	/**
	 * Sets base and handler together, so neither is null after construction.
	 */
	public void init() {
		base = new FirewallSet();
		handler = new FirewallSetAclSpec();
	}

	public FirewallACLInfo() {
		init();
	}
}
