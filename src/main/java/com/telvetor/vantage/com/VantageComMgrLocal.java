package com.telvetor.vantage.com;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the server's communication manager bean.
 */
public interface VantageComMgrLocal extends EJBLocalObject
{
	/** The set function id of a setting not yet handed to the device, 0 when there is none. */
	public int getDevicePendingSetting(Long id);

	/** Sends the device the settings of its sync-flagged tabs and clears their flags. */
	public void syncDevice(Long id);
}
