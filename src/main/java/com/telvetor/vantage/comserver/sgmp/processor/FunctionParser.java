/*
 * MappingConfig subclass whose constructor creates another empty hash and list, adding nothing
 * else.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import EDU.oswego.cs.dl.util.concurrent.ConcurrentHashMap;

import java.util.Vector;

public class FunctionParser extends MappingConfig
{
	public FunctionParser()
	{
		hash = new ConcurrentHashMap();
		list = new Vector();
	}
}
