package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.NatSuaServerMapping;
import com.telvetor.vantage.comserver.sgmp.SUANATSpec;

/**
 * Binds the SUA servers of a NAT table to SUANATSpec.
 */
public class SUANATInfo extends InfoBase {

	/**
	 * Calling init again replaces both base and handler with new objects.
	 */
	public void init() {
		base = new NatSuaServerMapping();
        handler = new SUANATSpec();
	}

    public SUANATInfo(){
        init();
    }
}
