package com.telvetor.vantage.comserver.sgmp;

import org.apache.commons.beanutils.DynaBean;

/**
 * The VPN tunnel table (unit 0x10), one entry per tunnel of the device. Its layout is not known
 * here: a get asks for every entry, the entries of a response are left to the mapping.
 */
public class VPNTunnelSpec extends SpecialHandlerBase {

	public VPNTunnelSpec() {
		init();
	}

	public void init() {
		unitType = 0x10;
		itemType = new short[] {1};
		dataType = new short[] {SgmpInquireDataUnit.CNM_T_DATA_UINT8};
		dataLength = new short[] {1};
	}

	public void setAgentType(short agentType) {
		nUnit = SgmpDeviceParam.getEntryNumber(agentType);
	}

	public SgmpInquireDataUnit[] creatDataArray(DynaBean dB, byte flag) {
		if (flag != 1 || nUnit <= 0)
			return null;
		inquire = new SgmpInquireDataUnit[nUnit];
		CreateGetArray(1);
		return inquire;
	}

	public void creatDynaBean(DynaBean dB, SgmpInquireDataUnit[] dU) {
	}
}
