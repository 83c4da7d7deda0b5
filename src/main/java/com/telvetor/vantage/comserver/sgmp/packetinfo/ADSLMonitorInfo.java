package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ADSLMonitorMapping;

/**
 * The ADSL line status; only a data mapping.
 */
public class ADSLMonitorInfo extends InfoBase {

	public void init() {
		base = new ADSLMonitorMapping();
	}

    /**
     * Calls init, so base holds a fresh ADSLMonitorMapping from construction on.
     */
    public ADSLMonitorInfo(){
        init();
    }
}
