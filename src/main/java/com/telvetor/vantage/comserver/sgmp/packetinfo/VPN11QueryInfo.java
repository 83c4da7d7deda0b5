/*
 * Pairs the VPN11 query mapping with its spec handler; IPSec11dInfoItem selects it for agent types
 * 30, 90 and 130.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.Vpn11QueryMapping;
import com.telvetor.vantage.comserver.sgmp.VPN11QuerySpec;

public class VPN11QueryInfo extends InfoBase {

	public void init() {
		base = new Vpn11QueryMapping();
        handler = new VPN11QuerySpec();
	}

    public VPN11QueryInfo(){
        init();
    }
}
