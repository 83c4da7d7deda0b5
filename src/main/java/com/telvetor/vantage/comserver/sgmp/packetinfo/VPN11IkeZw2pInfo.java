/*
 * Binds its IKE mapping; IPSec11dInfoItem selects this class for agent types up to 25.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.Vpn11IkeZw2pMapping;

public class VPN11IkeZw2pInfo extends InfoBase {

	public void init() {
		base = new Vpn11IkeZw2pMapping();
	}

    public VPN11IkeZw2pInfo(){
        init();
    }
}
