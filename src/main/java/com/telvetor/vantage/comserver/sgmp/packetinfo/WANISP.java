package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.WANISPMapping;

/**
 * The WAN ISP account; only a data mapping.
 */
public class WANISP extends InfoBase {

	/**
	 * Each call replaces base with a new WANISPMapping; init sets no handler.
	 */
	public void init() {
		base = new WANISPMapping();
	}

    public WANISP(){
        init();
    }
}
