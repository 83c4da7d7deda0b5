package com.telvetor.vantage.commons;

/**
 * Conversions between a device's MAC address and its SGID, the device ID the topology keys it by.
 */
public class Converter {

	/**
	 * The SGID is the MAC read as a hexadecimal number, so "00a0c5abcdef" (or "00:a0:c5:ab:cd:ef")
	 * gives 0x00a0c5abcdef.
	 */
	public static long MAC2SGID(String mac) {
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < mac.length(); i++) {
			char ch = mac.charAt(i);
			// Only hex digits are kept, so separators and any other non-hex characters are
			// dropped.
			if (Character.digit(ch, 16) >= 0) {
				hex.append(ch);
			}
		}
		// An empty or all-separator MAC leaves nothing to parse and throws NumberFormatException.
		return Long.parseLong(hex.toString(), 16);
	}
}
