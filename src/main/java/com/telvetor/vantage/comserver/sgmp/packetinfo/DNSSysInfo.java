/*
 * Pairs the DDNS record mapping with a DDNSSysSpec handler, which receives the agent type through
 * setDeviceType.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.DDNSRecordMapping;
import com.telvetor.vantage.comserver.sgmp.DDNSSysSpec;

public class DNSSysInfo extends InfoBase {

	public void init() {
		base = new DDNSRecordMapping();
        handler = new DDNSSysSpec();
	}

    public DNSSysInfo(){
        init();
    }
}
