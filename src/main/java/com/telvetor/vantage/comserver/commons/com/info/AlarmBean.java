/*
 * Declares only off-the-wire properties and keeps the default createMapping, so getInstance yields
 * a bean holding just these six properties.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * An alarm sent by a device.
 */
public class AlarmBean extends DynaBase
{
	public AlarmBean()
	{
		addProperty("count", Integer.class);
		addProperty("severity", Byte.class);
		addProperty("message", String.class);
		addProperty("source", String.class);
		addProperty("devTimeStamp", Long.class);
		addProperty("msgType", Byte.class);
	}
}
