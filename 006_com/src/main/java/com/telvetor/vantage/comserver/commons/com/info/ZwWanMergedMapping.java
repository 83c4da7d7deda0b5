package com.telvetor.vantage.comserver.commons.com.info;

/**
 * The merged WAN settings.
 */
public class ZwWanMergedMapping extends DynaBase
{
	public ZwWanMergedMapping()
	{
		addProperty("wanInt", Integer.class);
	}
}
