package com.telvetor.vantage.commons;

/**
 * Constants shared by the configuration beans. The PORTTYPE_ and PROTOCOL_ names are the ones
 * ServicePort.xml uses; the firewall bean reads them by name.
 */
public class ConstantInfo {
	/** A BB, a configuration kept under its own id and never sent to a device. */
	public static final byte ID_TYPE_BB = 0;
	/** A device, whose id is its MAC address. */
	public static final byte ID_TYPE_DEVICE = 1;

	/** Device ids are MAC addresses, so they fit in 48 bits; BB ids are numbered above them. */
	public static final long BB_ID_BASE = 1L << 48;

	public static final byte PORTTYPE_SINGLE = 0;
	public static final byte PORTTYPE_RANGE = 1;
	public static final byte PORTTYPE_ANY = 2;

	public static final byte PROTOCOL_TCP = 0;
	public static final byte PROTOCOL_UDP = 1;
	public static final byte PROTOCOL_TCPUDP = 2;
	public static final byte PROTOCOL_AH = 3;
	public static final byte PROTOCOL_ESP = 4;
	public static final byte PROTOCOL_IGMP = 5;
	public static final byte PROTOCOL_ICMP = 6;
	public static final byte PROTOCOL_GRE = 7;

	/**
	 * The id is unboxed, so a null id throws NullPointerException. 1L << 48 = 281474976710656 is
	 * the first BB id, while the largest MAC, 0xffffffffffff = 281474976710655, is still a device.
	 */
	public static byte getIDType(Long id) {
		if (id.longValue() >= BB_ID_BASE) {
			return ID_TYPE_BB;
		}
		return ID_TYPE_DEVICE;
	}
}
