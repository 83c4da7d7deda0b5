package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ConfigLANStaticDHCPFormMapping;
import com.telvetor.vantage.comserver.sgmp.LanDhcpSpec;

/**
 * The static DHCP rules of the LAN as three units per rule (LanDhcpSpec).
 */
public class LanDhcpRuleInfo extends InfoBase {

	/**
	 * Sets base and handler together, so neither is null after construction.
	 */
	public void init() {
		base = new ConfigLANStaticDHCPFormMapping();
        handler = new LanDhcpSpec();
	}

    public LanDhcpRuleInfo(){
        init();
    }
}
