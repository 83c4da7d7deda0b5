/*
 * Builds WLAN local user database info with its spec handler and V2 form mapping, reporting
 * fragment unit type 0x18.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ConfigWLANLocalUserDatabaseFormMappingV2;
import com.telvetor.vantage.comserver.sgmp.SgmpDeviceParam;
import com.telvetor.vantage.comserver.sgmp.WLanLocalUserDBSpec;

public class WLANLocalUserDBV2 extends InfoBase {
	
	public void init() {
		handler = new WLanLocalUserDBSpec();
		base = new ConfigWLANLocalUserDatabaseFormMappingV2();
    }
    
	public WLANLocalUserDBV2() {
        init();
    }

    public short getFragUnitType() {
    	return 0x18;
    }
	
	/**
	 * Unit count comes from the device's rule number for the agent type, not the entry number
	 * VPNTunnelInfo uses, and stays 0 until this is called.
	 */
	public void setAgentType(short agent_type){
		nUnit = SgmpDeviceParam.getRuleNumber(agent_type);
	}
}
