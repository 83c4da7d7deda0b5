/*
 * Binds the merged WAN mapping with no handler; WANItem reaches it for agent type 15, WANISPItem
 * for 20.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ZwWanMergedMapping;

public class WANMergedInfo extends InfoBase {

	public void init() {
		base = new ZwWanMergedMapping();
	}

    public WANMergedInfo(){
        init();
    }
}
