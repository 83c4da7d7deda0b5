package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.LanMapping;

/**
 * The LAN address settings; only a data mapping.
 */
public class LanInfo extends InfoBase {

	/**
	 * Each call replaces base with a new LanMapping; init sets no handler.
	 */
	public void init() {
		base = new LanMapping();
	}

    public LanInfo(){
        init();
    }
}
