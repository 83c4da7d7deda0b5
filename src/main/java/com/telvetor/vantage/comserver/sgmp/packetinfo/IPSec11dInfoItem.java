/*
 * Maps an agent type to one of five VPN11 info items by range and flags HAS_SUB, returning null
 * for any type outside those ranges.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.SgmpFunctionID;

public class IPSec11dInfoItem extends InfoItem {

	public IPSec11dInfoItem() {
	}
	
	public InfoItem getInfoItem(short agent_type) {
		// Types up to 25, negative ones included, take the IKE item; then 50 to 78 IPsec, 80 to 85
		// NAT rule, 100 to 118 manual key.
		if (agent_type <= 25) {
			return new InfoItem(null, "VPN11IkeZw2pInfo", SgmpFunctionID.RESPONSE_GET_VPN11_IKE);
		} else if (agent_type >= 50 && agent_type <= 78) {
			return new InfoItem(null, "VPN11IpsecInfo", SgmpFunctionID.RESPONSE_GET_VPN11_IPSEC);
		} else if (agent_type >= 80 && agent_type <= 85) {
			return new InfoItem(null, "VPN11IpsecNatRuleInfo", SgmpFunctionID.RESPONSE_GET_NAT_OVER_IPSEC);
		} else if (agent_type >= 100 && agent_type <= 118) {
			return new InfoItem(null, "VPN11ManualKeyInfo", SgmpFunctionID.RESPONSE_GET_VPN11_MANUAL);
		} else if(agent_type == 30 || agent_type == 90 || agent_type == 130){
			return new InfoItem(null, "VPN11QueryInfo", SgmpFunctionID.RESPONSE_GET_QUERY_VPN11);
		} else return null;
	}
	
	public byte getFlag() {
		return HAS_SUB;
	}
}
