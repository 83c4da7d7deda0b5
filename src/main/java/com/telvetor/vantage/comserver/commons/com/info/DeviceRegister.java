package com.telvetor.vantage.comserver.commons.com.info;

/**
 * What a device tells in its register request.
 */
public class DeviceRegister extends DynaBase
{
	/**
	 * All five properties stay off the wire, so createMapping leaves pxMapping empty.
	 */
	public DeviceRegister()
	{
		addProperty("deviceType", Integer.class);
		addProperty("isBridgeMode", Byte.class);
		addProperty("firmVersion", String.class);
		addProperty("mode", Byte.class);
		addProperty("retrieveResult", Byte.class);
	}
}
