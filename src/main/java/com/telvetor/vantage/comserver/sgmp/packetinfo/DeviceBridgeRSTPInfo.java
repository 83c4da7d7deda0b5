package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.DeviceBridgeRSTPMapping;

/**
 * The RSTP settings of a bridge device; only a data mapping.
 */
public class DeviceBridgeRSTPInfo extends InfoBase {

	public void init() {
		base = new DeviceBridgeRSTPMapping();
	}

    /**
     * Calls init, so base is a new DeviceBridgeRSTPMapping once constructed.
     */
    public DeviceBridgeRSTPInfo(){
        init();
    }
}
