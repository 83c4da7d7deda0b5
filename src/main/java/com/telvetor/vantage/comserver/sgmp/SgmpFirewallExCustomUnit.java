/*
 * Extends the custom port entry with one int at offset 0x28, right after the active flag, making
 * the unit 44 bytes; the rest of the layout is unchanged.
 */
package com.telvetor.vantage.comserver.sgmp;

public class SgmpFirewallExCustomUnit extends SgmpFirewallCustomUnit {
	public static final short LEN = 44;

	/**
	 * The superclass constructor already dispatches to this init, so it runs twice; each run
	 * rebuilds every array.
	 */
	public SgmpFirewallExCustomUnit() {
		init();
	}

	public void init() {
		byteMember = new byte[2];
		bytePos = new int[2];
		bytePos[0] = 0x26;
		bytePos[1] = 0x27;
		shortMember = new short[3];
		shortPos = new int[3];
		shortPos[0] = 0x0;
		shortPos[1] = 0x22;
		shortPos[2] = 0x24;
		_data = new byte[32];
		intMember = new int[1];
		intPos = new int[1];
		intPos[0] = 0x28;
		dataUnitLength = LEN;
	}

}
