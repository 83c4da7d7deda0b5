/*
 * Pairs the VPN11 certificate list mapping with its spec handler, to which setDeviceType passes
 * the agent type.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.Vpn11CertificateListMapping;
import com.telvetor.vantage.comserver.sgmp.VPN11CertificateListSpec;

public class VPN11CertificateListInfo extends InfoBase {

	public void init() {
		base = new Vpn11CertificateListMapping();
        handler = new VPN11CertificateListSpec();
	}

    public VPN11CertificateListInfo(){
        init();
    }
}
