package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.DeviceModeMapping;

/**
 * The device mode; only a data mapping.
 */
public class DeviceModeInfo extends InfoBase {

	/**
	 * Each call replaces base with a new DeviceModeMapping; init sets no handler.
	 */
	public void init() {
		base = new DeviceModeMapping();
	}

    public DeviceModeInfo(){
        init();
    }
}
