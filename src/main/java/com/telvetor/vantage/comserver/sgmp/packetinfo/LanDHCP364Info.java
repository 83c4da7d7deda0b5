/*
 * Sets 128 units with the LanDHCP364Spec handler and static DHCP form mapping; getUnitNumber
 * returns 128 as the byte -128.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ConfigLANStaticDHCPFormMapping;
import com.telvetor.vantage.comserver.sgmp.LanDHCP364Spec;

public class LanDHCP364Info extends InfoBase {

	public void init() {
		nUnit = 128;
        handler = new LanDHCP364Spec();
        base = new ConfigLANStaticDHCPFormMapping();
    }

    public LanDHCP364Info(){
        init();
    }
}
