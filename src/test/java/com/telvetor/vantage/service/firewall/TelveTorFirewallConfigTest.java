/*
 * Exercises the firewall bean through its local interface against the database, covering general
 * records, per-direction sets, rules, custom services, BBs, per-model limits, error codes and
 * writing device data back through a tab bean. start() boots the application server and looks up
 * the data source and bean; FirewallDeployTest reuses both and the helpers. device() inserts
 * device or BB rows directly, rule() and service() start from the bean's defaults, and Call turns
 * a thrown exception into its error codes. Each test creates its own devices from a shared id
 * counter, so tests do not depend on one another's data.
 */
package com.telvetor.vantage.service.firewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.beanutils.DynaBean;
import org.junit.BeforeClass;
import org.junit.Test;

import appserver.ServerStart;

import com.telvetor.vantage.commons.ConstantInfo;
import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocalHome;

/**
 * The firewall bean, called through its local interface as the server start binds it. The devices
 * are not registered with the comserver, so a sync leaves their flags set.
 */
public class TelveTorFirewallConfigTest
{
  /**
   * Package-visible so FirewallDeployTest can share the bean and data source after calling
   * start().
   */
  static TelveTorFirewallConfigLocal firewall;
  static DataSource ds;
  /**
   * One counter numbers devices and BBs alike, so every call takes a new number.
   */
  private static long nextId = 0x00a0c5000000L;

  @BeforeClass
  public static void start() throws Exception
  {
    ServerStart.startServer();
    ds = (DataSource) new InitialContext().lookup("java:/DefaultDS");
    firewall = ((TelveTorFirewallConfigLocalHome) new InitialContext().lookup("TelveTorFirewallConfigLocal")).create();
  }

  /** A new device of the type in status status, or a new BB of the type when status is null. */
  static Long device(String type, String status) throws Exception
  {
    // A BB's id is ConstantInfo.BB_ID_BASE plus the next counter value; a device uses the counter
    // value alone.
    Long id = new Long(status == null ? ConstantInfo.BB_ID_BASE + nextId++ : nextId++);
    Connection conn = ds.getConnection();
    // A BB row stores only id and type; a device row also gets the name 'fw' and the given status.
    PreparedStatement ps = conn.prepareStatement(status == null ? "INSERT INTO TelveTorBB (id, type) VALUES (?, ?)"
        : "INSERT INTO TelveTorDevice (id, name, status, type) VALUES (?, 'fw', ?, ?)");
    ps.setLong(1, id.longValue());
    if (status == null) {
      ps.setString(2, type);
    } else {
      ps.setString(2, status);
      ps.setString(3, type);
    }
    ps.executeUpdate();
    conn.close();
    return id;
  }

  static DynaBean rule(Long id, byte direction, String name, int priority, String[] services) throws Exception
  {
    // Begins from the bean's default rule for the direction, so fields not set here keep their
    // defaults. Callers pass -1 when the position does not matter; in aclRules such rules land
    // after the existing ones.
    DynaBean rule = firewall.retrieveACLRuleDefault(id, direction);
    rule.set("ruleName", name);
    rule.set("priority", new Integer(priority));
    rule.set("selectedServices", new Vector(Arrays.asList(services)));
    return rule;
  }

  static DynaBean service(String name, int protocol, int portType, int startPort, int endPort) throws Exception
  {
    DynaBean service = firewall.retrieveServiceDefault();
    service.set("name", name);
    // With idx -1 the bean picks the index; in services the first custom service gets 0 and the
    // next 1.
    service.set("idx", new Integer(-1));
    service.set("protocol", new Byte((byte) protocol));
    service.set("portType", new Byte((byte) portType));
    service.set("startPort", new Integer(startPort));
    service.set("endPort", new Integer(endPort));
    return service;
  }

  /** The rule names of a set in priority order. */
  static Vector ruleNames(Long id, byte direction) throws Exception
  {
    Vector names = new Vector();
    // Reads the stored set each time, so the result reflects the order after any move or removal.
    for (Iterator it = ((Collection) firewall.getACLSet(id, direction).get("aclRuleGroup")).iterator(); it.hasNext(); ) {
      names.add(((DynaBean) it.next()).get("ruleName"));
    }
    return names;
  }

  static Collection syncFlags(Long id) throws Exception
  {
    // Looks up and creates the device bean on every call and returns the device's current flags.
    return ((TelveTorDeviceConfigLocalHome) new InitialContext().lookup("TelveTorDeviceConfigLocal")).create()
        .getTelveTorDevice(id).getSyncFlags();
  }

  /** The error codes of the call's exception; fails when it does not throw. */
  static abstract class Call
  {
    abstract void run() throws Exception;

    /**
     * Returns the codes of a TelveTorFirewallConfigException in the order given; any other
     * exception propagates, and a normal return fails the test. The null after fail() is never
     * reached, because fail throws.
     */
    Vector errors() throws Exception
    {
      try {
        run();
      } catch (TelveTorFirewallConfigException e) {
        Vector codes = new Vector();
        for (Iterator it = e.getErrors().iterator(); it.hasNext(); ) {
          codes.add(new Integer(((ErrorInfo) it.next()).getErrorCode()));
        }
        return codes;
      }
      fail("no error");
      return null;
    }
  }

  @Test
  public void createAndDeleteFirewall() throws Exception
  {
    Long zywall = device("ZyWALL70", "Off");
    assertTrue(firewall.createFirewall(zywall));
    // createFirewall enables the firewall and, for a ZyWALL70, creates 9 directions with
    // noMatchAction 0 on direction 2.
    assertEquals(Boolean.TRUE, firewall.getACLRecord(zywall).get("firewallEn"));
    assertEquals(9, firewall.getDeviceDirections(zywall).size());
    assertEquals(new Byte((byte) 0), firewall.getACLSet(zywall, (byte) 2).get("noMatchAction"));
    assertTrue(firewall.getAvailableServices(zywall).contains("ANY TCP"));
    firewall.addACLRule(zywall, rule(zywall, (byte) 1, "web", -1, new String[] { "HTTP" }));

    // Deleting drops the record and sets, and recreating afterwards starts with no rules, so the
    // rule added above does not come back.
    assertTrue(firewall.deleteFirewall(zywall));
    assertNull(firewall.getACLRecord(zywall));
    assertNull(firewall.getACLSet(zywall, (byte) 2));
    assertTrue(firewall.createFirewall(zywall));
    assertEquals(0, ruleNames(zywall, (byte) 1).size());

    Long small = device("ZyWALL2", "Off");
    assertTrue(firewall.createFirewall(small));
    // A ZyWALL2 gets only 4 directions, and direction 3 is not among them.
    assertEquals(4, firewall.getDeviceDirections(small).size());
    assertNull(firewall.getACLSet(small, (byte) 3));

    Long noFirewall = device("P650R31", "Off");
    // For a P650R31 both create and delete return false and leave nothing behind.
    assertFalse(firewall.createFirewall(noFirewall));
    assertNull(firewall.getACLRecord(noFirewall));
    assertFalse(firewall.deleteFirewall(noFirewall));
  }

  @Test
  public void aclRecord() throws Exception
  {
    final Long id = device("ZyWALL5", "On");
    Long other = device("ZyWALL5", "Off");
    final DynaBean record = firewall.getDefaultDynaBean(TelveTorFirewallConfigEJB.ACLRECORD, (byte) 0, id);
    // The same default record bean serves both devices; its oneMinuteLow default is 80.
    assertTrue(firewall.addACLRecord(id, record));
    assertTrue(firewall.addACLRecord(other, record));
    assertEquals(new Integer(80), firewall.getACLRecord(id).get("oneMinuteLow"));
    // A second record for the same device throws with error code 1.
    assertTrue(new Call()
    {
      void run() throws Exception
      {
        firewall.addACLRecord(id, record);
      }
    }.errors().contains(new Integer(1)));

    record.set("blockTime", new Integer(5));
    assertTrue(firewall.editACLRecord(id, record, null));
    assertEquals(new Integer(5), firewall.getACLRecord(id).get("blockTime"));
    // Editing the record sets flag 91 and writes one log line naming the device in hex.
    assertTrue(syncFlags(id).contains(new Integer(91)));
    Connection conn = ds.getConnection();
    PreparedStatement ps = conn.prepareStatement("SELECT count(*) FROM OperationLog WHERE message LIKE ?");
    // Long.toHexString drops leading zeros, so an id of 0x00a0c5000003 matches "(MAC:a0c5000003)".
    ps.setString(1, "%Firewall->General%(MAC:" + Long.toHexString(id.longValue()) + ")");
    ResultSet rs = ps.executeQuery();
    rs.next();
    assertEquals(1, rs.getInt(1));
    conn.close();

    record.set("tcpMaxIncomplete", new Integer(30));
    // The group edit stores the record on each listed device and flags 91 on the off-line one too.
    assertTrue(firewall.editACLRecordGroup(Arrays.asList(new Long[] { id, other }), record, null));
    assertEquals(new Integer(30), firewall.getACLRecord(other).get("tcpMaxIncomplete"));
    assertTrue(syncFlags(other).contains(new Integer(91)));

    assertTrue(firewall.removeACLRecord(id));
    assertNull(firewall.getACLRecord(id));
    // With the record removed, an edit returns false instead of throwing.
    assertFalse(firewall.editACLRecordNoSync(id, record, null));
  }

  @Test
  public void aclSets() throws Exception
  {
    final Long id = device("ZyWALL35", "On");
    final DynaBean set = firewall.getDefaultDynaBean(TelveTorFirewallConfigEJB.ACLSET, (byte) 5, id);
    // A set cannot be added before the device has a general record; after adding one it succeeds,
    // and a duplicate gives code 1.
    assertFalse(firewall.addACLSet(id, set));
    firewall.addACLRecord(id, firewall.getDefaultDynaBean(TelveTorFirewallConfigEJB.ACLRECORD, (byte) 0, id));
    assertTrue(firewall.addACLSet(id, set));
    assertTrue(new Call()
    {
      void run() throws Exception
      {
        firewall.addACLSet(id, set);
      }
    }.errors().contains(new Integer(1)));

    set.set("noMatchAction", new Byte((byte) 0));
    set.set("logNoMatchEn", Boolean.TRUE);
    assertTrue(firewall.editACLSet(id, set, null));
    DynaBean stored = firewall.getACLSet(id, (byte) 5);
    assertEquals(new Byte((byte) 0), stored.get("noMatchAction"));
    assertEquals(Boolean.TRUE, stored.get("logNoMatchEn"));
    assertEquals(0, ((Collection) stored.get("aclRuleGroup")).size());
    // Editing the direction 5 set leaves exactly flag 97 on the device and keeps the set's rule
    // list empty.
    assertEquals(Arrays.asList(new Integer[] { new Integer(97) }), new Vector(syncFlags(id)));

    // a set of no known direction has no tab to flag
    set.set("direction", new Byte((byte) 12));
    // Its result is not checked; only the later edit must succeed.
    firewall.addACLSet(id, set);
    assertTrue(firewall.editACLSet(id, set, null));
    assertFalse(syncFlags(id).contains(new Integer(0)));

    assertTrue(firewall.removeACLSet(id, (byte) 5));
    assertNull(firewall.getACLSet(id, (byte) 5));
  }

  @Test
  public void aclRules() throws Exception
  {
    Long id = device("ZyWALL70", "Off");
    firewall.createFirewall(id);
    byte lanWan = 1;
    // "NOSUCH" is not a known service, so the stored rule keeps only HTTP (checked below).
    assertTrue(firewall.addACLRule(id, rule(id, lanWan, "a", -1, new String[] { "HTTP", "NOSUCH" })));
    assertTrue(firewall.addACLRule(id, rule(id, lanWan, "b", -1, new String[] { "DNS" })));
    // Priority 3 is free after two appended rules, so "c" comes third.
    assertTrue(firewall.addACLRule(id, rule(id, lanWan, "c", 3, new String[] { "PING" })));
    assertEquals(Arrays.asList(new String[] { "a", "b", "c" }), ruleNames(id, lanWan));

    DynaBean a = firewall.getACLRule(id, lanWan, 1);
    assertEquals(Arrays.asList(new String[] { "HTTP" }), new Vector((Collection) a.get("selectedServices")));
    assertTrue(((Collection) a.get("availableServices")).contains("PING"));

    a.set("ruleName", "a2");
    a.set("selectedServices", new Vector(Arrays.asList(new String[] { "SMTP", "POP3" })));
    assertTrue(firewall.editACLRule(id, a, null));
    assertEquals("a2", firewall.getACLRule(id, lanWan, 1).get("ruleName"));
    assertEquals(2, ((Collection) firewall.getACLRule(id, lanWan, 1).get("selectedServices")).size());

    // Moving priority 3 to 1 puts c first and shifts the others down: a, b, c becomes c, a2, b.
    assertTrue(firewall.moveSingleRule(id, lanWan, 3, 1));
    assertEquals(Arrays.asList(new String[] { "c", "a2", "b" }), ruleNames(id, lanWan));
    // The rules at priorities 1 and 2 move one place, as traced: c, a2, b becomes b, c, a2.
    assertTrue(firewall.moveACLRules(id, lanWan, Arrays.asList(new Integer[] { new Integer(1), new Integer(2) }), 1, true));
    assertEquals(Arrays.asList(new String[] { "b", "c", "a2" }), ruleNames(id, lanWan));

    // Removing priority 2 (c) renumbers the rest, so a2 moves from 3 to 2.
    assertTrue(firewall.removeACLRule(id, lanWan, Arrays.asList(new Integer[] { new Integer(2) })));
    assertEquals(Arrays.asList(new String[] { "b", "a2" }), ruleNames(id, lanWan));
    assertEquals("a2", firewall.getACLRule(id, lanWan, 2).get("ruleName"));
  }

  @Test
  public void services() throws Exception
  {
    Long id = device("ZyWALL70", "Off");
    firewall.createFirewall(id);
    assertTrue(firewall.addService(id, service("*web", 0, 0, 8080, 0)));
    assertTrue(firewall.addService(id, service("*games", 1, 1, 27000, 27015)));
    assertEquals(new Integer(1), firewall.getService(id, "*games").get("idx"));
    Vector available = new Vector(firewall.getAvailableServices(id));
    // Custom services come first in the list, in the order added, ahead of the built-in ones.
    assertEquals(Arrays.asList(new String[] { "*web", "*games" }), available.subList(0, 2));
    assertTrue(available.contains("HTTP"));
    firewall.addACLRule(id, rule(id, (byte) 2, "in", -1, new String[] { "*web", "*games" }));

    // Protocol 0 prints as TCP and 1 as UDP; port type 0 shows the start port alone and 1 shows
    // start~end, so ("*games", 1, 1, 27000, 27015) becomes "*games(UDP27000~27015)".
    assertEquals(Arrays.asList(new String[] { "*web(TCP8080)", "*games(UDP27000~27015)", "NETBIOS(TCP/UDP137~139,445)", "FTP(TCP20,21)" }),
        firewall.serviceNamesToServiceInfo(id, Arrays.asList(new String[] { "*web", "*games", "NETBIOS", "FTP" })));

    // Renaming keeps the index (0) and updates the rule that referred to *web.
    assertTrue(firewall.editService(id, "*web", service("*proxy", 0, 0, 3128, 0), null));
    assertNull(firewall.getService(id, "*web"));
    assertEquals(new Integer(3128), firewall.getService(id, "*proxy").get("startPort"));
    assertEquals(new Integer(0), firewall.getService(id, "*proxy").get("idx"));
    assertTrue(((Collection) firewall.getACLRule(id, (byte) 2, 1).get("selectedServices")).contains("*proxy"));

    // Removing a service also removes it from rules that selected it, and the next one added takes
    // the freed index 1.
    assertTrue(firewall.removeService(id, "*games"));
    assertEquals(Arrays.asList(new String[] { "*proxy" }), new Vector((Collection) firewall.getACLRule(id, (byte) 2, 1).get("selectedServices")));
    assertTrue(firewall.addService(id, service("*games2", 1, 0, 27000, 0)));
    assertEquals(new Integer(1), firewall.getService(id, "*games2").get("idx"));
  }

  @Test
  public void saveAndApplyBB() throws Exception
  {
    Long source = device("ZyWALL70", "Off");
    Long bb = device("ZyWALL70", null);
    Long target = device("ZyWALL70", "On");
    firewall.createFirewall(source);
    firewall.addService(source, service("*web", 0, 0, 8080, 0));
    firewall.addACLRule(source, rule(source, (byte) 2, "in", -1, new String[] { "*web", "HTTP" }));
    firewall.addACLRule(source, rule(source, (byte) 2, "in2", -1, new String[] { "PING" }));
    DynaBean set = firewall.getACLSet(source, (byte) 2);
    set.set("noMatchAction", new Byte((byte) 1));
    firewall.editACLSet(source, set, null);

    // The BB copies the rules, the set's noMatchAction and the rules' custom service references.
    assertTrue(firewall.saveFirewallBB(source, bb));
    assertEquals(Arrays.asList(new String[] { "in", "in2" }), ruleNames(bb, (byte) 2));
    assertEquals(new Byte((byte) 1), firewall.getACLSet(bb, (byte) 2).get("noMatchAction"));
    assertTrue(((Collection) firewall.getACLRule(bb, (byte) 2, 1).get("selectedServices")).contains("*web"));

    firewall.createFirewall(target);
    // Applying recreates *web on the target at index 0, and since the target is not registered,
    // flags 91, 94 and 100 stay set.
    assertTrue(firewall.applyFirewallBB(target, bb));
    assertEquals(Arrays.asList(new String[] { "in", "in2" }), ruleNames(target, (byte) 2));
    assertEquals(new Integer(0), firewall.getService(target, "*web").get("idx"));
    assertTrue(syncFlags(target).containsAll(Arrays.asList(new Integer[] { new Integer(91), new Integer(94), new Integer(100) })));

    // a BB without a firewall leaves the device's firewall as it is
    Long emptyBB = device("ZyWALL70", null);
    // The empty BB is refused with false, and the target's rules stay as they were.
    assertFalse(firewall.applyFirewallBB(target, emptyBB));
    assertEquals(Arrays.asList(new String[] { "in", "in2" }), ruleNames(target, (byte) 2));
  }

  @Test
  public void deviceLimits() throws Exception
  {
    final Long id = device("ZyWALL2", "Off");
    firewall.createFirewall(id);
    // A ZyWALL2 takes 32 rules across directions 1 and 2 together, here alternated between them;
    // the check turns false at the 33rd.
    for (int i = 0; i < 32; i++) {
      assertTrue(firewall.checkRuleNum(id));
      firewall.addACLRuleNoSync(id, rule(id, (byte) (i % 2 + 1), "r" + i, -1, new String[0]));
    }
    assertFalse(firewall.checkRuleNum(id));
    // The same model takes 10 custom services.
    for (int i = 0; i < 10; i++) {
      assertTrue(firewall.checkServiceNum(id));
      firewall.addService(id, service("*s" + i, 0, 0, 9000 + i, 0));
    }
    assertFalse(firewall.checkServiceNum(id));
    // Past either limit, adding throws exactly one code, 11.
    assertEquals(Arrays.asList(new Integer[] { new Integer(11) }), new Call() {
      void run() throws Exception
      {
        firewall.addACLRule(id, rule(id, (byte) 1, "one more", -1, new String[0]));
      }
    }.errors());
    assertEquals(Arrays.asList(new Integer[] { new Integer(11) }), new Call() {
      void run() throws Exception
      {
        firewall.addService(id, service("*one more", 0, 0, 9999, 0));
      }
    }.errors());

    // a BB holds more than a device takes
    final Long bb = device("ZyWALL2", null);
    firewall.saveFirewallBB(id, bb);
    // Rules added to a BB are not limited, so it ends with 33 rules.
    firewall.addACLRuleNoSync(bb, rule(bb, (byte) 1, "r32", -1, new String[0]));
    final Long target = device("ZyWALL2", "Off");
    firewall.createFirewall(target);
    assertTrue(new Call()
    {
      void run() throws Exception
      {
        // Applying the over-full BB fails with 11, and the target is left with no rules in either
        // direction, so nothing is applied in part.
        firewall.applyFirewallBB(target, bb);
      }
    }.errors().contains(new Integer(11)));
    assertEquals(0, ruleNames(target, (byte) 1).size() + ruleNames(target, (byte) 2).size());
  }

  @Test
  public void faultsInRulesAndServices() throws Exception
  {
    final Long id = device("ZyWALL70", "Off");
    firewall.createFirewall(id);
    firewall.addACLRule(id, rule(id, (byte) 1, "a", -1, new String[0]));
    firewall.addACLRule(id, rule(id, (byte) 1, "b", -1, new String[0]));
    firewall.addService(id, service("*web", 0, 0, 8080, 0));

    Vector codes = new Vector();
    Call[] calls = {
      new Call() { // a rule name taken in the set
        void run() throws Exception
        {
          firewall.addACLRule(id, rule(id, (byte) 1, "a", -1, new String[0]));
        }
      },
      new Call() { // a priority taken in the set
        void run() throws Exception
        {
          firewall.addACLRule(id, rule(id, (byte) 1, "c", 1, new String[0]));
        }
      },
      new Call() { // renaming onto another rule's name
        void run() throws Exception
        {
          DynaBean b = firewall.getACLRule(id, (byte) 1, 2);
          b.set("ruleName", "a");
          firewall.editACLRule(id, b, null);
        }
      },
      new Call() { // a custom service without its "*"
        void run() throws Exception
        {
          firewall.addService(id, service("web2", 0, 0, 8081, 0));
        }
      },
      new Call() { // a service name taken
        void run() throws Exception
        {
          firewall.addService(id, service("*web", 0, 0, 8081, 0));
        }
      },
      new Call() { // a port taken
        void run() throws Exception
        {
          firewall.addService(id, service("*web2", 0, 0, 8080, 0));
        }
      },
      new Call() { // a range that ends before it starts
        void run() throws Exception
        {
          firewall.addService(id, service("*web2", 0, 1, 8090, 8085));
        }
      },
      new Call() { // no port type
        void run() throws Exception
        {
          firewall.addService(id, service("*web2", 0, 2, 8090, 0));
        }
      } };
    // Only the first code of each call is kept.
    for (int i = 0; i < calls.length; i++) {
      codes.add(calls[i].errors().get(0));
    }
    // Name clashes among rules give 600, taken priorities, service names and ports give 1, and a
    // missing "*", a reversed range or port type 2 give 4.
    assertEquals(Arrays.asList(new Integer[] { new Integer(600), new Integer(1), new Integer(600), new Integer(4),
        new Integer(1), new Integer(1), new Integer(4), new Integer(4) }), codes);
    assertEquals(Arrays.asList(new String[] { "a", "b" }), ruleNames(id, (byte) 1));
    // Exactly one custom service was stored, compared against the list the bean returns for id 0.
    assertEquals(1, firewall.getAvailableServices(id).size() - firewall.getAvailableServices(new Long(0)).size());
    // An edit with a reversed range returns false rather than throwing, as does removing the
    // built-in HTTP.
    assertFalse(firewall.editService(id, "*web", service("*web", 0, 1, 8090, 8085), null));
    assertFalse(firewall.removeService(id, "HTTP"));
  }

  @Test
  public void readBackOfACustomPortWithAnotherProtocol() throws Exception
  {
    Long id = device("ZyWALL70", "Off");
    firewall.createFirewall(id);
    firewall.addService(id, service("*web", 0, 0, 8080, 0));
    firewall.addACLRule(id, rule(id, (byte) 1, "out", -1, new String[] { "*web" }));
    firewall.addACLRule(id, rule(id, (byte) 2, "in", -1, new String[] { "*web" }));

    // the device reports the LAN to WAN ACL with a UDP service on that port
    DynaBean tab = firewall.getTabDynaBean(id, 93);
    DynaBean port = (DynaBean) ((Collection) tab.get("customPort")).iterator().next();
    port.set("name", "webudp");
    port.set("idx", new Integer(1));
    port.set("protocol", new Byte((byte) 4));
    DynaBean out = (DynaBean) ((Collection) tab.get("aclRuleGroup")).iterator().next();
    out.set("availableServices", new Vector(Arrays.asList(new String[] { "webudp" })));
    // Writing the tab back stores the port as "*webudp" and uses the rule's availableServices as
    // its selected services.
    assertTrue(firewall.editTabDynaBean(id, 93, tab));

    assertEquals(Arrays.asList(new String[] { "*webudp" }), new Vector((Collection) firewall.getACLRule(id, (byte) 1, 1).get("selectedServices")));
    // The device's protocol 4 is stored as 1.
    assertEquals(new Byte((byte) 1), firewall.getService(id, "*webudp").get("protocol"));
    // The direction 2 rule is not switched to the new service.
    assertFalse(((Collection) firewall.getACLRule(id, (byte) 2, 1).get("selectedServices")).contains("*webudp"));
  }
}
