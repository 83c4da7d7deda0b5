/*
 * Builds and parses one firewall ACL rule field: an 8-byte header, with a unit flag at offset 0
 * and an int total length (header included) at offset 4, followed by a variable payload in _data.
 * Each list setter picks a flag and sizes the payload through setDataSize. Unless the field means
 * "any", it also writes a 16-bit count with setNumber and fills entries from the last array
 * element to the first. sgmpDataToNet and sgmpDataToHost move the header through the base class
 * and copy the payload after it. The get methods decode the payload that a matching setter or
 * sgmpDataToHost left in _data.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Vector;

import org.apache.log4j.Logger;

public class SgmpFirewallACLUnit extends SgmpDataUnit {

	private static Logger log = Logger.getLogger(SgmpFirewallACLUnit.class);

	// sgmp address type
	public static final byte ADDR_ANY = 0;
	public static final byte ADDR_SINGLE = 1;
	public static final byte ADDR_RANGE = 2;
	public static final byte ADDR_SUBNET = 3;

	/**
	 * These values double as the column index into fldType, so SINGLE, RANGE and ANY must stay 0,
	 * 1 and 2.
	 */
	public static final byte PORT_ANY = 0x02;
	public static final byte PORT_SINGLE = 0x00;
	public static final byte PORT_RANGE = 0x01;

	public static final byte PORT_TCP = 0;
	public static final byte PORT_UDP = 1;

	public static final byte SPT_ACL_FLD_RULE_NAME = 6;
	/**
	 * As srcDestOffset in setAddrs, this turns each source-address flag into its destination
	 * counterpart: 10 + 10 = 20, 13 + 10 = 23.
	 */
	public static final byte SPT_ACL_RULE_SRC_DEST_OFFSET = 10;

	public static final byte SPT_ACL_FLD_RULE_TCP_SINGLE_SRC_PORT = 30;
	public static final byte SPT_ACL_FLD_RULE_TCP_RANGE_SRC_PORT = 31;

	public static final byte SPT_ACL_FLD_RULE_TCP_ANY_SRC_PORT = 32;
	public static final byte SPT_ACL_FLD_RULE_UDP_SINGLE_SRC_PORT = 33;
	public static final byte SPT_ACL_FLD_RULE_UDP_RANGE_SRC_PORT = 34;

	public static final byte SPT_ACL_FLD_RULE_UDP_ANY_SRC_PORT = 35;
	public static final byte SPT_ACL_FLD_RULE_TCP_SINGLE_DEST_PORT = 40;
	public static final byte SPT_ACL_FLD_RULE_TCP_RANGE_DEST_PORT = 41;

	public static final byte SPT_ACL_FLD_RULE_TCP_ANY_DEST_PORT = 42;
	public static final byte SPT_ACL_FLD_RULE_UDP_SINGLE_DEST_PORT = 43;
	public static final byte SPT_ACL_FLD_RULE_UDP_RANGE_DEST_PORT = 44;

	public static final byte SPT_ACL_FLD_RULE_UDP_ANY_DEST_PORT = 45;
	public static final byte SPT_ACL_FLD_RULE_SINGLE_SRC_ADDR = 10;
	public static final byte SPT_ACL_FLD_RULE_NETMASK_SRC_ADDR = 11;

	public static final byte SPT_ACL_FLD_RULE_RANGE_SRC_ADDR = 12;
	public static final byte SPT_ACL_FLD_RULE_ANY_SRC_ADDR = 13;
	public static final byte SPT_ACL_FLD_RULE_SINGLE_DEST_ADDR = 20;
	public static final byte SPT_ACL_FLD_RULE_NETMASK_DEST_ADDR = 21;

	public static final byte SPT_ACL_FLD_RULE_RANGE_DEST_ADDR = 22;
	public static final byte SPT_ACL_FLD_RULE_ANY_DEST_ADDR = 23;
	
	/**
	 * setPorts indexes this with protocol * 3 + type, so rows follow PORT_TCP/PORT_UDP and columns
	 * follow PORT_SINGLE, PORT_RANGE, PORT_ANY; for example, a UDP range gives index 4 and flag
	 * 44. Only destination-port flags appear here.
	 */
	private static final byte[] fldType = { 
		SPT_ACL_FLD_RULE_TCP_SINGLE_DEST_PORT, SPT_ACL_FLD_RULE_TCP_RANGE_DEST_PORT,
		SPT_ACL_FLD_RULE_TCP_ANY_DEST_PORT, SPT_ACL_FLD_RULE_UDP_SINGLE_DEST_PORT,
		SPT_ACL_FLD_RULE_UDP_RANGE_DEST_PORT, SPT_ACL_FLD_RULE_UDP_ANY_DEST_PORT };

	public static final byte SPT_ACL_FLD_RULE_SERVICE = 0x78;
	
	// enclosed length of a firewall service name
	private static final short CUSTOM_PORT_NAME_LEN = 32;

	public static final short LEN = 8;

	/**
	 * Null until a setter or sgmpDataToHost sizes it.
	 */
	public byte[] _data;

	public SgmpFirewallACLUnit() {
		init();
	}

	public void setMember() {
		;
	}

	/**
	 * Lays out the header as one byte member at offset 0 (the unit flag) and one int member at
	 * offset 4 (the total length).
	 */
	public void init() {
		byteMember = new byte[1];
		bytePos = new int[1];
		bytePos[0] = 0x0;
		intMember = new int[1];
		intPos = new int[1];
		intPos[0] = 0x4;
		dataUnitLength = LEN;
	}

	public void setUnitFlag(byte unitFlag) {
		this.byteMember[0] = unitFlag;
	}

	public byte getUnitFlag() {
		return byteMember[0];
	}

	/**
	 * Stores payload plus header as the total and allocates a zeroed payload; with size 0 no array
	 * is allocated and _data keeps its current value.
	 */
	public void setDataSize(int size) {
		intMember[0] = size + LEN;
		if (0 != size) {
			_data = new byte[size];
		}
	}

	/**
	 * Adds 2 padding bytes per portNum to both the total and the payload; for example, size 6 and
	 * portNum 1 give a total of 16 and an 8-byte payload.
	 */
	public void setDataSize(int size, int portNum) {
		intMember[0] = size + LEN + 2 * portNum;
		if (0 != size) {
			_data = new byte[intMember[0] - LEN];
		}
	}

	public int getDataSize() {
		return intMember[0] - LEN;
	}

	/**
	 * Returns the total from the header int, not the number of bytes copied, so the two must
	 * agree.
	 */
	public short sgmpDataToNet(byte[] buffer, int pos) {
		short length = super.sgmpDataToNet(buffer, pos);
		if (null != _data) {
			System.arraycopy(_data, 0, buffer, length + pos, _data.length);
		}
		return getSize();

	}

	/**
	 * The header is read first so getDataSize knows how many payload bytes follow at pos + 8; a
	 * total of 8 or less copies nothing and leaves _data as it was.
	 */
	public short sgmpDataToHost(byte[] buffer, int pos) {
		super.sgmpDataToHost(buffer, pos);
		int size = getDataSize();
		if (size <= 0) {
			return getSize();
		}
		_data = new byte[size];

		System.arraycopy(buffer, pos + LEN, _data, 0, _data.length);

		return getSize();
	}

	/**
	 * Builds a fixed 40-byte unit: the name's default-charset bytes are cut at 32 and zero-filled
	 * after.
	 */
	public void setRuleName(String name) {
		setUnitFlag(SPT_ACL_FLD_RULE_NAME);
		intMember[0] = LEN + CUSTOM_PORT_NAME_LEN;
		_data = new byte[CUSTOM_PORT_NAME_LEN];

		int nameLen = name.getBytes().length;
		System.arraycopy(name.getBytes(), 0, _data, 0,
				nameLen < CUSTOM_PORT_NAME_LEN ? nameLen : CUSTOM_PORT_NAME_LEN);
	}

	/**
	 * Trims the zero padding; a missing payload or an all-zero one reads back as null.
	 */
	public String getRuleName() {
		String name = null;
		if (null == _data) {
			return null;
		}
		int len = _data.length;
		while (len > 0 && _data[len - 1] == 0) {
			len--;
		}
		if (len == 0) {
			return null;
		}
		name = new String(_data, 0, len);
		return name;
	}

	/**
	 * The cast keeps 16 bits, so counts above 65535 wrap. _data needs at least 2 bytes, so call
	 * this after setDataSize.
	 */
	public void setNumber(int num) {
		_data[0] = IntNum.getHigh_8((short) num);
		_data[1] = IntNum.getLow_8((short) num);

	}

	public short getNumber() {
		return IntNum.get_short_16(_data[0], _data[1]);
	}	
	
	/**
	 * Writes ports from the last element to the first, so the payload holds them in reverse order.
	 * Elements must be Integer, and only their low 16 bits are kept.
	 */
	private void setPorts(int pos, Object[] srcPorts) {
		int i = srcPorts.length - 1;
		while (i >= 0) {
			byte[] buffer = new byte[2];
			short port = ((Integer) srcPorts[i--]).shortValue();
			buffer[0] = IntNum.getHigh_8(port);
			buffer[1] = IntNum.getLow_8(port);
			System.arraycopy(buffer, 0, _data, pos, buffer.length);
			pos += buffer.length;
		}
	}

	/**
	 * Writes srcPorts[i] then destPorts[i], 4 bytes per pair, last index first; destPorts needs at
	 * least as many elements as srcPorts.
	 */
	private void setPorts(int pos, Object[] srcPorts, Object[] destPorts) {
		int i = srcPorts.length - 1;
		while (i >= 0) {
			byte[] buffer = new byte[2];
			byte[] buffer1 = new byte[2];
			short port = ((Integer) srcPorts[i]).shortValue();
			buffer[0] = IntNum.getHigh_8(port);
			buffer[1] = IntNum.getLow_8(port);
			System.arraycopy(buffer, 0, _data, pos, buffer.length);
			pos += buffer.length;

			port = ((Integer) destPorts[i--]).shortValue();
			buffer1[0] = IntNum.getHigh_8(port);
			buffer1[1] = IntNum.getLow_8(port);
			System.arraycopy(buffer1, 0, _data, pos, buffer1.length);
			pos += buffer1.length;
		}
	}

	/**
	 * Example with 3 single TCP ports: flag 40, count plus 3 ports in an 8-byte payload, no
	 * padding, total 16. With 2 ranges the payload is 12 bytes: count at 0-1, bytes 2-3 left zero,
	 * pairs from offset 4.
	 */
	public void setPorts(byte protocol, byte type, Object[] srcPorts, Object[] destPorts) {
		setUnitFlag(fldType[protocol * 3 + type]);
		switch (type) {
			case PORT_ANY:
				setDataSize(0);
				break;
			case PORT_SINGLE: {
				// an even port count gets 2 bytes of padding to keep a 4-byte boundary
				int pad = 0;
				if (0 == srcPorts.length % 2) {
					pad = 1;
				}
				// With 2 ports the payload is 2 + 4 + 2 = 8 bytes; the ports start at offset 2,
				// and the last 2 bytes stay zero for getPorts to drop.
				setDataSize(2 + 2 * srcPorts.length, pad);
				setNumber(srcPorts.length);
				setPorts(2, srcPorts);
			}
				break;
			case PORT_RANGE:
				setDataSize(4 + 4 * srcPorts.length);
				setNumber(srcPorts.length);
				setPorts(4, srcPorts, destPorts);
				break;
		}
		
	}
	
	/**
	 * getByName performs a lookup for host names. The first unresolvable entry prints its trace
	 * and ends the loop, leaving later slots as allocated. Payload sizing assumes 4-byte IPv4
	 * results.
	 */
	private void setAddrs(int pos, Object[] addrs) {
		int i = addrs.length - 1;

		while (i >= 0) {
			byte[] addr;
			try {
				InetAddress ia = InetAddress.getByName((String) addrs[i--]);
				addr = ia.getAddress();
			} catch (UnknownHostException e) {
				e.printStackTrace();
				return;
			}
			System.arraycopy(addr, 0, _data, pos, addr.length);
			pos += addr.length;
		}
	}

	/**
	 * Writes addrs[i] then nets[i], 8 bytes per pair, last index first; a failure on either value
	 * stops the loop before that pair is written.
	 */
	private void setAddrs(int pos, Object[] addrs, Object[] nets) {
		int i = addrs.length - 1;

		while (i >= 0) {
			byte[] addr;
			byte[] net;
			try {
				addr = InetAddress.getByName((String) addrs[i]).getAddress();
				net = InetAddress.getByName((String) nets[i--]).getAddress();
			} catch (UnknownHostException e) {
				e.printStackTrace();
				return;
			}
			System.arraycopy(addr, 0, _data, pos, addr.length);
			pos += addr.length;
			System.arraycopy(net, 0, _data, pos, net.length);
			pos += net.length;
		}
	}

	public short getSize() {
		return (short) intMember[0];
	}
	
	/**
	 * An addrType outside the four constants changes nothing. Each case stores srcAddrs.length as
	 * the count.
	 */
	public void setAddrs(byte addrType, byte srcDestOffset, Object[] srcAddrs, Object[] destAddrs, Object[] mask) {
		switch (addrType) {
			case ADDR_ANY:
				setUnitFlag((byte) (SPT_ACL_FLD_RULE_ANY_SRC_ADDR + srcDestOffset));
				setDataSize(0);
				break;

			case ADDR_SINGLE:
				setUnitFlag((byte) (SPT_ACL_FLD_RULE_SINGLE_SRC_ADDR + srcDestOffset));
				setDataSize(4 + 4 * srcAddrs.length);
				setNumber(srcAddrs.length);
				setAddrs(4, srcAddrs);
				break;

			// Count at 0, bytes 2-7 zero, address/mask pairs from offset 8; one pair gives 8 + 4 +
			// 4 = 16 payload bytes.
			case ADDR_SUBNET:
				setUnitFlag((byte) (SPT_ACL_FLD_RULE_NETMASK_SRC_ADDR + srcDestOffset));
				setDataSize(8 + 4 * srcAddrs.length + 4 * mask.length);
				setNumber(srcAddrs.length);
				setAddrs(8, srcAddrs, mask);
				break;

			// Pairs srcAddrs[i] with destAddrs[i] from offset 4; two ranges give 4 + 8 + 8 = 20
			// payload bytes.
			case ADDR_RANGE:
				setUnitFlag((byte) (SPT_ACL_FLD_RULE_RANGE_SRC_ADDR + srcDestOffset));
				setDataSize(4 + 4 * srcAddrs.length + 4 * destAddrs.length);
				setNumber(srcAddrs.length);
				setAddrs(4, srcAddrs, destAddrs);
				break;
		}
	}

	/**
	 * Reads count slots of 32 bytes from offset 4 and trims trailing zeros. Because setService
	 * writes the last name first, names come back in reverse order; an all-zero slot yields an
	 * empty string.
	 */
	public Collection getSerName() {
		Collection services = new Vector();
		int serNum = getNumber();
		int pos = 4;

		for (int i = 0; i < serNum; i++) {
			byte[] name = new byte[CUSTOM_PORT_NAME_LEN];
			System.arraycopy(_data, pos, name, 0, CUSTOM_PORT_NAME_LEN);
			pos += CUSTOM_PORT_NAME_LEN;	
			int len = CUSTOM_PORT_NAME_LEN;
			while (len > 0 && name[len - 1] == 0) {
				len--;
			}

			services.add(new String(name, 0, len));
			
			log.debug("Custom port name is " + 
					new String(name));
		}		
		
		return services;
	}
	
	/**
	 * Payload is 4 + 32 per name: the count, then one zero-padded slot per name, last name first,
	 * each cut at 32 bytes.
	 */
	public void setService(Object[] names) {
		setUnitFlag(SPT_ACL_FLD_RULE_SERVICE);
		setDataSize(4 + CUSTOM_PORT_NAME_LEN * names.length);
		setNumber(names.length);

		int pos = 4;
		int i = names.length - 1;
		while (i >= 0) {
			byte[] buffer = ((String) names[i--]).getBytes();
			System.arraycopy(buffer, 0, _data, pos,
					buffer.length < CUSTOM_PORT_NAME_LEN ? buffer.length : CUSTOM_PORT_NAME_LEN);
			pos += CUSTOM_PORT_NAME_LEN;
		}
	}

	/**
	 * Reads 4 bytes at pos, pos + len and so on up to the end of _data, ignoring the count. With
	 * len 8 on pair payloads it reads only the first address of each pair. Entries IntNum cannot
	 * convert are skipped after printing the trace.
	 */
	public Collection getAddrs(int pos, int len) {
		Collection addrs = new Vector();
		for (int i = pos; i < _data.length; i += len) {
			String name;
			try {
				name = IntNum.inet_address(IntNum.get_int_32(_data[i], _data[i + 1], _data[i + 2], _data[i + 3])).getHostAddress();
				addrs.add(name);
				
				log.debug("Address is " + name);
				
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
		}
		return addrs;
	}
	
	/**
	 * Reads a 2-byte port every len bytes up to the end of _data; with len 4 on a range payload
	 * that is the first port of each pair. len 2 marks a single-port list.
	 */
	public Collection getPorts(int pos, int len) {
		Collection ports = new Vector();
		short port;
		int i = pos;
		int dataLength = _data.length;
		
		log.debug("Port data length is " + dataLength);
		
		if (2 == len) {
			// For a count of 2 the payload is 8 bytes, dataLength drops to 6, and ports are read
			// only at offsets 2 and 4.
			if (0 == getNumber() % 2) {
				log.debug("Port number is " + getNumber() + " and delete the additional data.");
				dataLength -= 2;
			}
		}
		
		while (i < dataLength) {
			port = IntNum.get_short_16(_data[i], _data[i + 1]);
			ports.add(new Integer(IntNum.get_int_32((short) 0x0, port)));
			
			log.debug("Port number is " + port);
			
			i += len;
		}
		return ports;
	}
}
