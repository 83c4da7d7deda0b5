/*
 * Agent type 20 selects the merged WAN item; every other type selects WANISP with its ISP response
 * function id.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.SgmpFunctionID;

public class WANISPItem extends InfoItem {
	public InfoItem getInfoItem(short agent_type) {
		if (agent_type == 20) {
			return new InfoItem(null, "WANMergedInfo", SgmpFunctionID.RESPONSE_GET_WAN_MERGED);
		} else
			return new InfoItem(null, "WANISP", SgmpFunctionID.RESPONSE_GET_ZW_WAN_ISP_INFO);
	}

	public byte getFlag() {
		return HAS_SUB;
	}
}
