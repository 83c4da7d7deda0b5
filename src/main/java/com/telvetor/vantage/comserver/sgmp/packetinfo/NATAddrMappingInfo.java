/*
 * init fills base and handler, and the constructor calls it, so both are set once the object is
 * built. Calling init again replaces them with new instances.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.NatAddrMappingMapping;
import com.telvetor.vantage.comserver.sgmp.NATAddrMappingSpec;

/**
 * Binds the NAT address mapping rules to NATAddrMappingSpec.
 */
public class NATAddrMappingInfo extends InfoBase {

	public void init() {
		base = new NatAddrMappingMapping();
        handler = new NATAddrMappingSpec();
	}

    public NATAddrMappingInfo(){
        init();
    }
}
