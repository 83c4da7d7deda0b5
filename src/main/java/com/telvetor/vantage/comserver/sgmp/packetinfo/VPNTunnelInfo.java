/*
 * Builds VPN tunnel info with a VPNTunnelSpec handler, reports fragment unit type 0x17, and sizes
 * nUnit from the device's entry count for an agent type.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.VPNTunnelMapping;
import com.telvetor.vantage.comserver.sgmp.SgmpDeviceParam;
import com.telvetor.vantage.comserver.sgmp.VPNTunnelSpec;

public class VPNTunnelInfo extends InfoBase {

	public VPNTunnelInfo(){
		 init();
	}
	public void init() {
		base = new VPNTunnelMapping();
        handler = new VPNTunnelSpec();
	}

	public short getFragUnitType(){
		return 0x17;
	}
	
	/**
	 * Overrides the InfoBase no-op; the unit count stays 0 until this is called.
	 */
	public void setAgentType(short agent_type){
		nUnit = SgmpDeviceParam.getEntryNumber(agent_type);
	}
}
