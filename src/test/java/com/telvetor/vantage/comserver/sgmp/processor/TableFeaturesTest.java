/*
 * End-to-end tests for configuration features that hold tables of rows. Each test sets a
 * collection of rows on a registered device through down(), reads it back with a get, and compares
 * the rows in the bean that comes up the topic. They reuse the server start, listener and helpers
 * of SgmpProcessorServiceTest and bean() from ConfigurationFeaturesTest. Several tests afterwards
 * take the packets the device received with nextCommand, to check unit counts, item types and
 * which units were sent.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import static com.telvetor.vantage.comserver.sgmp.processor.ConfigurationFeaturesTest.bean;
import static com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessorServiceTest.V1;
import static com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessorServiceTest.V2;
import static com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessorServiceTest.WAIT;
import static com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessorServiceTest.down;
import static com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessorServiceTest.registered;
import static com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessorServiceTest.up;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.junit.BeforeClass;
import org.junit.Test;

import device.SgmpDevice;

import com.telvetor.vantage.com.ComServerData;
import com.telvetor.vantage.comserver.commons.com.info.*;
import com.telvetor.vantage.comserver.sgmp.SgmpFragInquireDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpInquireDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketBase;
import com.telvetor.vantage.comserver.sgmp.packetinfo.*;

/**
 * The configuration features kept as tables by their special handlers: rows set on the device
 * stand-in through the server come back, in their places, in the bean that comes up the topic.
 */
public class TableFeaturesTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// Delegates so that the server starts once, whichever test class runs first.
		SgmpProcessorServiceTest.startServer();
	}

	/**
	 * values[i] alternates property name and value. A row of odd length throws
	 * ArrayIndexOutOfBoundsException, and an empty row gives a bean with only its defaults.
	 */
	private static Collection rows(DynaBase sub, Object[][] values) {
		Collection c = new Vector();
		for (int i = 0; i < values.length; i++) {
			DynaBean b = sub.getInstance();
			for (int j = 0; j < values[i].length; j += 2) {
				b.set((String) values[i][j], values[i][j + 1]);
			}
			c.add(b);
		}
		return c;
	}

	/**
	 * The set goes in session 1, and its result must come up as response - 1 and report success.
	 * The get goes in session 2 and comes up as response. For example, 1211, 1212 and 1210 expect
	 * the set result as 1209. The packets the device got stay queued for later nextCommand calls.
	 */
	private static List setAndGet(SgmpDevice d, int sgType, int set, int get, int response, DynaBean setBean,
			DynaBean getBean, String table) throws Exception {
		down(d, sgType, 0, set, setBean, 1);
		assertTrue(up(d.getSgid(), response - 1).isSuccess);
		down(d, sgType, 0, get, getBean, 2);
		ComServerData got = up(d.getSgid(), response);
		assertEquals(2, got.sessionID);
		return new ArrayList((Collection) got.dynaBean.get(table));
	}

	/**
	 * Trims string values, since fixed-width fields can come back padded. Properties not listed in
	 * values are not checked.
	 */
	private static void assertRow(DynaBean row, Object[] values) {
		for (int j = 0; j < values.length; j += 2) {
			Object v = row.get((String) values[j]);
			assertEquals((String) values[j], values[j + 1], v instanceof String ? ((String) v).trim() : v);
		}
	}

	/** DDNS records; a record without highAvailable comes back without it. */
	@Test
	public void ddnsRecords() throws Exception {
		// Two records are set, but the device answers with 5 rows. The second record has no
		// highAvailable and reads back false.
		Object[][] records = {
			{"idx", new Integer(1), "domainName", "a.dyn.example.org", "ddnsType", new Byte((byte) 1), "offline", Boolean.FALSE,
				"wildcart", Boolean.TRUE, "wanInterface", new Byte((byte) 1), "updatePolicy", new Byte((byte) 2),
				"updateIP", "203.0.113.9", "highAvailable", Boolean.TRUE},
			{"idx", new Integer(2), "domainName", "b.dyn.example.org", "ddnsType", new Byte((byte) 2), "offline", Boolean.TRUE,
				"wildcart", Boolean.FALSE, "wanInterface", new Byte((byte) 2), "updatePolicy", new Byte((byte) 0),
				"updateIP", "203.0.113.10"}};
		SgmpDevice d = registered(V1, 0);
		List back = setAndGet(d, V1, 1211, 1212, 1210, bean(new DDNSInfo(), new Object[] {"ddnsRecord", rows(new DDNSSub(), records)}),
				new DDNSInfo().getDynaBean(), "ddnsRecord");
		assertEquals(5, back.size());
		assertRow((DynaBean) back.get(0), records[0]);
		assertRow((DynaBean) back.get(1), records[1]);
		assertEquals(Boolean.FALSE, ((DynaBean) back.get(1)).get("highAvailable"));
		d.close();
	}

	/** DNS address records set without server records: only they go down, all come back. */
	@Test
	public void dnsSystemAddressRecordsAlone() throws Exception {
		Object[][] records = {
			{"idx", new Integer(1), "fqdn", "www.example.org", "wanInterface", new Integer(1), "customIP", "10.0.0.1",
				"wildcart", Boolean.TRUE},
			{"idx", new Integer(2), "fqdn", "mail.example.org", "wanInterface", new Integer(2), "customIP", "10.0.0.2",
				"wildcart", Boolean.FALSE}};
		SgmpDevice d = registered(V1, 0);
		List back = setAndGet(d, V1, 1215, 1216, 1214, bean(new DNSSysInfo(), new Object[] {"addrRecord",
			rows(new DNSSysAddrRecordSub(), records)}), new DNSSysInfo().getDynaBean(), "addrRecord");
		// The first queued packet is the set, which carries only the two address units; the get
		// still returns eight address rows.
		assertEquals(2, d.nextCommand(WAIT).dataUnit.length);
		assertEquals(8, back.size());
		assertRow((DynaBean) back.get(0), records[0]);
		assertRow((DynaBean) back.get(1), records[1]);
		d.close();
	}

	/** Static DHCP rules, one unit a rule (item 39) or three (items 29-31); a rule without an IP keeps 0.0.0.0. */
	@Test
	public void lanStaticDhcpRules() throws Exception {
		// The second rule has no ipAddress and reads back 0.0.0.0.
		Object[][] rules = {{"macAddress", "0013490000A1", "ipAddress", "192.168.1.33"}, {"macAddress", "0013490000A2"}};
		// Each entry is an info and its set, get and response ids. The same rules run through both
		// features, and both answer with 8 rows.
		Object[][] features = {{new LanDHCP364Info(), new int[] {1219, 1220, 1218}}, {new LanDhcpRuleInfo(), new int[] {45, 46, 44}}};
		for (int i = 0; i < features.length; i++) {
			SgmpDevice d = registered(V1, 0);
			InfoBase info = (InfoBase) features[i][0];
			int[] ids = (int[]) features[i][1];
			List back = setAndGet(d, V1, ids[0], ids[1], ids[2], bean(info, new Object[] {"staticDhcpRules", rows(new DhcpRule(), rules)}),
					info.getDynaBean(), "staticDhcpRules");
			assertEquals(8, back.size());
			assertRow((DynaBean) back.get(0), rules[0]);
			assertRow((DynaBean) back.get(1), new Object[] {"macAddress", "0013490000A2", "ipAddress", "0.0.0.0"});
			d.close();
		}
	}

	/** NAT address mapping and trigger ports of a WAN interface; without wanInt no WAN unit goes. */
	@Test
	public void natAddressMappingAndTriggerPorts() throws Exception {
		Object[][] maps = {
			{"idx", new Integer(1), "type", new Byte((byte) 2), "localstartIP", "192.168.1.10", "localendIP", "192.168.1.20",
				"globalstartIP", "203.0.113.10", "globalendIP", "203.0.113.20", "servermapset", new Byte((byte) 1)},
			{"idx", new Integer(2), "type", new Byte((byte) 1), "localstartIP", "192.168.1.30", "localendIP", "192.168.1.30",
				"globalstartIP", "203.0.113.30", "globalendIP", "203.0.113.30", "servermapset", new Byte((byte) 0)}};
		Object[][] triggers = {
			{"idx", new Integer(1), "name", "game", "incomstartPort", new Integer(6112), "incomendPort", new Integer(6119),
				"trigstartPort", new Integer(47624), "trigendPort", new Integer(47624)},
			{"idx", new Integer(2), "name", "chat", "incomstartPort", new Integer(5000), "incomendPort", new Integer(5010),
				"trigstartPort", new Integer(5100), "trigendPort", new Integer(5101)}};
		// The ids are set, get, response, the expected unit type of the first set unit, the WAN
		// item type, and the expected row count. Each entry then gives the table property, the row
		// sub type and the rows.
		Object[][] features = {
			{new NATAddrMappingInfo(), new int[] {25, 26, 24, 89, 10, 10}, "addrMapping", new NatAddrMappingSub(), maps},
			{new NatTrigPortInfo(), new int[] {29, 30, 28, 96, 8, 12}, "triggerPort", new ZwNatTriggerPortSub(), triggers}};
		for (int i = 0; i < features.length; i++) {
			InfoBase info = (InfoBase) features[i][0];
			int[] ids = (int[]) features[i][1];
			String table = (String) features[i][2];
			Object[][] values = (Object[][]) features[i][4];
			SgmpDevice d = registered(V1, 0);
			List back = setAndGet(d, V1, ids[0], ids[1], ids[2], bean(info, new Object[] {"wanInt", new Integer(2),
				table, rows((DynaBase) features[i][3], values)}), bean(info, new Object[] {"wanInt", new Integer(2)}), table);
			assertEquals(ids[5], back.size());
			assertRow((DynaBean) back.get(0), values[0]);
			assertRow((DynaBean) back.get(1), values[1]);

			// Sent again without wanInt. The first two queued packets are the earlier set and get,
			// so the third is this set; its first unit must have the feature's unit type and not
			// the WAN item type.
			down(d, V1, 0, ids[0], bean(info, new Object[] {table, rows((DynaBase) features[i][3], values)}), 3);
			d.nextCommand(WAIT);
			d.nextCommand(WAIT);
			SgmpInquireDataUnit first = (SgmpInquireDataUnit) d.nextCommand(WAIT).dataUnit[0];
			assertEquals(ids[3], first.getUnitType());
			assertTrue("no WAN unit", first.getItemType() != ids[4]);
			d.close();
		}
	}

	/**
	 * SUA servers of a NAT table; a 9045 device without wanInt uses the WAN layout of WAN 0. A name
	 * longer than its 32 bytes goes cut to them.
	 */
	@Test
	public void suaServers() throws Exception {
		Object[][] servers = {
			{"idx", new Integer(1), "active", Boolean.TRUE, "name", "web", "startPort", new Integer(80), "endPort",
				new Integer(80), "serverIP", "192.168.1.80"},
			{"idx", new Integer(2), "active", Boolean.FALSE, "name", "mail", "startPort", new Integer(25), "endPort",
				new Integer(25), "serverIP", "192.168.1.25"},
			{"idx", new Integer(3), "active", Boolean.TRUE, "name", "sua-server-name-longer-than-the-48-byte-record",
				"startPort", new Integer(443), "endPort", new Integer(443), "serverIP", "192.168.1.43"}};
		// V1 and a second type whose set has a different layout, checked below.
		int[] types = {V1, 0x00012355};
		for (int i = 0; i < types.length; i++) {
			SgmpDevice d = registered(types[i], 0);
			Collection c = rows(new NatSuaServerSub(), servers);
			// Only the second type's run gives the first server a translation start port.
			if (i == 1) {
				((DynaBean) c.iterator().next()).set("translationStartPort", new Integer(8080));
			}
			List back = setAndGet(d, types[i], 21, 22, 20, bean(new SUANATInfo(), new Object[] {"tabNo", new Integer(1),
				"defaultServer", "192.168.1.2", "suaServer", c}), bean(new SUANATInfo(), new Object[] {"tabNo", new Integer(1)}),
				"suaServer");
			// Three servers are set, but the device answers with 11 rows; the third name comes
			// back cut to 32 bytes.
			assertEquals(11, back.size());
			assertRow((DynaBean) back.get(0), servers[0]);
			assertRow((DynaBean) back.get(1), servers[1]);
			assertEquals("name without its padding", "web", ((DynaBean) back.get(0)).get("name"));
			assertRow((DynaBean) back.get(2), new Object[] {"name", "sua-server-name-longer-than-the-", "startPort",
				new Integer(443), "serverIP", "192.168.1.43"});
			SgmpPacketBase set = d.nextCommand(WAIT);
			// For V1 the set starts with item type 9, and the third unit is 44 bytes long;
			// translationStartPort stays null. For the other type, the first unit has item 13 and
			// the third has item 0x0C and 48 bytes, and the 8080 comes back.
			if (i == 0) {
				assertEquals(9, ((SgmpInquireDataUnit) set.dataUnit[0]).getItemType());
				assertEquals(44, ((SgmpInquireDataUnit) set.dataUnit[2])._data.length);
				assertNull(((DynaBean) back.get(0)).get("translationStartPort"));
			} else {
				assertEquals(13, ((SgmpInquireDataUnit) set.dataUnit[0]).getItemType());
				assertEquals(0x0C, ((SgmpInquireDataUnit) set.dataUnit[2]).getItemType());
				assertEquals(48, ((SgmpInquireDataUnit) set.dataUnit[2])._data.length);
				assertEquals(new Integer(8080), ((DynaBean) back.get(0)).get("translationStartPort"));
			}
			d.close();
		}
	}

	/**
	 * Two users of a V1 device go down as fragments of the 32 slots and come back in four blocks of
	 * 32 units, each block's first user with its slot.
	 */
	@Test
	public void wlanLocalUsersV1() throws Exception {
		// bob has neither activeFlag nor password; his activeFlag reads back false.
		Object[][] users = {{"idx", new Byte((byte) 0), "activeFlag", Boolean.TRUE, "userid", "alice", "password", "a-pw"},
			{"idx", new Byte((byte) 1), "userid", "bob"}};
		SgmpDevice d = registered(V1, 0);
		List back = setAndGet(d, V1, 97, 98, 96, bean(new WLANLocalUserDB(), new Object[] {"ieeeUsers", rows(new IEEEUser(), users)}),
				new WLANLocalUserDB().getDynaBean(), "ieeeUsers");
		// 32 rows come back, the last one with idx 31.
		assertEquals(32, back.size());
		assertRow((DynaBean) back.get(0), users[0]);
		assertRow((DynaBean) back.get(1), users[1]);
		assertEquals(Boolean.FALSE, ((DynaBean) back.get(1)).get("activeFlag"));
		assertEquals(new Byte((byte) 31), ((DynaBean) back.get(31)).get("idx"));
		d.close();
	}

	/**
	 * The users of a V2 device go down one row a user; the device answers the get in the four
	 * blocks of a V1 device.
	 */
	@Test
	public void wlanLocalUsersV2() throws Exception {
		Object[][] users = {{"idx", new Byte((byte) 0), "activeFlag", Boolean.TRUE, "userid", "alice", "password", "a-pw"},
			{"idx", new Byte((byte) 1), "activeFlag", Boolean.FALSE, "userid", "bob", "password", "b-pw"}};
		SgmpDevice d = registered(V2, 0);
		List back = setAndGet(d, V2, 97, 98, 96, bean(new WLANLocalUserDBV2(), new Object[] {"ieeeUsers",
			rows(new IEEEUser(), users)}), new WLANLocalUserDBV2().getDynaBean(), "ieeeUsers");
		// The queued packets are the set, 8 units for the two users, and the get, 128 units, which
		// is four blocks of 32.
		assertEquals(8, d.nextCommand(WAIT).dataUnit.length);
		assertEquals(128, d.nextCommand(WAIT).dataUnit.length);
		assertEquals(32, back.size());
		assertRow((DynaBean) back.get(0), users[0]);
		assertRow((DynaBean) back.get(1), users[1]);
		assertEquals(new Byte((byte) 31), ((DynaBean) back.get(31)).get("idx"));
		d.close();
	}

	/** The NAT rules of an IPsec rule (V2); a get asks for as many rules as its collection holds. */
	/** A V2 row, as SgmpV2FragPacket reads a reply, gives back the units it holds. */
	@Test
	public void v2RowGivesBackItsUnits() {
		// Builds a byte unit and a 32-byte string unit, wraps both in a fragment unit of type 0x18
		// with count 2, and reads them back into a two-element array.
		SgmpInquireDataUnit idx = new SgmpInquireDataUnit((short) 55, (short) 1, (short) 1, (short) 1);
		idx.setByte((byte) 3);
		SgmpInquireDataUnit user = new SgmpInquireDataUnit((short) 55, (short) 3, (short) 5, (short) 32);
		user.setString("alice");
		SgmpInquireDataUnit[] back = new SgmpFragInquireDataUnit((short) 0x18, (short) 2, new SgmpInquireDataUnit[] {idx, user})
				.getInquireDataUnits(new SgmpInquireDataUnit[2]);
		assertEquals(3, back[0].getByte());
		assertEquals("alice", back[1].getString());
	}

	@Test
	public void vpn11IpsecNatRules() throws Exception {
		Object[][] rules = {
			{"idx", new Integer(1), "isActive", Boolean.TRUE, "name", "rdp", "startPort", new Integer(3389),
				"endPort", new Integer(3389), "serverIp", "192.168.1.50"},
			{"idx", new Integer(2), "isActive", Boolean.FALSE, "name", "ssh", "startPort", new Integer(22),
				"endPort", new Integer(22), "serverIp", "192.168.1.51"},
			{"idx", new Integer(3), "isActive", Boolean.TRUE, "name", "ipsec-nat-rule-name-longer-than-its-44-byte-record",
				"startPort", new Integer(443), "endPort", new Integer(443), "serverIp", "192.168.1.52"}};
		SgmpDevice d = registered(V2, 0);
		// Three empty beans size the get, so exactly three rules come back.
		Collection asked = rows(new Vpn11IpsecNatRule(), new Object[][] {{}, {}, {}});
		List back = setAndGet(d, V2, 819, 820, 818, bean(new VPN11IpsecNatRulesInfo(), new Object[] {"ipsecIdx", new Integer(4),
			"natRuleColl", rows(new Vpn11IpsecNatRule(), rules)}), bean(new VPN11IpsecNatRulesInfo(), new Object[] {
			"ipsecIdx", new Integer(4), "natRuleColl", asked}), "natRuleColl");
		// The third name is longer than 32 bytes and is checked after the cut.
		assertEquals(3, back.size());
		assertRow((DynaBean) back.get(0), rules[0]);
		assertRow((DynaBean) back.get(1), rules[1]);
		// a name longer than its 32 bytes goes cut to them
		assertRow((DynaBean) back.get(2), new Object[] {"name", "ipsec-nat-rule-name-longer-than-", "startPort",
			new Integer(443), "serverIp", "192.168.1.52"});
		d.close();
	}

	/** The VPN 1.1 query and certificate list are read only: the device holds them. */
	@Test
	public void vpn11QueryAndCertificates() throws Exception {
		SgmpDevice d = registered(V1, 0);
		// The VPN values are put straight into the device with setValue; the server only reads
		// them.
		d.setValue(24, 0x1E, 0, new byte[] {0, 10, (byte) 0x81, 0x02});
		d.setValue(24, 0x5A, 0, new byte[] {0, 0});
		d.setValue(24, 0x82, 0, new byte[] {0, 4, 0x0f});
		// A count of 2 in the first two bytes, then 32-byte name slots: "default" at offset 2 and
		// "branch-office" at offset 34, which is 2 plus 32.
		byte[] certs = new byte[2 + 64];
		certs[1] = 2;
		System.arraycopy("default".getBytes(), 0, certs, 2, 7);
		System.arraycopy("branch-office".getBytes(), 0, certs, 34, 13);
		d.setValue(80, 100, 0, certs);

		down(d, V1, 0, 822, new VPN11QueryInfo().getDynaBean(), 11);
		ComServerData query = up(d.getSgid(), 821);
		Vector ike = new Vector();
		ike.add(new Byte((byte) 0x81));
		ike.add(new Byte((byte) 0x02));
		// ikeTable holds the bytes 0x81 and 0x02 from the value set at 0x1E.
		assertEquals(ike, query.dynaBean.get("ikeTable"));
		assertNull("no IPsec rules", query.dynaBean.get("ipsecTable"));
		assertEquals(1, ((Collection) query.dynaBean.get("manualKeyTable")).size());

		down(d, V1, 0, 832, new VPN11CertificateListInfo().getDynaBean(), 12);
		ComServerData list = up(d.getSgid(), 831);
		List names = new ArrayList((Collection) list.dynaBean.get("fileNames"));
		assertEquals(2, names.size());
		assertEquals("default", names.get(0));
		assertEquals("branch-office", names.get(1));
		d.close();
	}

	/** The old VPN tunnels: all entries set at once, then one entry a packet gathered into one bean. */
	@Test
	public void vpnTunnels() throws Exception {
		Object[][] tunnels = {
			{"idx", new Integer(1), "name", "hq", "active", Boolean.TRUE, "localIP", "192.168.1.0", "remoteGateway", "198.51.100.1"},
			{"idx", new Integer(2), "name", "branch", "active", Boolean.FALSE, "localIP", "192.168.1.0", "remoteGateway", "198.51.100.2"}};
		SgmpDevice d = registered(V1, 0);
		// The tunnels come up one per packet and are gathered into one bean, so their order in it
		// is not fixed.
		List back = setAndGet(d, V1, 147, 148, 146, bean(new VPNTunnelInfo(), new Object[] {"tunnels",
			rows(new VPNTunnelMapping(), tunnels)}), new VPNTunnelInfo().getDynaBean(), "tunnels");
		assertEquals(2, back.size());
		// the entries come in the order the comserver decoded their packets
		int first = ((Integer) ((DynaBean) back.get(0)).get("idx")).intValue() - 1;
		// idx 1 gives first 0 and idx 2 gives first 1; 1 - first picks the other tunnel for the
		// second row.
		assertRow((DynaBean) back.get(0), tunnels[first]);
		assertRow((DynaBean) back.get(1), tunnels[1 - first]);
		d.close();
	}
}
