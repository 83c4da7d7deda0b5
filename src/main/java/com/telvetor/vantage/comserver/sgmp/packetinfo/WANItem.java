package com.telvetor.vantage.comserver.sgmp.packetinfo;

public class WANItem extends InfoItem {
	public InfoItem getInfoItem(short agent_type) {
		// Only agent type 15 uses the merged WAN info. Every other type uses WANIP.
		if (agent_type == 15) {
			return new InfoItem(null, "WANMergedInfo", 1202);
		} else
			return new InfoItem(null, "WANIP", 64);
	}

	public byte getFlag() {
		return HAS_SUB;
	}
}
