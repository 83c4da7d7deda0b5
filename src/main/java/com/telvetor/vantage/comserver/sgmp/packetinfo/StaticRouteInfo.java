/*
 * Pairs the route mapping with StaticRouteSpec, whose setAgentType must still run before a get so
 * it knows how many routes to ask for.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.StaticRouteMapping;
import com.telvetor.vantage.comserver.sgmp.StaticRouteSpec;

/**
 * Binds the static route table to StaticRouteSpec.
 */
public class StaticRouteInfo extends InfoBase {

	public void init() {
		base = new StaticRouteMapping();
        handler = new StaticRouteSpec();
	}

    public StaticRouteInfo(){
        init();
    }
}
