/*
 * Yields an ADSLMonitorInfo item whose function id is 238 plus the agent type, so type 3 gives
 * 241.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

public class ADSLMonitorInfoItem extends InfoItem {
	public InfoItem getInfoItem(short agent_type) {
		return new InfoItem(null, "ADSLMonitorInfo", 238+agent_type);
	}
	
	public byte getFlag() {
		return HAS_SUB;
	}
}
