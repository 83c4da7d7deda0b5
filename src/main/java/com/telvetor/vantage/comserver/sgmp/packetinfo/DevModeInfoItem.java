package com.telvetor.vantage.comserver.sgmp.packetinfo;

public class DevModeInfoItem extends InfoItem {
	public InfoItem getInfoItem(short agent_type) {
		// Agent types below 24 map to function 1111, and 24 and above map to the RSTP info at
		// 1116.
		if (agent_type < 24) {
            return new InfoItem(null, "DeviceModeInfo", 1111);
        } else {
            return new InfoItem(null, "DeviceBridgeRSTPInfo", 1116);
        }
    }

	public byte getFlag() {
		return HAS_SUB;
	}
}
