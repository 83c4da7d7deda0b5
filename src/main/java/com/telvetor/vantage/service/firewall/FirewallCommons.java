package com.telvetor.vantage.service.firewall;

import com.telvetor.vantage.commons.TelveTorDeviceRule;
import com.telvetor.vantage.commons.TelveTorType;

import java.util.Collection;
import java.util.Vector;

/**
 * Firewall facts that depend on the device type.
 */
public class FirewallCommons
{
  // 1 LAN-WAN, 2 WAN-LAN, 7 LAN-LAN, 8 WAN-WAN
  private static final byte[] DIRECTIONS = { 1, 2, 7, 8 };
  // with a DMZ also 3 DMZ-LAN, 4 DMZ-WAN, 5 WAN-DMZ, 6 LAN-DMZ, 9 DMZ-DMZ
  private static final byte[] DMZ_DIRECTIONS = { 1, 2, 3, 4, 5, 6, 7, 8, 9 };

  /**
   * Returns the ACL directions (Bytes) of a device type: all nine when it has a DMZ port,
   * otherwise the four between LAN and WAN.
   */
  public static Collection getDeviceDirections(TelveTorType type)
  {
    // The rule map must hold a Boolean under "dmz"; a missing entry throws NullPointerException.
    Boolean dmz = (Boolean) TelveTorDeviceRule.getDeviceBBChoice(type).get("dmz");
    // Both arrays are ascending, so the result lists directions lowest first.
    byte[] directions = dmz.booleanValue() ? DMZ_DIRECTIONS : DIRECTIONS;
    Vector result = new Vector();
    for (int i = 0; i < directions.length; i++) {
      result.add(new Byte(directions[i]));
    }
    return result;
  }
}
