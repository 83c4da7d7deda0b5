package com.telvetor.vantage.comserver.sgmp.packetinfo;

public class WANISPItem extends InfoItem {
	public InfoItem getInfoItem(short agent_type) {
		// Only agent type 20 uses the merged WAN info.
		if (agent_type == 20) {
			return new InfoItem(null, "WANMergedInfo", 1202);
		} else
			return new InfoItem(null, "WANISP", 56);
	}

	public byte getFlag() {
		return HAS_SUB;
	}
}
