package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.LanIPAliasMapping;

/**
 * The LAN IP alias; only a data mapping.
 */
public class LanIPAliasInfo extends InfoBase {

	public void init() {
		base = new LanIPAliasMapping();
	}

    /**
     * Calls init, so base is a new LanIPAliasMapping once constructed.
     */
    public LanIPAliasInfo(){
        init();
    }
}
