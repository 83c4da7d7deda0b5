package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.DMZMapping;

/**
 * The DMZ address settings; only a data mapping.
 */
public class DMZInfo extends InfoBase {

	/**
	 * Each call replaces base with a new DMZMapping; init sets no handler.
	 */
	public void init() {
		base = new DMZMapping();
	}

    public DMZInfo(){
        init();
    }
}
