/*
 * Defines a fixed set of device models as constants. Each constant registers itself by label in a
 * shared map as it is built, so getTelveTorType can turn a stored type string back into its model
 * and its entry limits. The static helpers classify a raw project code by its low byte alone,
 * without consulting the constants. Equality and hashing use only the label.
 */
package com.telvetor.vantage.commons;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The device models. Each model has its label (the device type string), its SGMP project code and
 * its per-model entry limits, taken from the comserver's SgmpDeviceParam tables for that code.
 * Project codes ending in 0x55 are ZyWALLs, those ending in 0x92 or 0x9a are ADSL routers.
 */
public class TelveTorType implements Serializable {
	/**
	 * This map must stay above the constants. Static fields initialize in textual order, and each
	 * constructor puts itself into the map, so moving it below them would leave it null while they
	 * are built and make class loading fail.
	 */
	private static Hashtable types = new Hashtable();

	//                                                            label, project, route, dhcp, mac, wlanUser, sua, mapping, trigger, acl, customPort
	public static final TelveTorType ZYWALL70 = new TelveTorType("ZyWALL70", 0x0955, 50, 128, 24, 32, 99, 100, 12, 32, 10);
	public static final TelveTorType ZYWALL35 = new TelveTorType("ZyWALL35", 0x1f55, 50, 128, 24, 32, 99, 100, 12, 32, 10);
	public static final TelveTorType ZYWALL5 = new TelveTorType("ZyWALL5", 0x1655, 50, 128, 24, 32, 49, 50, 12, 32, 10);
	public static final TelveTorType ZYWALL2 = new TelveTorType("ZyWALL2", 0x1855, 30, 128, 24, 32, 29, 30, 12, 32, 10);
	public static final TelveTorType ZYWALL2X = new TelveTorType("ZyWALL2X", 0x0b55, 12, 8, 24, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ZYWALL2Plus = new TelveTorType("ZyWALL2Plus", 0x1c55, 12, 8, 24, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ZYWALL2_Kodak = new TelveTorType("ZyWALL2_Kodak", 0x1b55, 12, 1, 24, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ZYWALL_HOMEVPNII = new TelveTorType("ZyWALL_HomeVPNII", 0x0555, 12, 8, 24, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ZYWALL10W = new TelveTorType("ZyWALL10W", 0x0855, 12, 8, 24, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ZYWALLP1 = new TelveTorType("ZyWALLP1", 0x2355, 12, 32, 24, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ADSLP650R31 = new TelveTorType("P650R31", 0x1292, 12, 8, 64, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ADSLP650R33 = new TelveTorType("P650R33", 0x4b92, 12, 8, 64, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ADSLP652HW31 = new TelveTorType("P652HW31", 0x2392, 12, 8, 64, 32, 11, 10, 12, 32, 10);
	/**
	 * This code's low byte is 0x9a rather than 0x92 (0x289a & 0xff = 0x9a), so isADSL needs its
	 * second test to classify this model.
	 */
	public static final TelveTorType ADSLP652HW33 = new TelveTorType("P652HW33", 0x289a, 12, 8, 64, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ADSLP652HW37 = new TelveTorType("P652HW37", 0x3392, 12, 10, 64, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ADSLP662HW61 = new TelveTorType("P662HW61", 0x3492, 12, 8, 64, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ADSLP662HW61TURKEY = new TelveTorType("P662HW61Turkey", 0x3592, 12, 8, 24, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ADSLP662H61 = new TelveTorType("P662H61", 0x4492, 12, 10, 64, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ADSLP662HWD1 = new TelveTorType("P662HWD1", 0x4a92, 12, 10, 64, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ADSLP662HD1 = new TelveTorType("P662HD1", 0x5792, 12, 10, 64, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ADSLP662HW63 = new TelveTorType("P662HW63", 0x5892, 12, 10, 64, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ADSLP660R61 = new TelveTorType("P660R61", 0x6592, 12, 8, 64, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ADSLP660HW61 = new TelveTorType("P660HW61", 0x6692, 12, 8, 24, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ADSLP653HWI11 = new TelveTorType("P653HWI11", 0x7092, 12, 8, 24, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ADSLP653HWI13 = new TelveTorType("P653HWI13", 0x7192, 12, 8, 24, 32, 11, 10, 12, 32, 10);
	public static final TelveTorType ADSLP653HWI17 = new TelveTorType("P653HWI17", 0x7292, 12, 8, 24, 32, 11, 10, 12, 32, 10);
	/**
	 * 0x01a1 & 0xff = 0xa1, which matches neither 0x55 nor 0x92 or 0x9a, so isZyWall and isADSL
	 * are both false for this model.
	 */
	public static final TelveTorType ZYAIRB1000 = new TelveTorType("ZyAIRB1000", 0x01a1, 12, 8, 24, 32, 11, 10, 12, 32, 10);

	private String label;
	private short type;
	private int staticRouteEntryNum;
	private int staticDhcpEntryNum;
	private int wlanMacFilterEntryNum;
	private int wlanLocalUserEntryNum;
	private int natSUAServerEntryNum;
	private int natAddrMappingEntryNum;
	private int natTriggerPortEntryNum;
	private int maxACLRuleNum;
	private int maxCustomPortNum;

	private TelveTorType(String label, int type, int staticRoute, int staticDhcp,
			int wlanMacFilter, int wlanLocalUser, int natSUAServer,
			int natAddrMapping, int natTriggerPort, int maxACLRule,
			int maxCustomPort) {
		this.label = label;
		// The cast keeps only the low 16 bits. Every code listed here is below 0x8000, so getType
		// stays positive; a larger code would come back negative.
		this.type = (short) type;
		this.staticRouteEntryNum = staticRoute;
		this.staticDhcpEntryNum = staticDhcp;
		this.wlanMacFilterEntryNum = wlanMacFilter;
		this.wlanLocalUserEntryNum = wlanLocalUser;
		this.natSUAServerEntryNum = natSUAServer;
		this.natAddrMappingEntryNum = natAddrMapping;
		this.natTriggerPortEntryNum = natTriggerPort;
		this.maxACLRuleNum = maxACLRule;
		this.maxCustomPortNum = maxCustomPort;
		// Registration happens only here, so only labels of constants built by this constructor
		// can be found. A repeated label would replace the earlier model in the map.
		types.put(label, this);
	}

	/**
	 * Returns the model with this label, or null when no model has it.
	 */
	public static TelveTorType getTelveTorType(String label) {
		// Hashtable throws NullPointerException on a null key, so a missing label is answered with
		// null here instead.
		if (label == null) {
			return null;
		}
		return (TelveTorType) types.get(label);
	}

	public static boolean isZyWall(short type) {
		// Masking after the short widens to int removes any sign extension, so only the low byte
		// is compared. For example, 0x1f55 & 0xff = 0x55 gives true, and 0x1292 & 0xff = 0x92
		// gives false.
		return (type & 0xff) == 0x55;
	}

	public static boolean isADSL(short type) {
		return (type & 0xff) == 0x92 || (type & 0xff) == 0x9a;
	}

	public String getLabel() {
		return label;
	}

	public short getType() {
		return type;
	}

	public int getStaticRouteEntryNum() {
		return staticRouteEntryNum;
	}

	public int getStaticDhcpEntryNum() {
		return staticDhcpEntryNum;
	}

	public int getWlanMacFilterEntryNum() {
		return wlanMacFilterEntryNum;
	}

	public int getWlanLocalUserEntryNum() {
		return wlanLocalUserEntryNum;
	}

	public int getNatSUAServerEntryNum() {
		return natSUAServerEntryNum;
	}

	public int getNatAddrMappingEntryNum() {
		return natAddrMappingEntryNum;
	}

	public int getNatTriggerPortEntryNum() {
		return natTriggerPortEntryNum;
	}

	public int getMaxACLRuleNum() {
		return maxACLRuleNum;
	}

	public int getMaxCustomPortNum() {
		return maxCustomPortNum;
	}

	public boolean equals(Object o) {
		// Matches on label alone, in step with hashCode, so any two instances with the same label
		// count as one model.
		return (o instanceof TelveTorType) && ((TelveTorType) o).label.equals(label);
	}

	public int hashCode() {
		return label.hashCode();
	}

	public String toString() {
		return label;
	}
}
