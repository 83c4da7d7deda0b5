/*
 * Binds the VPN11 global mapping with no handler; the unit fields stay unset.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.Vpn11GlobalMapping;

public class VPN11GlobalInfo extends InfoBase {

	public void init() {
		base = new Vpn11GlobalMapping();
	}

    public VPN11GlobalInfo(){
        init();
    }
}
