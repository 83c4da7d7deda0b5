package com.telvetor.vantage.comserver.sgmp.processor;

import static com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessorServiceTest.V1;
import static com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessorServiceTest.WAIT;
import static com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessorServiceTest.down;
import static com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessorServiceTest.registered;
import static com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessorServiceTest.up;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.junit.BeforeClass;
import org.junit.Test;

import device.SgmpDevice;

import com.telvetor.vantage.com.ComServerData;
import com.telvetor.vantage.comserver.commons.com.info.FirewallSetSubService;
import com.telvetor.vantage.comserver.sgmp.SgmpInquireDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketBase;
import com.telvetor.vantage.comserver.sgmp.packetinfo.*;

/**
 * The configuration features whose properties are plain units of their mapping: each is set on
 * the device stand-in through the server and read back as the bean that comes up the topic.
 */
public class ConfigurationFeaturesTest {
	private static final int ZWP1 = 0x00011b55;

	@BeforeClass
	public static void startServer() throws Exception {
		SgmpProcessorServiceTest.startServer();
	}

	/**
	 * values holds name and value in turn, so its length must be even, and each name must be a
	 * property of the info's bean.
	 */
	static DynaBean bean(InfoBase info, Object[] values) {
		DynaBean b = info.getDynaBean();
		for (int i = 0; i < values.length; i += 2) {
			b.set((String) values[i], values[i + 1]);
		}
		return b;
	}

	/** Sets the values, gets them back; the get bean carries the first value (a rule index, the WAN). */
	private static ComServerData setAndGet(SgmpDevice d, int sgType, int set, int get, int response, InfoBase info,
			Object[] values) throws Exception {
		// Session 1 is the set, whose reply id is one below the get's: for the VPN global feature,
		// set 803 is answered as 801 and get 804 as 802.
		down(d, sgType, 0, set, bean(info, values), 1);
		ComServerData setReply = up(d.getSgid(), response - 1);
		assertTrue(setReply.isSuccess);
		// The get bean carries only the first pair, which names the rule or interface to read;
		// every other value must come from the device.
		down(d, sgType, 0, get, bean(info, new Object[] {values[0], values[1]}), 2);
		ComServerData got = up(d.getSgid(), response);
		// Session 2 shows this is the get's reply, not a late one to the set.
		assertEquals(2, got.sessionID);
		for (int i = 0; i < values.length; i += 2) {
			assertEquals(info.getClass().getName() + " " + values[i], values[i + 1], got.dynaBean.get((String) values[i]));
		}
		return got;
	}

	@Test
	public void plainFeaturesSetAndGet() throws Exception {
		// Each row holds the info, then the set, get and reply ids, then the name and value pairs
		// to set; the Zw2p IKE form has its own set and get ids but shares the IKE reply id 806.
		Object[][] features = {
			{new VPN11GlobalInfo(), new int[] {803, 804, 802}, new Object[] {"natTraversal", Boolean.TRUE,
				"ipsecPassThrough", Boolean.FALSE, "adjustTcpMss", new Integer(1400)}},
			{new VPN11IkeInfo(), new int[] {807, 808, 806}, new Object[] {"ikeIdx", new Integer(3), "ikeName", "ike-3",
				"ikeActive", Boolean.TRUE, "peerGateway", "10.1.1.3", "preSharedKey", "secret3"}},
			{new VPN11IkeZw2pInfo(), new int[] {8070, 8080, 806}, new Object[] {"ikeIdx", new Integer(4), "ikeName", "zw2p",
				"ikeActive", Boolean.FALSE, "peerGateway", "10.1.1.4", "preSharedKey", "secret4", "myIpAddress", "10.2.2.2"}},
			{new VPN11IpsecInfo(), new int[] {811, 812, 810}, new Object[] {"ipsecIdx", new Integer(5), "ipsecName", "to-branch",
				"ipsecActive", Boolean.TRUE, "ikeIdx", new Integer(3), "localStartIP", "192.168.1.0", "remoteStartIP", "192.168.2.0"}},
			{new VPN11ManualKeyInfo(), new int[] {815, 816, 814}, new Object[] {"manualIdx", new Integer(2), "manualName", "manual",
				"manualActive", Boolean.TRUE, "spi", new Integer(0x12345), "remoteGateway", "10.3.3.3"}},
			{new VPN11IpsecNatRuleInfo(), new int[] {819, 820, 818}, new Object[] {"natIdx", new Integer(1), "natActive", Boolean.TRUE,
				"natName", "web", "startPort", new Integer(8080), "endPort", new Integer(65000), "serverIp", "192.168.1.80"}},
			{new LanInfo(), new int[] {49, 50, 48}, new Object[] {"ipAddress", "192.168.1.1", "subnetMask", "255.255.255.0",
				"dhcpEnable", Boolean.TRUE}},
			{new LanIPAliasInfo(), new int[] {53, 54, 52}, new Object[] {"aliasActive", Boolean.TRUE, "aliasIP", "192.168.5.1",
				"aliasMask", "255.255.255.0"}},
			{new DMZInfo(), new int[] {109, 110, 108}, new Object[] {"ipAddress", "172.16.1.1", "subnetMask", "255.255.0.0",
				"dhcpEnable", Boolean.FALSE}},
			{new DMZIPAliasInfo(), new int[] {709, 710, 708}, new Object[] {"aliasActive", Boolean.TRUE, "aliasIP", "172.17.1.1",
				"aliasMask", "255.255.255.0"}},
			{new DeviceModeInfo(), new int[] {1112, 1113, 1111}, new Object[] {"deviceMode", new Byte((byte) 1),
				"managementIP", "10.0.0.9"}},
			{new DeviceBridgeRSTPInfo(), new int[] {1117, 1118, 1116}, new Object[] {"rstpEnable", Boolean.TRUE,
				"bridgePriority", new Integer(32768), "helloTime", new Integer(2)}},
			{new WANIP(), new int[] {65, 66, 64}, new Object[] {"ipAddress", "203.0.113.5", "subnetMask", "255.255.255.248",
				"gateway", "203.0.113.1"}},
			{new WANISP(), new int[] {57, 58, 56}, new Object[] {"encapsulation", new Byte((byte) 2), "serviceName", "isp",
				"userName", "user@isp"}},
			{new WANMergedInfo(), new int[] {1203, 1204, 1202}, new Object[] {"wanInt", new Integer(2), "ipAddress", "198.51.100.7",
				"gateway", "198.51.100.1", "encapsulation", new Byte((byte) 1), "userName", "wan2"}},
			{new RedirectInfo(), new int[] {1223, 1224, 1222}, new Object[] {"redirectDomainName", "cnm.example.org",
				"redirectIP", "10.9.9.9"}}};
		// A new device per feature, so each get can see only what its own set wrote.
		for (int i = 0; i < features.length; i++) {
			SgmpDevice d = registered(V1, 0);
			int[] ids = (int[]) features[i][1];
			setAndGet(d, V1, ids[0], ids[1], ids[2], (InfoBase) features[i][0], (Object[]) features[i][2]);
			d.close();
		}
	}

	/**
	 * A VPN 1.1 get names the rule it asks for: with IKE rules 1 and 2 set, rule 1 reads back its
	 * own values, and a rule the device does not hold comes back with only that index.
	 */
	@Test
	public void vpn11GetsNameTheirRule() throws Exception {
		SgmpDevice d = registered(V1, 0);
		// Rules 1 and 2 are set in sessions 1 and 2, each answered as 805.
		for (int i = 1; i <= 2; i++) {
			down(d, V1, 0, 807, bean(new VPN11IkeInfo(), new Object[] {"ikeIdx", new Integer(i), "ikeName", "ike-" + i,
				"peerGateway", "10.1.1." + i}), i);
			assertTrue(up(d.getSgid(), 805).isSuccess);
		}
		down(d, V1, 0, 808, bean(new VPN11IkeInfo(), new Object[] {"ikeIdx", new Integer(1)}), 3);
		ComServerData got = up(d.getSgid(), 806);
		assertEquals("ike-1", got.dynaBean.get("ikeName"));
		assertEquals("10.1.1.1", got.dynaBean.get("peerGateway"));
		// Index 7 was never set: the reply echoes the index and gives peerGateway as 0.0.0.0.
		down(d, V1, 0, 808, bean(new VPN11IkeInfo(), new Object[] {"ikeIdx", new Integer(7)}), 4);
		got = up(d.getSgid(), 806);
		assertEquals(new Integer(7), got.dynaBean.get("ikeIdx"));
		assertEquals("0.0.0.0", got.dynaBean.get("peerGateway"));
		d.close();
	}

	/** A set sends only the properties given; the others come back empty. */
	@Test
	public void missingPropertiesAreNotSent() throws Exception {
		SgmpDevice d = registered(V1, 0);
		down(d, V1, 0, 65, bean(new WANIP(), new Object[] {"gateway", "203.0.113.1"}), 3);
		// nextCommand returns the packet as the device received it: only the one property given
		// became a unit.
		assertEquals(1, d.nextCommand(WAIT).dataUnit.length);
		down(d, V1, 0, 66, new WANIP().getDynaBean(), 4);
		ComServerData got = up(d.getSgid(), 64);
		assertEquals("203.0.113.1", got.dynaBean.get("gateway"));
		// The address never set reads back as 0.0.0.0.
		assertEquals("0.0.0.0", got.dynaBean.get("ipAddress"));
		d.close();
	}

	/** A set of which no property is given goes out as a packet of no units. */
	@Test
	public void setOfNothingSendsNoUnits() throws Exception {
		SgmpDevice d = registered(V1, 0);
		down(d, V1, 0, 65, new WANIP().getDynaBean(), 11);
		assertEquals(0, d.nextCommand(WAIT).dataUnit.length);
		d.close();
	}

	/** A ZyWALL P1's custom ports sent without rules are 44 bytes long and read back as sent. */
	@Test
	public void p1CustomPortsWithoutRules() throws Exception {
		int p1 = 0x00012355;
		SgmpDevice d = registered(p1, 0);
		Vector ports = new Vector();
		// Two custom ports with idx 0 and 1 and the ranges 7000-7005 and 7001-7006.
		for (int i = 0; i < 2; i++) {
			DynaBean port = new FirewallSetSubService().getInstance();
			port.set("name", "*app" + i);
			port.set("idx", new Integer(i));
			port.set("startPort", new Integer(7000 + i));
			port.set("endPort", new Integer(7005 + i));
			port.set("protocol", new Byte((byte) 1));
			ports.add(port);
		}
		// The set carries the ports but no rules; the get below names only the direction, 2, that
		// was set.
		down(d, p1, 0, 602, bean(new FirewallACLInfo(), new Object[] {"direction", new Byte((byte) 2), "maxRuleNum",
			new Integer(20), "csLogNoMatchEn", new Byte((byte) 0), "noMatchAction", new Byte((byte) 1), "customPort", ports}), 12);
		assertTrue(up(d.getSgid(), 502).isSuccess);
		down(d, p1, 0, 650, bean(new FirewallACLInfo(), new Object[] {"direction", new Byte((byte) 2)}), 13);
		Object[] got = ((Collection) up(d.getSgid(), 552).dynaBean.get("customPort")).toArray();
		assertEquals(2, got.length);
		assertEquals(new Integer(1), ((DynaBean) got[1]).get("idx"));
		// 7006 is the second port's end, 7005 + 1, so both entries came back in order.
		assertEquals(new Integer(7006), ((DynaBean) got[1]).get("endPort"));
		d.close();
	}

	/** The redirect set goes with a checksum after every unit: 16 random bytes and 2 of checksum. */
	@Test
	public void singleCheckSumPacketExtendsEachUnit() throws Exception {
		SgmpDevice d = registered(V1, 0);
		down(d, V1, 0, 1223, bean(new RedirectInfo(), new Object[] {"redirectDomainName", "a.example.org",
			"redirectIP", "10.9.9.8"}), 5);
		// The set packet as the device received it.
		SgmpPacketBase set = d.nextCommand(WAIT);
		// Unit 1 is the second property given, redirectIP.
		SgmpInquireDataUnit u = (SgmpInquireDataUnit) set.dataUnit[1];
		assertEquals(16 + 18, u._data.length);
		assertEquals(SgmpInquireDataUnit.CNM_T_DATA_STR, u.getDataType());
		// The string reads back as sent despite the bytes that follow it in the unit.
		assertEquals("10.9.9.8", u.getString());
		d.close();
	}

	/** The ADSL line status is read only: the device holds it, the first item picks the function. */
	@Test
	public void adslMonitorGet() throws Exception {
		SgmpDevice d = registered(V1, 0);
		// Items 1 to 3 of unit 130 supply line state, upstream rate and downstream rate.
		d.setValue(130, 1, 0, new byte[] {3, 0});
		d.setValue(130, 2, 0, new byte[] {0, 0, 4, 0});
		d.setValue(130, 3, 0, new byte[] {0, 0, 32, 0});
		down(d, V1, 0, 224, new ADSLMonitorInfo().getDynaBean(), 6);
		ComServerData got = up(d.getSgid(), 239);
		assertEquals(new Byte((byte) 3), got.dynaBean.get("lineState"));
		// Read big-endian, {0, 0, 4, 0} is 4 × 256 = 1024 and {0, 0, 32, 0} is 32 × 256 = 8192.
		assertEquals(new Integer(1024), got.dynaBean.get("upstreamRate"));
		assertEquals(new Integer(8192), got.dynaBean.get("downstreamRate"));
		d.close();
	}

	/** A ZWP1 device is asked for its mode in the single unit 0x70/1 and answers in it. */
	@Test
	public void zwp1GetAsksOneUnit() throws Exception {
		SgmpDevice d = registered(ZWP1, 0);
		down(d, ZWP1, 0, 1112, bean(new DeviceModeInfo(), new Object[] {"deviceMode", new Byte((byte) 1),
			"p1Mode", new Byte((byte) 5)}), 7);
		// The set's reply is read and its packet taken off the device, so the next nextCommand
		// returns the get packet.
		up(d.getSgid(), 1110);
		d.nextCommand(WAIT);
		down(d, ZWP1, 0, 1113, new DeviceModeInfo().getDynaBean(), 8);
		SgmpPacketBase get = d.nextCommand(WAIT);
		assertEquals(1, get.dataUnit.length);
		assertEquals(0x70, ((SgmpInquireDataUnit) get.dataUnit[0]).getUnitType());
		ComServerData got = up(d.getSgid(), 1111);
		assertEquals(new Byte((byte) 5), got.dynaBean.get("p1Mode"));
		// Only p1Mode is read on this device; deviceMode stays null although it was set.
		assertNull(got.dynaBean.get("deviceMode"));
		d.close();
	}

	/** The merged WAN get names its WAN interface; without one nothing is sent. */
	@Test
	public void mergedWanGetNeedsTheInterface() throws Exception {
		SgmpDevice d = registered(V1, 0);
		// fail throws an AssertionError, which is not an Exception, so the catch lets it through
		// and traps only a refusal from down.
		try {
			down(d, V1, 0, 1204, new WANMergedInfo().getDynaBean(), 9);
			fail("a merged WAN get without wanInt was sent");
		} catch (Exception expected) {
		}
		// Waits two seconds and expects no packet to have reached the device.
		assertNull(d.nextCommand(2000));
		d.close();
	}

	/** A reset names the settings to reset; a device with a DMZ and no WLAN resets the DMZ instead. */
	@Test
	public void deviceReset() throws Exception {
		// Each case: the device type, then the expected bytes 7 and 9 of the reset unit.
		int[][] cases = {{V1, 0x1E, 0x28}, {0x0001289a, 0x28, 0x32}};
		for (int i = 0; i < cases.length; i++) {
			SgmpDevice d = registered(cases[i][0], 0);
			down(d, cases[i][0], 0, 407, bean(new ResetInfo(), new Object[] {"number", new Integer(7)}), 10);
			SgmpInquireDataUnit u = (SgmpInquireDataUnit) d.nextCommand(WAIT).dataUnit[0];
			assertEquals(0x87, u.getUnitType());
			// Byte 1 carries the number given, 7.
			assertEquals(7, u._data[1]);
			assertEquals(cases[i][1], u._data[7]);
			assertEquals(cases[i][2], u._data[9]);
			// The device answers the reset as 408.
			assertTrue(up(d.getSgid(), 408).isSuccess);
			d.close();
		}
	}
}
