/*
 * Picks the LAN item by agent type: below 19 LanInfo, 19 to 28 LanIPAliasInfo, 39 LanDHCP364Info,
 * any other type above 28 LanDhcpRuleInfo.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.SgmpFunctionID;

public class LANInfoItem extends InfoItem {
	public InfoItem getInfoItem(short agent_type) {
		if (agent_type < 19) {
			return new InfoItem(null, "LanInfo", SgmpFunctionID.RESPONSE_GET_LAN_IP_INFO);
		} else if(agent_type == 39){
			return new InfoItem(null, "LanDHCP364Info", SgmpFunctionID.RESPONSE_GET_DHCP_364);
		} else if (agent_type > 28) {
			return new InfoItem(null, "LanDhcpRuleInfo", SgmpFunctionID.RESPONSE_GET_LAN_DHCP_INFO);
		} else {
			return new InfoItem(null, "LanIPAliasInfo", SgmpFunctionID.RESPONSE_GET_LAN_IP_ALIAS_INFO);
		}
	}

	public byte getFlag() {
		return HAS_SUB;
	}
}
