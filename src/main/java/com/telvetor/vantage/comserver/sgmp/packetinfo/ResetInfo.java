/*
 * The constructor runs init, which creates a new ResetMapping and ResetSpec for this instance, so
 * base and handler are ready at once.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.ResetMapping;
import com.telvetor.vantage.comserver.sgmp.ResetSpec;

/**
 * Binds a device reset to ResetSpec.
 */
public class ResetInfo extends InfoBase {

	public void init() {
		base = new ResetMapping();
        handler = new ResetSpec();
	}

    public ResetInfo(){
        init();
    }
}
