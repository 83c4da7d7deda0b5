package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.WANIPMapping;

/**
 * The WAN address settings; only a data mapping.
 */
public class WANIP extends InfoBase {

	/**
	 * Each call replaces base with a new WANIPMapping; init sets no handler.
	 */
	public void init() {
		base = new WANIPMapping();
	}

    public WANIP(){
        init();
    }
}
