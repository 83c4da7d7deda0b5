/*
 * Tests TelveTorDeviceRule's per-model limits, looked up by model label or by TelveTorType, and
 * the building-block flags it gives each model. An unknown label is expected to end in a
 * NullPointerException rather than a default count.
 */
package com.telvetor.vantage.commons;

import static org.junit.Assert.assertEquals;

import org.apache.commons.beanutils.DynaBean;
import org.junit.Test;

public class TelveTorDeviceRuleTest {

	@Test
	public void countsArePerModel() {
		String zw70 = TelveTorType.ZYWALL70.getLabel();
		assertEquals(50, TelveTorDeviceRule.getStaticRouteCount(zw70));
		assertEquals(128, TelveTorDeviceRule.getStaticDHCPCount(zw70));
		assertEquals(99, TelveTorDeviceRule.getNATSuaServerCount(zw70));
		assertEquals(100, TelveTorDeviceRule.getNATAddressMappingCount(zw70));
		String p652 = TelveTorType.ADSLP652HW31.getLabel();
		assertEquals(12, TelveTorDeviceRule.getStaticRouteCount(p652));
		assertEquals(64, TelveTorDeviceRule.getWLANMacFilterCount(p652));
		assertEquals(32, TelveTorDeviceRule.getWLANLocalUserCount(p652));
		assertEquals(12, TelveTorDeviceRule.getNATTriggerportCount(p652));
		assertEquals(32, TelveTorDeviceRule.getMaxRuleNum(TelveTorType.ZYWALL2));
		assertEquals(10, TelveTorDeviceRule.getMaxServiceNum(TelveTorType.ZYWALL2));
	}

	@Test(expected = NullPointerException.class)
	public void unknownModelHasNoCounts() {
		TelveTorDeviceRule.getStaticRouteCount("NoSuchModel");
	}

	/**
	 * Packs eight Boolean properties into a string of 0 and 1 in a fixed order; a missing value
	 * would throw NullPointerException on unboxing.
	 */
	private static String flags(DynaBean b) {
		String[] names = { "generalZyWALL", "generalADSL", "lanZyWALL", "lanADSL",
				"wlan", "dmz", "logsetting", "firewall" };
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < names.length; i++) {
			sb.append(((Boolean) b.get(names[i])).booleanValue() ? '1' : '0');
		}
		return sb.toString();
	}

	@Test
	public void bbChoiceFlagsPerModel() {
		// Read by position: ZYWALL70 has generalZyWALL and lanZyWALL plus wlan, dmz, logsetting
		// and firewall; 10W drops dmz, and P1 drops wlan as well.
		assertEquals("10101111", flags(TelveTorDeviceRule.getDeviceBBChoice(TelveTorType.ZYWALL70)));
		assertEquals("10101011", flags(TelveTorDeviceRule.getDeviceBBChoice(TelveTorType.ZYWALL10W)));
		assertEquals("10100011", flags(TelveTorDeviceRule.getDeviceBBChoice(TelveTorType.ZYWALLP1)));
		// The ADSL models set the ADSL pair instead; P650R31 has none of wlan, dmz, logsetting or
		// firewall.
		assertEquals("01010111", flags(TelveTorDeviceRule.getDeviceBBChoice(TelveTorType.ADSLP662H61)));
		assertEquals("01010000", flags(TelveTorDeviceRule.getDeviceBBChoice(TelveTorType.ADSLP650R31)));
		// a model that no block names gets every flag false
		assertEquals("00000000", flags(TelveTorDeviceRule.getDeviceBBChoice(TelveTorType.ZYAIRB1000)));
	}
}
