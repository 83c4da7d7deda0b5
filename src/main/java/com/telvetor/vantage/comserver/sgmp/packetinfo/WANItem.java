/*
 * Agent type 15 selects the merged WAN item; every other type selects WANIP with its IP response
 * function id.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.SgmpFunctionID;

public class WANItem extends InfoItem {
	public InfoItem getInfoItem(short agent_type) {
		if (agent_type == 15) {
			return new InfoItem(null, "WANMergedInfo", SgmpFunctionID.RESPONSE_GET_WAN_MERGED);
		} else
			return new InfoItem(null, "WANIP", SgmpFunctionID.RESPONSE_GET_ZW_WAN_IP_INFO);
	}

	public byte getFlag() {
		return HAS_SUB;
	}
}
