/*
 * Keeps a rule's scalar columns through the shared FirewallEntity helpers and adds two link
 * tables: address entries per side and selected service ids. setData and getData extend the base
 * versions so that they also replace or read the address groups, and getData also builds the
 * selected services. Set membership is the rule's setId column, read by getAclSet and written by
 * setAclSet. The nested Home creates, finds and deletes rules by their string id.
 */
package com.telvetor.vantage.service.firewall;

import com.telvetor.vantage.comserver.commons.com.info.FirewallSetSubIP;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

import org.apache.commons.beanutils.DynaBean;

/**
 * The ACL rule entity, one row of FW_RULE. Its address groups are rows of FW_RULE_ADDR (side S or
 * D, in order) and its selected services rows of FW_RULE_SERVICE.
 */
public class TelveTorFirewallACLRuleEntity extends FirewallEntity implements TelveTorFirewallACLRuleLocal
{
  /**
   * setId is not listed here, so setData leaves set membership alone; only setAclSet changes it.
   */
  private static final String[] COLUMNS = { "direction", "priority", "ruleName", "active",
      "matchAction", "logMode", "alertEn" };
  private static final String[] ADDRESS_GROUPS = { "srcAddrGroup", "destAddrGroup" };
  /**
   * Index-aligned with ADDRESS_GROUPS: srcAddrGroup is stored as side S and destAddrGroup as side
   * D.
   */
  private static final String[] SIDES = { "S", "D" };

  TelveTorFirewallACLRuleEntity(String ruleId)
  {
    super("FW_RULE", "ruleId", ruleId, COLUMNS);
  }

  public String getRuleId()
  {
    return (String) key;
  }

  public int getPriority()
  {
    return ((Integer) getColumn("priority", Integer.class)).intValue();
  }

  public void setPriority(int priority)
  {
    setColumn("priority", new Integer(priority));
  }

  public String getRuleName()
  {
    return (String) getColumn("ruleName", String.class);
  }

  public byte getDirection()
  {
    return ((Byte) getColumn("direction", Byte.class)).byteValue();
  }

  public void setData(DynaBean data, Collection fields)
  {
    super.setData(data, fields);
    for (int i = 0; i < ADDRESS_GROUPS.length; i++) {
      // A group is left untouched when the bean lacks it, fields names it or its value is null; an
      // empty collection instead clears that side.
      if (data.getDynaClass().getDynaProperty(ADDRESS_GROUPS[i]) == null || fields.contains(ADDRESS_GROUPS[i])
          || data.get(ADDRESS_GROUPS[i]) == null) {
        continue;
      }
      // Delete-then-insert replaces the side's whole list, so entries from an older, longer list
      // are not left behind.
      update("DELETE FROM FW_RULE_ADDR WHERE ruleId = ? AND side = ?", new Object[] { key, SIDES[i] });
      // seq records each entry's position, e.g. three addresses get 0, 1 and 2, and getData reads
      // them back ordered by seq.
      int seq = 0;
      for (Iterator it = ((Collection) data.get(ADDRESS_GROUPS[i])).iterator(); it.hasNext(); seq++) {
        DynaBean address = (DynaBean) it.next();
        // Each element must be a DynaBean with addressType, startIp, endIp and subnetMask
        // properties.
        update("INSERT INTO FW_RULE_ADDR (ruleId, side, seq, addressType, startIp, endIp, subnetMask) VALUES (?, ?, ?, ?, ?, ?, ?)",
            new Object[] { key, SIDES[i], new Integer(seq), address.get("addressType"),
                address.get("startIp"), address.get("endIp"), address.get("subnetMask") });
      }
    }
  }

  /**
   * Besides the columns it fills the address groups with FirewallSetSubIP beans and
   * "selectedServices" with the service locals.
   */
  public DynaBean getData(DynaBean template)
  {
    // Fills the scalar columns first, and throws EJBException if the rule row is missing.
    super.getData(template);
    for (int i = 0; i < ADDRESS_GROUPS.length; i++) {
      if (template.getDynaClass().getDynaProperty(ADDRESS_GROUPS[i]) == null) {
        continue;
      }
      // addressType is read as Byte and the three address fields as Strings, matching the
      // properties set below.
      Vector rows = query("SELECT addressType, startIp, endIp, subnetMask FROM FW_RULE_ADDR WHERE ruleId = ? AND side = ? ORDER BY seq",
          new Object[] { key, SIDES[i] }, new Class[] { Byte.class, String.class, String.class, String.class });
      Vector addresses = new Vector();
      for (int j = 0; j < rows.size(); j++) {
        Object[] row = (Object[]) rows.get(j);
        DynaBean address = new FirewallSetSubIP().getInstance();
        address.set("addressType", row[0]);
        address.set("startIp", row[1]);
        address.set("endIp", row[2]);
        address.set("subnetMask", row[3]);
        addresses.add(address);
      }
      // A side with no rows gets an empty list rather than null.
      template.set(ADDRESS_GROUPS[i], addresses);
    }
    if (template.getDynaClass().getDynaProperty("selectedServices") != null) {
      // Builds service entities from the linked ids in serviceId order, without reading the
      // service rows.
      Vector serviceIds = queryKeys("SELECT serviceId FROM FW_RULE_SERVICE WHERE ruleId = ? ORDER BY serviceId", new Object[] { key }, String.class);
      Vector services = new Vector();
      for (int j = 0; j < serviceIds.size(); j++) {
        services.add(new TelveTorFirewallServiceEntity((String) serviceIds.get(j)));
      }
      template.set("selectedServices", services);
    }
    return template;
  }

  public TelveTorFirewallACLSetLocal getAclSet()
  {
    String setId = (String) getColumn("setId", String.class);
    // A rule outside any set gives null.
    return setId == null ? null : new TelveTorFirewallACLSetEntity(setId);
  }

  public void setAclSet(TelveTorFirewallACLSetLocal aclSet)
  {
    // Passing null takes the rule out of its set.
    setColumn("setId", aclSet == null ? null : aclSet.getSetId());
  }

  public void setSelectedServices(Collection services)
  {
    // All old links are removed first, so the given collection becomes the whole selection and an
    // empty one clears it.
    update("DELETE FROM FW_RULE_SERVICE WHERE ruleId = ?", new Object[] { key });
    for (Iterator it = services.iterator(); it.hasNext(); ) {
      update("INSERT INTO FW_RULE_SERVICE (ruleId, serviceId) VALUES (?, ?)",
          new Object[] { key, ((TelveTorFirewallServiceLocal) it.next()).getServiceId() });
    }
  }

  public static class Home implements TelveTorFirewallACLRuleLocalHome
  {
    public TelveTorFirewallACLRuleLocal create(String ruleId) throws CreateException
    {
      try {
        // Only the id is inserted; the other columns are filled later by setData or the setters.
        update("INSERT INTO FW_RULE (ruleId) VALUES (?)", new Object[] { ruleId });
      } catch (EJBException e) {
        throw new CreateException(e.getMessage());
      }
      return new TelveTorFirewallACLRuleEntity(ruleId);
    }

    public TelveTorFirewallACLRuleLocal findByPrimaryKey(String ruleId) throws FinderException
    {
      // findOne throws ObjectNotFoundException for an unknown rule id.
      return new TelveTorFirewallACLRuleEntity((String) findOne("SELECT ruleId FROM FW_RULE WHERE ruleId = ?", new Object[] { ruleId }, String.class));
    }

    public Collection findAll() throws FinderException
    {
      Vector ruleIds = queryKeys("SELECT ruleId FROM FW_RULE ORDER BY ruleId", new Object[0], String.class);
      Vector rules = new Vector();
      for (int i = 0; i < ruleIds.size(); i++) {
        rules.add(new TelveTorFirewallACLRuleEntity((String) ruleIds.get(i)));
      }
      return rules;
    }

    public void remove(Object primaryKey) throws RemoveException
    {
      // Deletes by ruleId; a rule that does not exist raises RemoveException.
      FirewallEntity.remove("FW_RULE", "ruleId", primaryKey);
    }
  }
}
