/*
 * Picks the device mode item by agent type: below 24 DeviceModeInfo, 24 and above
 * DeviceBridgeRSTPInfo, each with its own response function id.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.SgmpFunctionID;

public class DevModeInfoItem extends InfoItem {
	public InfoItem getInfoItem(short agent_type) {
		if (agent_type < 24) {
            return new InfoItem(null, "DeviceModeInfo", SgmpFunctionID.RESPONSE_GET_DEVICE_MODE);
        } else {
            return new InfoItem(null, "DeviceBridgeRSTPInfo", SgmpFunctionID.RESPONSE_GET_RSTP);
        }
    }

	public byte getFlag() {
		return HAS_SUB;
	}
}
