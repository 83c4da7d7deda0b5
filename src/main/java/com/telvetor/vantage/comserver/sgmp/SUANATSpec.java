/*
 * Converts a table of server forwarding entries between a DynaBean and SGMP data units of unit
 * type 88. setAgentType sets the entry count and the device type, and it must run before
 * creatDataArray. creatDataArray puts up to two header units first (the table number or WAN
 * interface, then the default server), followed by one unit per entry. A WAN value or device type
 * 9045 widens each entry from 44 to 48 bytes, which moves the server IP from byte 40 to 44 and
 * makes room for the translation ports. creatDynaBean reverses this and tells the two layouts
 * apart by data length.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.info.NatSuaServerSub;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

public class SUANATSpec extends SpecialHandlerBase {

	/**
	 * Stays 0 until setAgentType runs; the value 9045 forces the 48-byte entry layout even when
	 * there is no WAN value.
	 */
	protected short deviceType = 0;

	public SUANATSpec() {
		super();
		init();
	}

	public void init() {

		unitType = 88; // 58H
		itemType = new short[] { 8 };
		dataType = new short[] { 5 };
		// The 32 name bytes sit at 4 to 35; creatDataArray may widen this length to 48.
		dataLength = new short[] { 32 + 12 };
	}

	public void setAgentType(short agtType) {

		this.nUnit = SgmpDeviceParam.getSUANumber(agtType);

		deviceType = agtType;
	}

	public SgmpInquireDataUnit[] creatDataArray(DynaBean db, byte actionType) {

		// There are two header units by default: the table number at index 0 and the default
		// server at index 1.
		int size = 2;
		int ip_offset = 40;
		Object o = db.get("wanInt");
		int wan = 0;
		if ((o != null) || (deviceType == 9045)) {
			if (o != null) wan = ((Integer) o).intValue();
			// These writes change the itemType and dataLength arrays kept on the instance and are
			// never undone, so later calls on this instance keep the 48-byte layout even with no
			// WAN value.
			dataLength[0] = 32 + 12 + 4;
			itemType[0] = 0x0C;
			ip_offset += 4;
			// A WAN value of 99 drops one header unit, so only the default server unit remains and
			// the entries start at index 1.
			if( wan == 99 ) size--;
		}

		SgmpInquireDataUnit[] runits = new SgmpInquireDataUnit[size + nUnit];
		runits[0] = new SgmpInquireDataUnit((short) 88, (short) 9,
		(short) 1, (short) 1);
		runits[1] = new SgmpInquireDataUnit((short) 88, (short) 1,
		(short) 3, (short) 4);
		// "tabNo" must be a non-null Integer here, even on the paths below that then discard this
		// unit.
		runits[0].setByte(((Integer)db.get("tabNo")).byteValue());

		// For a WAN value other than 99, the table number unit at index 0 is replaced by a WAN
		// unit of item 13, giving for example [WAN, default server, entries]. For 99, the default
		// server unit is copied to index 0 and the entry copy overwrites index 1, giving [default
		// server, entries].
		if ((o != null) || (deviceType == 9045) ) {
			if( wan != 99 ) {
				runits[0] = new SgmpInquireDataUnit((short) 88, (short) 13,
				(short) 2, (short) 2);
				runits[0].setInt(wan);
			} else System.arraycopy(runits, 1, runits, 0, 1);
		}

		inquire = new SgmpInquireDataUnit[nUnit];
		CreateArray(actionType, 1);
		// For action type 1, the header units and empty entries are returned and the default
		// server is not filled.
		if (actionType == 1) {
			System.arraycopy(inquire, 0, runits, size, inquire.length);
			return runits;
		}
		/*
		 * Default server item
		 */

		if( size == 1 ) runits[0].setString((String) db.get("defaultServer"));
		else runits[1].setString((String) db.get("defaultServer"));

		/*
		 * Sua server in forwarding table
		 */

		Collection natSuaServerCol = (Collection) db.get("suaServer");
		// A missing "suaServer" collection returns early, before the entries are copied, so the
		// entry slots of runits stay null.
		if(natSuaServerCol == null) return runits;
		Object[] suaServers = natSuaServerCol.toArray();

		try {
			// Collection entry i fills inquire[i], and every entry must carry a non-null "idx".
			for (byte i = 0; i < suaServers.length; i++) {
				DynaBean dynaBeanSuaServer = (DynaBean) suaServers[i];
				Object _obj = null;
				// idx
				Integer idx = (Integer) dynaBeanSuaServer.get("idx");
				inquire[i].setIndex(idx.byteValue());

				// active (enable)
				if ((_obj = dynaBeanSuaServer.get("active")) != null) {
					Boolean active = (Boolean) _obj;
					inquire[i]._data[2] = (active.booleanValue() ? (byte) 0x01
							: (byte) 0x00);

				}
				// name
				if ((_obj = dynaBeanSuaServer.get("name")) != null) {
					String name = (String) _obj;
					byte[] _name = name.getBytes();
					// The name field is 32 bytes; a longer name is cut to it.
					System.arraycopy(_name, 0, inquire[i]._data, 4, _name.length < 32 ? _name.length : 32);
				}
				// startPort
				if ((_obj = dynaBeanSuaServer.get("startPort")) != null) {
					// Each port is written as two bytes through getHigh_8 and getLow_8, after
					// shortValue has kept only its low 16 bits.
					short startPort = ((Integer) _obj)
							.shortValue();
					inquire[i]._data[36] = IntNum.getHigh_8(startPort);
					inquire[i]._data[37] = IntNum.getLow_8(startPort);

				}
				// endPort
				if ((_obj = dynaBeanSuaServer.get("endPort")) != null) {
					short endPort = ((Integer) _obj).shortValue();
					inquire[i]._data[38] = IntNum.getHigh_8(endPort);
					inquire[i]._data[39] = IntNum.getLow_8(endPort);

				}
				// translationStartPort
				if ((_obj = dynaBeanSuaServer.get("translationStartPort")) != null) {
					// In the 44-byte layout, bytes 40 to 43 are also where the server IP goes, so
					// the IP written below overwrites these translation ports.
					short translationStartPort = ((Integer) _obj).shortValue();
					inquire[i]._data[40] = IntNum.getHigh_8(translationStartPort);
					inquire[i]._data[41] = IntNum.getLow_8(translationStartPort);

				}
				// translationEndPort
				if ((_obj = dynaBeanSuaServer.get("translationEndPort")) != null) {
					short translationEndPort = ((Integer) _obj).shortValue();
					inquire[i]._data[42] = IntNum.getHigh_8(translationEndPort);
					inquire[i]._data[43] = IntNum.getLow_8(translationEndPort);

				}

				// serverIP
				if ((_obj = dynaBeanSuaServer.get("serverIP")) != null) {
					String serverIP = (String) _obj;
					// ip_offset is 40 for 44-byte entries and 44 for 48-byte ones.
					System.arraycopy(InetAddress.getByName(serverIP)
							.getAddress(), 0, inquire[i]._data, ip_offset, 4);
				}
			}
		} catch (UnknownHostException e) {
			// An address that cannot be resolved makes the whole call return null rather than a
			// partial array.
			return null;
		}

		System.arraycopy(inquire, 0, runits, size, inquire.length);
		return runits;
	}

	public void creatDynaBean(DynaBean db, SgmpInquireDataUnit[] runits) {

		// Header units are read and their slots nulled first, so the entry loop skips them.
		short pos = getPosition((short) 88, (short) 9, runits);
		if (pos != -1) {
			db.set("tabNo", new Integer(runits[pos].getByte()));
			runits[pos] = null;
		}

		pos = getPosition((short) 88, (short) 1, runits);
		if (pos != -1) {
			db.set("defaultServer", runits[pos].getString());
			runits[pos] = null;
		}

		pos = getPosition((short) 88, (short) 13, runits);
		if (pos != -1) {
			db.set("wanInt", new Integer(runits[pos].getInt()));
			runits[pos] = null;
		}

		Collection natSuaServerCol = new Vector();
		try {
			for (int i = 0; i < runits.length; i++) {
				// Units shorter than 44 bytes are skipped, so a header unit left in the array is
				// not read as an entry.
				if ((runits[i] == null) || (runits[i]._data.length < 44)) {
					continue;
				}
				DynaBean suaServer = (new NatSuaServerSub()).getInstance();
				suaServer.set("idx", new Integer(runits[i]._data[0]));
				suaServer.set("active", new Boolean(runits[i]._data[2] == (byte) 0x01));

				// The name is the 32-byte field without its trailing zero bytes.
				byte[] name = new byte[32];
				// Trimming the trailing zeros means "web" followed by 29 zero bytes gives len 3
				// and the name "web".
				System.arraycopy(runits[i]._data, 4, name, 0, name.length);
				int len = name.length;
				while (len > 0 && name[len - 1] == 0) len--;
				suaServer.set("name", new String(name, 0, len));

				suaServer
						.set("startPort", new Integer(IntNum.get_int_32(IntNum
								.get_short_16(runits[i]._data[36],
										runits[i]._data[37]))));
				suaServer.set("endPort", new Integer(IntNum.get_int_32(IntNum
						.get_short_16(runits[i]._data[38], runits[i]._data[39]))));

				// Only 48-byte entries carry translation ports; for a 44-byte entry neither
				// translation port is set.
				if( runits[i]._data.length == 48 ) {
					suaServer
					.set("translationStartPort", new Integer(IntNum.get_int_32(IntNum
							.get_short_16(runits[i]._data[40], runits[i]._data[41]))));
					suaServer.set("translationEndPort", new Integer(IntNum.get_int_32(IntNum
							.get_short_16(runits[i]._data[42], runits[i]._data[43]))));
				}

				// the server IP is always the last four bytes
				suaServer
						.set("serverIP", IntNum.inet_address(
								IntNum.get_int_32(runits[i]._data[runits[i]._data.length - 4],
												  runits[i]._data[runits[i]._data.length - 3],
												  runits[i]._data[runits[i]._data.length - 2],
												  runits[i]._data[runits[i]._data.length - 1])).getHostAddress());
				natSuaServerCol.add(suaServer);
			}
		} catch (UnknownHostException e) {
		}
		// An unresolvable address ends parsing with no error, but the entries read so far are
		// still stored.
		db.set("suaServer", natSuaServerCol);
	}

	public void CreateResponsDynaBean(DynaBean db, SgmpDataUnit[] runits) {

		// Only the table number is taken from a response; without a unit of item 9 the bean is
		// left unchanged.
		short pos = getPosition((short) 88, (short) 9, runits);
		if (pos == -1) {
			return;
		}
		db.set("tabNo", new Integer(((SgmpInquireDataUnit)
				runits[pos]).getByte()));
	}

	public int getSize() {
		return 32 + super.getSize();
	}

}
