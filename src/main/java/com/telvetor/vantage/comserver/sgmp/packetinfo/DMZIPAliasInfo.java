package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.DMZIPAliasMapping;

/**
 * The DMZ IP alias; only a data mapping.
 */
public class DMZIPAliasInfo extends InfoBase {

	public void init() {
		base = new DMZIPAliasMapping();
	}

    /**
     * Calls init, so every instance starts with its own DMZIPAliasMapping.
     */
    public DMZIPAliasInfo(){
        init();
    }
}
