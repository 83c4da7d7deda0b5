/*
 * Binds the DDNS mapping as bean source and a DDNSSpec handler, to which setDeviceType forwards
 * the agent type.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.DDNSMapping;
import com.telvetor.vantage.comserver.sgmp.DDNSSpec;

public class DDNSInfo extends InfoBase {

	public void init() {
		base = new DDNSMapping();
        handler = new DDNSSpec();
	}

    public DDNSInfo(){
        init();
    }
}
