package com.telvetor.vantage.config;

import com.telvetor.vantage.commons.TelveTorDeviceRule;
import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.service.firewall.FirewallCommons;
import com.telvetor.vantage.service.firewall.TelveTorFirewallConfigEJB;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

/**
 * The configuration tabs of each device type and their default beans: tab 91 is the firewall
 * record, tabs 92-100 the ACL sets of the directions (92 LAN-LAN, 93 LAN-WAN, 94 WAN-LAN,
 * 95 WAN-WAN, 96 DMZ-LAN, 97 WAN-DMZ, 98 LAN-DMZ, 99 DMZ-WAN, 100 DMZ-DMZ).
 */
public class DefaultBean
{
  /**
   * Read together with SET_DIRECTIONS by index, so tab 93 goes with direction 1 (LAN-WAN); both
   * arrays must keep the same order and length.
   */
  private static final int[] SET_TABS = { 92, 93, 94, 95, 96, 97, 98, 99, 100 };
  private static final byte[] SET_DIRECTIONS = { 7, 1, 2, 8, 3, 5, 6, 4, 9 };

  /**
   * Returns the tab ids (Integers) of a device type: the firewall tabs when the type has a
   * firewall.
   */
  public static Collection getFullTabs(String typeLabel)
  {
    TelveTorType type = TelveTorType.getTelveTorType(typeLabel);
    Vector tabs = new Vector();
    // The rule map must hold a Boolean under "firewall"; a missing entry throws
    // NullPointerException here.
    if (((Boolean) TelveTorDeviceRule.getDeviceBBChoice(type).get("firewall")).booleanValue()) {
      tabs.add(new Integer(91));
      Collection directions = FirewallCommons.getDeviceDirections(type);
      for (int i = 0; i < SET_TABS.length; i++) {
        // Matched by Byte equality against the directions FirewallCommons returns, so only the
        // type's own sets become tabs.
        if (directions.contains(new Byte(SET_DIRECTIONS[i]))) {
          tabs.add(new Integer(SET_TABS[i]));
        }
      }
    }
    return tabs;
  }

  /**
   * Returns the default bean of a tab, or null when the type has no such tab. A set comes with
   * its default rules in "aclRuleGroup"; there are none.
   */
  public static DynaBean setDefault(String typeLabel, int tab) throws Exception
  {
    // A type without a firewall has no tab 91 either, so it gets null here.
    if (!getFullTabs(typeLabel).contains(new Integer(tab))) {
      return null;
    }
    TelveTorFirewallConfigEJB defaults = new TelveTorFirewallConfigEJB();
    if (tab == 91) {
      // The record bean is asked for with direction 0, as it belongs to no direction.
      return defaults.getDefaultDynaBean(TelveTorFirewallConfigEJB.ACLRECORD, (byte) 0, null);
    }
    for (int i = 0; i < SET_TABS.length; i++) {
      if (SET_TABS[i] == tab) {
        DynaBean set = defaults.getDefaultDynaBean(TelveTorFirewallConfigEJB.ACLSET, SET_DIRECTIONS[i], null);
        set.set("aclRuleGroup", new Vector());
        return set;
      }
    }
    return null;
  }
}
