/*
 * Holds one rule off the wire only: two port ranges, one before and one after translation, and the
 * server address as a String.
 */
package com.telvetor.vantage.comserver.commons.com.info;

/**
 * One SUA server rule.
 */
public class NatSuaServerSub extends DynaBase
{
	public NatSuaServerSub()
	{
		addProperty("idx", Integer.class);
		addProperty("active", Boolean.class);
		addProperty("name", String.class);
		addProperty("startPort", Integer.class);
		addProperty("endPort", Integer.class);
		addProperty("translationStartPort", Integer.class);
		addProperty("translationEndPort", Integer.class);
		addProperty("serverIP", String.class);
	}
}
