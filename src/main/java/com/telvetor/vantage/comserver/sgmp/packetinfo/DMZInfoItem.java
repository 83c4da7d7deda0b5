package com.telvetor.vantage.comserver.sgmp.packetinfo;

public class DMZInfoItem extends InfoItem {
	public InfoItem getInfoItem(short agent_type) {
		// Agent types below 8 use the plain DMZ item, and 8 and above use the IP alias variant.
		if (agent_type < 8) {
            return new InfoItem(null, "DMZInfo", 108);
        } else {
            return new InfoItem(null, "DMZIPAliasInfo", 708);
        }
    }

	public byte getFlag() {
		return HAS_SUB;
	}
}
