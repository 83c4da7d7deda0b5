/*
 * Pairs the NAT rules mapping with its spec handler, which receives the agent type through
 * setDeviceType.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.Vpn11IpsecNatRulesMapping;
import com.telvetor.vantage.comserver.sgmp.VPN11IpsecNatRulesSpec;

public class VPN11IpsecNatRulesInfo extends InfoBase {

	public void init() {
		base = new Vpn11IpsecNatRulesMapping();
        handler = new VPN11IpsecNatRulesSpec();
	}

    public VPN11IpsecNatRulesInfo(){
        init();
    }
}
