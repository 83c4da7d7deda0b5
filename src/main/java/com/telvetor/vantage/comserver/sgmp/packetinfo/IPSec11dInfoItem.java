package com.telvetor.vantage.comserver.sgmp.packetinfo;

public class IPSec11dInfoItem extends InfoItem {

	public IPSec11dInfoItem() {
	}
	
	/**
	 * The agent type ranges have gaps, for example 26 to 29 and 31 to 49. Any type that falls
	 * outside every branch returns null, so callers must handle that.
	 */
	public InfoItem getInfoItem(short agent_type) {
		if (agent_type <= 25) {
			return new InfoItem(null, "VPN11IkeZw2pInfo", 806);
		} else if (agent_type >= 50 && agent_type <= 78) {
			return new InfoItem(null, "VPN11IpsecInfo", 810);
		} else if (agent_type >= 80 && agent_type <= 85) {
			return new InfoItem(null, "VPN11IpsecNatRuleInfo", 818);
		} else if (agent_type >= 100 && agent_type <= 118) {
			return new InfoItem(null, "VPN11ManualKeyInfo", 814);
		} else if(agent_type == 30 || agent_type == 90 || agent_type == 130){
			return new InfoItem(null, "VPN11QueryInfo", 821);
		} else return null;
	}
	
	public byte getFlag() {
		return HAS_SUB;
	}
}
