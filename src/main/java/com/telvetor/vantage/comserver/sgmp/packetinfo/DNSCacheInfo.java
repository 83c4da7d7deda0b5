/*
 * Binds the DNS cache mapping as bean source and sets no handler, so setDeviceType does nothing.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.DNSCacheMapping;

public class DNSCacheInfo extends InfoBase {

	public void init() {
		base = new DNSCacheMapping();
	}

    public DNSCacheInfo(){
        init();
    }
}
