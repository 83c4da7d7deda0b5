/*
 * Converts between a bean's staticRoute collection and route units of type 0x26. creatDataArray
 * builds the units for a get or a set, and creatDynaBean reads answered units back into
 * StaticRouteSub beans. setAgentType must run before a get, because nUnit sizes that array.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.info.StaticRouteSub;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

/**
 * Handler for unit type 0x26, the static route table: one unit a route, of 52 bytes: index 0,
 * active flag 2, name 4-35, destination 36-39, subnet mask 40-43, gateway 44-47, metric 48-51.
 * A get asks for the model's number of routes, indexed from 1.
 */
public class StaticRouteSpec extends SpecialHandlerBase {

	public StaticRouteSpec() {
		super();
		init();
	}

	public void init() {
		unitType = 0x26;
		itemType = new short[] { 1 };
		dataType = new short[] { 5 };
		dataLength = new short[] { 52 };
	}

	public void setAgentType(short agtType) {
		this.nUnit = SgmpDeviceParam.getStaticRouteNumber(agtType);
	}

	public SgmpInquireDataUnit[] creatDataArray(DynaBean db, byte actionType) {
		// Action type 1 is the get. Any other value is handled as a set and needs a staticRoute
		// collection in the bean.
		if (actionType == 1) {
			inquire = new SgmpInquireDataUnit[nUnit];
			CreateArray(actionType, 1);
			return inquire;
		}
		Object[] routes = ((Collection) db.get("staticRoute")).toArray();
		inquire = new SgmpInquireDataUnit[routes.length];
		// One unit per route, so an empty collection gives an empty array.
		CreateArray();
		try {
			for (int i = 0; i < routes.length; i++) {
				DynaBean route = (DynaBean) routes[i];
				byte[] data = inquire[i]._data;
				Integer idx = (Integer) route.get("idx");
				// Without idx, the position plus one is used; for example, the third route gets 3.
				// The cast keeps only the low 8 bits.
				data[0] = (byte) (idx != null ? idx.intValue() : i + 1);
				data[2] = (byte) (Boolean.TRUE.equals(route.get("active")) ? 1 : 0);
				String name = (String) route.get("name");
				if (name != null) {
					// Uses the platform default charset. Names longer than 32 bytes are cut to fit
					// bytes 4-35.
					byte[] _name = name.getBytes();
					System.arraycopy(_name, 0, data, 4, Math.min(_name.length, 32));
				}
				String[] addresses = { "destination", "subnetMask", "gateway" };
				for (int j = 0; j < addresses.length; j++) {
					String address = (String) route.get(addresses[j]);
					if (address != null && address.length() > 0) {
						// Address j goes to 36+4j: destination 36, mask 40, gateway 44. A null or
						// empty string leaves those bytes as they are.
						System.arraycopy(InetAddress.getByName(address).getAddress(), 0, data, 36 + 4 * j, 4);
					}
				}
				Integer metric = (Integer) route.get("metric");
				if (metric != null) {
					for (short j = 0; j < 4; j++) {
						data[48 + j] = IntNum.getOctet_n(metric.intValue(), j);
					}
				}
			}
		} catch (UnknownHostException e) {
			// Callers must expect null when any address does not resolve.
			return null;
		}
		return inquire;
	}

	/**
	 * Units shorter than a route are skipped.
	 */
	public void creatDynaBean(DynaBean db, SgmpInquireDataUnit[] runits) {
		Collection routes = new Vector();
		try {
			for (int i = 0; i < runits.length; i++) {
				if ((runits[i] == null) || (runits[i]._data.length < 52)) {
					continue;
				}
				byte[] data = runits[i]._data;
				DynaBean route = (new StaticRouteSub()).getInstance();
				route.set("idx", new Integer(data[0]));
				route.set("active", new Boolean(data[2] == (byte) 0x01));
				int end = 4;
				// The name ends at the first zero byte or at byte 36, so a full 32-byte name needs
				// no terminator.
				while (end < 36 && data[end] != 0) {
					end++;
				}
				route.set("name", new String(data, 4, end - 4));
				String[] addresses = { "destination", "subnetMask", "gateway" };
				for (int j = 0; j < addresses.length; j++) {
					byte[] address = new byte[4];
					System.arraycopy(data, 36 + 4 * j, address, 0, 4);
					route.set(addresses[j], InetAddress.getByAddress(address).getHostAddress());
				}
				route.set("metric", new Integer(IntNum.get_int_32(data[48], data[49], data[50], data[51])));
				routes.add(route);
			}
		} catch (UnknownHostException e) {
		}
		// Set even when no unit qualifies, leaving an empty collection. Routes added before an
		// exception are kept.
		db.set("staticRoute", routes);
	}
}
