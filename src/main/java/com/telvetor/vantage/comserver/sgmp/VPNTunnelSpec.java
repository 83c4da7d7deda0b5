package com.telvetor.vantage.comserver.sgmp;

import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;

/**
 * The VPN tunnel table (unit 0x10), one entry per tunnel of the device, five units an entry:
 * index (item 1), name (2), active flag (3), local address (4) and remote gateway (5). A set sends
 * every entry from "tunnels"; a get asks for every entry by its index, and the device answers one
 * entry a packet, each read into a bean of its own.
 */
public class VPNTunnelSpec extends SpecialHandlerBase {

	public VPNTunnelSpec() {
		init();
	}

	public void init() {
		unitType = 0x10;
		itemType = new short[] {1, 2, 3, 4, 5};
		dataType = new short[] {1, 5, 1, 3, 3};
		dataLength = new short[] {1, 32, 1, 4, 4};
	}

	public void setAgentType(short agentType) {
		// Five units per entry, so a device with 8 entries needs 40 units; creatDataArray sizes
		// its array from this.
		nUnit = SgmpDeviceParam.getEntryNumber(agentType) * itemType.length;
	}

	public SgmpInquireDataUnit[] creatDataArray(DynaBean dB, byte flag) {
		inquire = new SgmpInquireDataUnit[nUnit];
		// A get (flag 1) returns the array as CreateArray built it; only a set fills values in
		// from the bean.
		CreateArray(flag, 1);
		if (flag == 1)
			return inquire;

		Collection tunnels = (Collection) dB.get("tunnels");
		// A set without a tunnels collection returns null.
		if (tunnels == null)
			return null;
		Object[] objs = tunnels.toArray();
		// Entries beyond the device's entry number are dropped.
		for (int i = 0; i < objs.length && i * itemType.length < inquire.length; i++) {
			DynaBean t = (DynaBean) objs[i];
			// Index of the entry's first unit, e.g. entry 2 starts at unit 10.
			int n = i * itemType.length;
			Object o = t.get("idx");
			// A field missing from the bean leaves its unit as CreateArray built it.
			if (o != null)
				inquire[n].setIndex(((Integer) o).byteValue());
			if ((o = t.get("name")) != null)
				inquire[n + 1].setString((String) o);
			if ((o = t.get("active")) != null)
				inquire[n + 2].setByte(((Boolean) o).booleanValue() ? (byte) 1 : (byte) 0);
			if ((o = t.get("localIP")) != null)
				inquire[n + 3].setString((String) o);
			if ((o = t.get("remoteGateway")) != null)
				inquire[n + 4].setString((String) o);
		}
		return inquire;
	}

	/**
	 * Reads the entry of one packet.
	 */
	public void creatDynaBean(DynaBean dB, SgmpInquireDataUnit[] dU) {
		for (int i = 0; i < dU.length; i++) {
			// Null slots, units of other unit types and item types outside 1 to 5 are skipped.
			if (dU[i] == null || dU[i].getUnitType() != unitType)
				continue;
			switch (dU[i].getItemType()) {
			case 1:
				dB.set("idx", new Integer(dU[i].getInt()));
				break;
			case 2:
				dB.set("name", dU[i].getString());
				break;
			case 3:
				dB.set("active", new Boolean(dU[i].getBoolean()));
				break;
			case 4:
				dB.set("localIP", dU[i].getString());
				break;
			case 5:
				dB.set("remoteGateway", dU[i].getString());
				break;
			}
		}
	}
}
