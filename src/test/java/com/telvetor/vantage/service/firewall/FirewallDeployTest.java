/*
 * Checks that firewall edits made through the bean reach a simulated SGMP device registered with
 * the comserver, and that the device's replies are read back into the server's store. Setup starts
 * the SGMP processor and then the firewall fixture, and reuses that fixture's bean and data
 * source. device() inserts a table row for each simulated device and waits until the device is
 * registered. The tests then drive the bean and either poll the device for what it received or
 * read its reply through SgmpProcessorServiceTest.up. Setting the row's status directly moves a
 * device off line without unregistering it.
 */
package com.telvetor.vantage.service.firewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.naming.InitialContext;

import org.apache.commons.beanutils.DynaBean;
import org.junit.BeforeClass;
import org.junit.Test;

import device.SgmpDevice;

import com.telvetor.vantage.com.ComServerData;
import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.commons.com.info.FirewallRecord;
import com.telvetor.vantage.comserver.commons.com.info.FirewallSet;
import com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessor;
import com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessorServiceTest;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocalHome;
import com.telvetor.vantage.config.TelveTorDeviceLocal;

/**
 * The firewall of a device registered with the comserver goes down to the simulated device as
 * SGMP, and the device's ACL comes back up the topic and is stored again.
 */
public class FirewallDeployTest
{
  /**
   * Filled in start() from the fixture's bean, after its server start has bound it.
   */
  private static TelveTorFirewallConfigLocal firewall;
  /**
   * Supplies the last MAC byte, so each device() call gets a different MAC; the byte cast keeps
   * only the low eight bits.
   */
  private static int nextMac = 1;

  @BeforeClass
  public static void start() throws Exception
  {
    // The SGMP processor is started before the fixture starts the application server and looks up
    // the bean and data source.
    SgmpProcessorServiceTest.startServer();
    TelveTorFirewallConfigTest.start();
    firewall = TelveTorFirewallConfigTest.firewall;
  }

  /** A simulated device in the device table, registered with the comserver and so on line. */
  private static SgmpDevice device(int sgType, String type) throws Exception
  {
    byte[] mac = { 0x00, 0x19, (byte) 0xcb, 0x00, 0x0f, (byte) nextMac++ };
    InetAddress lo = InetAddress.getByName("127.0.0.1");
    // The device sits on loopback and addresses the processor's manager port; its getSgid()
    // becomes the device table id below.
    SgmpDevice d = new SgmpDevice(lo, lo, SgmpProcessor.SGMP_MANAGER_PORT, mac, sgType, 0, null);
    Connection conn = TelveTorFirewallConfigTest.ds.getConnection();
    PreparedStatement ps = conn.prepareStatement("INSERT INTO TelveTorDevice (id, name, status, type) VALUES (?, 'fw', 'Off', ?)");
    ps.setLong(1, d.getSgid());
    ps.setString(2, type);
    ps.executeUpdate();
    conn.close();
    // The processor is given the sgid and the type (sgType narrowed to a short) before the device
    // registers.
    SgmpProcessor.getInstance().getSUT().addDeviceStatus(d.getSgid(), new CipherElement(0, null), (byte) 0, (short) sgType);
    // Registration must answer within WAIT, and awaitRegistered then waits for the server side, so
    // later sends do not race it.
    assertNotNull(d.register(false, SgmpProcessorServiceTest.WAIT));
    SgmpProcessorServiceTest.awaitRegistered(d.getSgid());
    return d;
  }

  /**
   * Writes the row directly, bypassing the beans, so no sync or send follows.
   */
  private static void setStatus(Long id, String status) throws Exception
  {
    Connection conn = TelveTorFirewallConfigTest.ds.getConnection();
    PreparedStatement ps = conn.prepareStatement("UPDATE TelveTorDevice SET status = ? WHERE id = ?");
    ps.setString(1, status);
    ps.setLong(2, id.longValue());
    ps.executeUpdate();
    conn.close();
  }

  private static TelveTorDeviceLocal deviceLocal(Long id) throws Exception
  {
    // A fresh lookup on each call; callers use the entity to read or add sync flags.
    return ((TelveTorDeviceConfigLocalHome) new InitialContext().lookup("TelveTorDeviceConfigLocal")).create().getTelveTorDevice(id);
  }

  private static byte[] aclOf(SgmpDevice d, byte direction) throws Exception
  {
    // Polls every 100 ms until the direction's ACL arrives or WAIT passes; on timeout it returns
    // null, so callers assert non-null.
    long end = System.currentTimeMillis() + SgmpProcessorServiceTest.WAIT;
    while (d.getFirewallACL(direction) == null && System.currentTimeMillis() < end) {
      Thread.sleep(100);
    }
    return d.getFirewallACL(direction);
  }

  /** Rules with addresses of each kind, default, special and custom services. */
  private static void fill(Long id, byte direction, int customPorts) throws Exception
  {
    // Custom service i is named "*app" + i with protocol i % 3, port type i % 2 and ports 7000+10i
    // to 7005+10i, so *app1 covers 7010 to 7015.
    Vector custom = new Vector();
    for (int i = 0; i < customPorts; i++) {
      firewall.addService(id, TelveTorFirewallConfigTest.service("*app" + i, i % 3, i % 2, 7000 + 10 * i, 7005 + 10 * i));
      custom.add("*app" + i);
    }
    // Rule i takes services[i % 4]: rules 0, 4 and 8 get defaults, 1, 5 and 9 special ones, 2, 6
    // and 10 the custom ones, and 3, 7 and 11 "ANY TCP". With customPorts 0 the third list is
    // empty.
    String[][] services = { { "HTTP", "DNS", "PING" }, { "NETBIOS", "SNMP", "IPSEC_TUNNEL" }, (String[]) custom.toArray(new String[0]), { "ANY TCP" } };
    for (int i = 0; i < 12; i++) {
      DynaBean rule = TelveTorFirewallConfigTest.rule(id, direction, "rule" + i, -1, services[i % services.length]);
      Vector src = new Vector();
      src.add(address(1, "192.168.1." + (i + 1), "", ""));
      src.add(address(2, "10.0.0.1", "10.0.0." + (i + 20), ""));
      rule.set("srcAddrGroup", src);
      Vector dest = new Vector();
      dest.add(address(3, "172.16." + i + ".0", "", "255.255.255.0"));
      rule.set("destAddrGroup", dest);
      // matchAction alternates 0 and 1; alertEn is true for rules 0, 3, 6 and 9.
      rule.set("matchAction", new Byte((byte) (i % 2)));
      rule.set("alertEn", Boolean.valueOf(i % 3 == 0));
      // Rules are added without a sync; each test pushes the whole set afterwards with editACLSet.
      firewall.addACLRuleNoSync(id, rule);
    }
  }

  private static DynaBean address(int type, String start, String end, String mask)
  {
    DynaBean a = new com.telvetor.vantage.comserver.commons.com.info.FirewallSetSubIP().getInstance();
    a.set("addressType", new Byte((byte) type));
    a.set("startIp", start);
    a.set("endIp", end);
    a.set("subnetMask", mask);
    return a;
  }

  /** What the server keeps of a rule, as text. */
  private static Vector rules(Long id, byte direction) throws Exception
  {
    // Builds one string per stored rule, in set order, so two snapshots compare with equals.
    Vector result = new Vector();
    for (Iterator it = ((Collection) firewall.getACLSet(id, direction).get("aclRuleGroup")).iterator(); it.hasNext(); ) {
      DynaBean r = (DynaBean) it.next();
      StringBuffer text = new StringBuffer();
      String[] names = { "priority", "ruleName", "active", "matchAction", "logMode", "alertEn" };
      for (int i = 0; i < names.length; i++) {
        text.append(r.get(names[i])).append(' ');
      }
      // The TreeSet sorts the service names, so their order does not affect the comparison.
      text.append(new java.util.TreeSet((Collection) r.get("selectedServices")));
      String[] groups = { "srcAddrGroup", "destAddrGroup" };
      for (int i = 0; i < groups.length; i++) {
        for (Iterator a = ((Collection) r.get(groups[i])).iterator(); a.hasNext(); ) {
          DynaBean ip = (DynaBean) a.next();
          text.append(' ').append(ip.get("addressType")).append(ip.get("startIp")).append('-').append(ip.get("endIp"))
              .append('/').append(ip.get("subnetMask"));
        }
      }
      result.add(text.toString());
    }
    return result;
  }

  @Test
  public void deployToDevice() throws Exception
  {
    SgmpDevice d = device(0x00010955, "ZyWALL70");
    Long id = new Long(d.getSgid());
    // Direction 1 is filled with 3 custom services, and the stored set is then edited unchanged,
    // which sends it to the on-line device.
    assertTrue(firewall.createFirewall(id));
    fill(id, (byte) 1, 3);
    DynaBean set = firewall.getACLSet(id, (byte) 1);
    assertTrue(firewall.editACLSet(id, set, null));
    byte[] acl = aclOf(d, (byte) 1);
    assertNotNull(acl);
    // A length above 954 bytes shows the ACL arrived in more than one fragment.
    assertTrue("sent in fragments", acl.length > 954);
    ComServerData reply = SgmpProcessorServiceTest.up(d.getSgid(), 501);
    assertEquals(new Byte((byte) 1), reply.dynaBean.get("direction"));
    // Once the device has answered, no sync flag is left for it.
    assertTrue(deviceLocal(id).getSyncFlags().isEmpty());

    // while the LAN to WAN setting is pending that direction is refused, the others not
    deviceLocal(id).addSyncFlag(93);
    assertFalse(firewall.checkACLInfo(id, new Byte((byte) 1), "ACLSet"));
    assertTrue(firewall.checkACLInfo(id, new Byte((byte) 2), "ACLSet"));

    // an off line device keeps the flag; a BB has no device to send to
    setStatus(id, "Off");
    assertTrue(firewall.editACLSet(id, firewall.getACLSet(id, (byte) 2), null));
    // With the device off line, direction 1 passes the check even though flag 93 stays set (see
    // the final assert).
    assertTrue(firewall.checkACLInfo(id, new Byte((byte) 1), "ACLSet"));
    Long bb = TelveTorFirewallConfigTest.device("ZyWALL70", null);
    assertTrue(firewall.saveFirewallBB(id, bb));
    // A BB has no device, so its direction 8 edit sends nothing anywhere.
    assertTrue(firewall.editACLSet(bb, firewall.getACLSet(bb, (byte) 8), null));
    // A fixed pause gives any stray send time to arrive before checking that none did.
    Thread.sleep(1000);
    assertNull(d.getFirewallACL((byte) 2));
    assertNull(d.getFirewallACL((byte) 8));
    // Only 93, added by hand, and 94, from the off-line direction 2 edit, are present; the BB edit
    // flagged nothing on the device.
    assertEquals(Arrays.asList(new Integer[] { new Integer(93), new Integer(94) }), new Vector(deviceLocal(id).getSyncFlags()));
    d.close();
  }

  @Test
  public void readBackFromDevice() throws Exception
  {
    // a ZyWALL P1 (0x2355), whose custom ports are 44 bytes long
    SgmpDevice d = device(0x00012355, "ZyWALLP1");
    Long id = new Long(d.getSgid());
    assertTrue(firewall.createFirewall(id));
    // Direction 2 with 10 custom services; the snapshot below and tab 94 record what the server
    // stored before the device is read.
    fill(id, (byte) 2, 10);
    assertTrue(firewall.editACLSet(id, firewall.getACLSet(id, (byte) 2), null));
    assertNotNull(aclOf(d, (byte) 2));
    Vector before = rules(id, (byte) 2);
    DynaBean beanBefore = firewall.getTabDynaBean(id, 94);

    DynaBean get = new FirewallSet().getInstance();
    get.set("direction", new Byte((byte) 2));
    // Sends a get for direction 2 to the device, and up() returns its type 552 answer with 10
    // custom ports and the 12 rules from fill.
    SgmpProcessorServiceTest.down(d, 0x00012355, 0, 650, get, 4711);
    DynaBean fromDevice = SgmpProcessorServiceTest.up(d.getSgid(), 552).dynaBean;
    assertEquals(10, ((Collection) fromDevice.get("customPort")).size());
    assertEquals(12, ((Collection) fromDevice.get("aclRuleGroup")).size());

    // the server's own copy is changed, then replaced by what the device holds
    firewall.removeACLRule(id, (byte) 2, Arrays.asList(new Integer[] { new Integer(1) }));
    assertTrue(firewall.editTabDynaBean(id, 94, fromDevice));
    assertEquals(before, rules(id, (byte) 2));
    // 7015 is the end port that fill gave *app1 (7005 + 10 × 1).
    assertEquals(new Integer(7015), firewall.getService(id, "*app1").get("endPort"));
    assertEquals(beanBefore.get("noMatchAction"), firewall.getACLSet(id, (byte) 2).get("noMatchAction"));
    d.close();
  }

  /** The firewall record edited for an on-line device reaches it, and a get reads it back. */
  @Test
  public void firewallRecordReachesTheDevice() throws Exception
  {
    SgmpDevice d = device(0x00010955, "ZyWALL70");
    Long id = new Long(d.getSgid());
    assertTrue(firewall.createFirewall(id));
    DynaBean record = firewall.getACLRecord(id);
    record.set("oneMinuteHigh", new Integer(120));
    record.set("blockingTimeEn", Boolean.TRUE);
    record.set("blockTime", new Integer(15));
    // The device is on line, so the edit is sent at once and no flag is left.
    assertTrue(firewall.editACLRecord(id, record, null));
    assertTrue(deviceLocal(id).getSyncFlags().isEmpty());

    // A get with an empty FirewallRecord bean asks the device for its record; the type 5 reply
    // carries the edited values.
    SgmpProcessorServiceTest.down(d, 0x00010955, 0, 7, new FirewallRecord().getInstance(), 4712);
    DynaBean back = SgmpProcessorServiceTest.up(d.getSgid(), 5).dynaBean;
    assertEquals(new Integer(120), back.get("oneMinuteHigh"));
    assertEquals(Boolean.TRUE, back.get("blockingTimeEn"));
    assertEquals(new Integer(15), back.get("blockTime"));
    // firewallEn comes from createFirewall, which enables it, not from this edit.
    assertEquals(Boolean.TRUE, back.get("firewallEn"));
    d.close();
  }

  /** A BB applied to a device that is off line sends it nothing; its flags wait for the next sync. */
  @Test
  public void applyBBOffLineSendsNothing() throws Exception
  {
    SgmpDevice d = device(0x00010955, "ZyWALL70");
    Long id = new Long(d.getSgid());
    // The row is set off line before the BB is saved or applied, so applying it has nowhere to
    // send.
    setStatus(id, "Off");
    assertTrue(firewall.createFirewall(id));
    Long bb = TelveTorFirewallConfigTest.device("ZyWALL70", null);
    assertTrue(firewall.saveFirewallBB(id, bb));
    assertTrue(firewall.applyFirewallBB(id, bb));
    assertNull("nothing sent", d.nextCommand(1000));
    // Applying the BB leaves 10 flags on the device.
    assertEquals(10, deviceLocal(id).getSyncFlags().size());
    d.close();
  }
}
