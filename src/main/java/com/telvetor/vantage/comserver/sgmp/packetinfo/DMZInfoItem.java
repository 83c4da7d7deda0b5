/*
 * Picks the DMZ item by agent type: types below 8 get DMZInfo, and 8 and above get DMZIPAliasInfo,
 * both flagged HAS_SUB.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.SgmpFunctionID;

public class DMZInfoItem extends InfoItem {
	public InfoItem getInfoItem(short agent_type) {
		if (agent_type < 8) {
            return new InfoItem(null, "DMZInfo", SgmpFunctionID.RESPONSE_GET_DMZ_INFO);
        } else {
            return new InfoItem(null, "DMZIPAliasInfo", SgmpFunctionID.RESPONSE_GET_DMZ_ALIAS);
        }
    }

	public byte getFlag() {
		return HAS_SUB;
	}
}
