/*
 * Binds the NAT rule mapping; IPSec11dInfoItem selects it for agent types 80 to 85.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.Vpn11IpsecNatRuleMapping;

public class VPN11IpsecNatRuleInfo extends InfoBase {

	public void init() {
		base = new Vpn11IpsecNatRuleMapping();
	}

    public VPN11IpsecNatRuleInfo(){
        init();
    }
}
