package com.telvetor.vantage.comserver.sgmp.packetinfo;

public class LANInfoItem extends InfoItem {
	public InfoItem getInfoItem(short agent_type) {
		// The order matters: 39 is tested before the check for types above 28. Types 19 to 28 fall
		// through to the IP alias item.
		if (agent_type < 19) {
			return new InfoItem(null, "LanInfo", 48);
		} else if(agent_type == 39){
			return new InfoItem(null, "LanDHCP364Info", 1218);
		} else if (agent_type > 28) {
			return new InfoItem(null, "LanDhcpRuleInfo", 44);
		} else {
			return new InfoItem(null, "LanIPAliasInfo", 52);
		}
	}

	public byte getFlag() {
		return HAS_SUB;
	}
}
