/*
 * Binds the redirect mapping and no handler, so setDeviceType has no effect.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.RedirectMapping;

public class RedirectInfo extends InfoBase {

    public RedirectInfo(){
        init();
    }

    public void init() {
    	base = new RedirectMapping();
    }
}
