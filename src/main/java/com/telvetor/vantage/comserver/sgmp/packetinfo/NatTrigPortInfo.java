/*
 * Each instance gets its own NatTriggerPortMapping and NatTrigPortSpec, created in init when the
 * constructor runs, so instances share no mapping state.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.NatTriggerPortMapping;
import com.telvetor.vantage.comserver.sgmp.NatTrigPortSpec;

/**
 * Binds the NAT trigger port rules to NatTrigPortSpec.
 */
public class NatTrigPortInfo extends InfoBase {

	public void init() {
		base = new NatTriggerPortMapping();
        handler = new NatTrigPortSpec();
	}

    public NatTrigPortInfo(){
        init();
    }
}
