/*
 * Gives InfoBase a FirewallRecord bean as its data mapping and sets no handler.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.FirewallRecord;

public class FirewallRecordInfo extends InfoBase {

	public void init() {
		base = new FirewallRecord();
	}

    public FirewallRecordInfo(){
        init();
    }
}
