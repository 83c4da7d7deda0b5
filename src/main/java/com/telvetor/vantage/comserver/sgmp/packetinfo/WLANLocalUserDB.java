package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ConfigWLANLocalUserDatabaseFormMapping;
import com.telvetor.vantage.comserver.sgmp.WLanLocalUserDBSpec;

/**
 * The WLAN local user database of a V1 device, read back from four blocks of 32 units.
 */
public class WLANLocalUserDB extends InfoBase {

	/**
	 * Sets base and handler together, so neither is null once constructed; WLANLocalUserDBV2 uses
	 * the same handler.
	 */
	public void init() {
		base = new ConfigWLANLocalUserDatabaseFormMapping();
        handler = new WLanLocalUserDBSpec();
	}

    public WLANLocalUserDB(){
        init();
    }
}
