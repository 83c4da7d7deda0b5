/*
 * Binds the VPN11 IPsec mapping; IPSec11dInfoItem selects it for agent types 50 to 78.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.Vpn11IpsecMapping;

public class VPN11IpsecInfo extends InfoBase {

	public void init() {
		base = new Vpn11IpsecMapping();
	}

    public VPN11IpsecInfo(){
        init();
    }
}
