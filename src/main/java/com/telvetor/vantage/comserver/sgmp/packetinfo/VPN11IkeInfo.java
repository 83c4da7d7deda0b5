/*
 * Binds the VPN11 IKE mapping as bean source, with no special handler.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.Vpn11IkeMapping;

public class VPN11IkeInfo extends InfoBase {

	public void init() {
		base = new Vpn11IkeMapping();
	}

    public VPN11IkeInfo(){
        init();
    }
}
