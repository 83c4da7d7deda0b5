package com.telvetor.vantage.comserver.commons.com.info;

/**
 * Which settings a device resets (handled by ResetSpec).
 */
public class ResetMapping extends DynaBase
{
	/**
	 * number is the only property, and it stays off the wire.
	 */
	public ResetMapping()
	{
		addProperty("number", Integer.class);
	}
}
