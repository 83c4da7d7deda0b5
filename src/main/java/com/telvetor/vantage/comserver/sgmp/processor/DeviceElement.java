package com.telvetor.vantage.comserver.sgmp.processor;

/**
 * The state of one agent and when it was last set.
 */
public class DeviceElement {
	public byte status;
	public long time_stamp;

	/**
	 * The time is stored as given. No clock is read here.
	 */
	public DeviceElement(byte status, long time) {
		this.status = status;
		this.time_stamp = time;
	}
}
