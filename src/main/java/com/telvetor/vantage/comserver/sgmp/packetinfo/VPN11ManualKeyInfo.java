/*
 * Binds the manual key mapping; IPSec11dInfoItem selects it for agent types 100 to 118.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.Vpn11ManualKeyMapping;

public class VPN11ManualKeyInfo extends InfoBase {

	public void init() {
		base = new Vpn11ManualKeyMapping();
	}

    public VPN11ManualKeyInfo(){
        init();
    }
}
