/*
 * Entity for one service row of FW_SERVICE. The key is held by the FirewallEntity superclass, and
 * each getter reads one named column through getColumn. The service's links to ACL rules are rows
 * of FW_RULE_SERVICE. getAclRules reads the links and wraps each rule id in a rule entity.
 * setAclRules replaces all links at once. The nested Home creates, finds and removes rows with
 * SQL, turning each found key into a new entity object.
 */
package com.telvetor.vantage.service.firewall;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * The service entity, one row of FW_SERVICE. Its links to the rules using it are rows of
 * FW_RULE_SERVICE.
 */
public class TelveTorFirewallServiceEntity extends FirewallEntity implements TelveTorFirewallServiceLocal
{
  /**
   * The FW_SERVICE columns besides the key, handed to the superclass with the table and key column
   * names.
   */
  private static final String[] COLUMNS = { "name", "protocol", "portType", "startPort", "endPort", "idx" };

  TelveTorFirewallServiceEntity(String serviceId)
  {
    super("FW_SERVICE", "serviceId", serviceId, COLUMNS);
  }

  public String getServiceId()
  {
    return (String) key;
  }

  public String getName()
  {
    return (String) getColumn("name", String.class);
  }

  public byte getProtocol()
  {
    // The column is cast to a Byte and unboxed; the numeric getters below do the same with Byte or
    // Integer.
    return ((Byte) getColumn("protocol", Byte.class)).byteValue();
  }

  public byte getPortType()
  {
    return ((Byte) getColumn("portType", Byte.class)).byteValue();
  }

  public int getStartPort()
  {
    return ((Integer) getColumn("startPort", Integer.class)).intValue();
  }

  public int getEndPort()
  {
    return ((Integer) getColumn("endPort", Integer.class)).intValue();
  }

  public int getIdx()
  {
    return ((Integer) getColumn("idx", Integer.class)).intValue();
  }

  public Collection getAclRules()
  {
    // Rule ids come back in ruleId order, so the returned rules keep that order.
    Vector ruleIds = queryKeys("SELECT ruleId FROM FW_RULE_SERVICE WHERE serviceId = ? ORDER BY ruleId", new Object[] { key }, String.class);
    Vector rules = new Vector();
    for (int i = 0; i < ruleIds.size(); i++) {
      rules.add(new TelveTorFirewallACLRuleEntity((String) ruleIds.get(i)));
    }
    return rules;
  }

  public void setAclRules(Collection aclRules)
  {
    // Replaces every link: the old rows are deleted first, then one row is inserted per rule. An
    // empty collection leaves the service linked to no rule. A null collection fails at iterator()
    // after the delete has already run.
    update("DELETE FROM FW_RULE_SERVICE WHERE serviceId = ?", new Object[] { key });
    for (Iterator it = aclRules.iterator(); it.hasNext(); ) {
      update("INSERT INTO FW_RULE_SERVICE (ruleId, serviceId) VALUES (?, ?)",
          new Object[] { ((TelveTorFirewallACLRuleLocal) it.next()).getRuleId(), key });
    }
  }

  public static class Home implements TelveTorFirewallServiceLocalHome
  {
    public TelveTorFirewallServiceLocal create(String serviceId) throws CreateException
    {
      try {
        // Inserts a row holding only the key. An EJBException from update becomes a
        // CreateException carrying its message.
        update("INSERT INTO FW_SERVICE (serviceId) VALUES (?)", new Object[] { serviceId });
      } catch (EJBException e) {
        throw new CreateException(e.getMessage());
      }
      return new TelveTorFirewallServiceEntity(serviceId);
    }

    public TelveTorFirewallServiceLocal findByPrimaryKey(String serviceId) throws FinderException
    {
      return find("SELECT serviceId FROM FW_SERVICE WHERE serviceId = ?", new Object[] { serviceId });
    }

    public Collection findAll() throws FinderException
    {
      // "%" matches every key in SQL LIKE, so this returns all services in key order.
      return findUserServices("%");
    }

    public TelveTorFirewallServiceLocal findService(String keyPattern, String name) throws FinderException
    {
      // The key pattern is matched with LIKE, so % and _ in it are wildcards; the name must match
      // exactly.
      return find("SELECT serviceId FROM FW_SERVICE WHERE serviceId LIKE ? AND name = ?", new Object[] { keyPattern, name });
    }

    public TelveTorFirewallServiceLocal findPortService(Integer startPort, Integer endPort, String keyPattern) throws FinderException
    {
      return find("SELECT serviceId FROM FW_SERVICE WHERE startPort = ? AND endPort = ? AND serviceId LIKE ?", new Object[] { startPort, endPort, keyPattern });
    }

    public TelveTorFirewallServiceLocal findIndexService(String keyPattern, Integer idx) throws FinderException
    {
      return find("SELECT serviceId FROM FW_SERVICE WHERE serviceId LIKE ? AND idx = ?", new Object[] { keyPattern, idx });
    }

    public Collection findUserServices(String keyPattern) throws FinderException
    {
      Vector serviceIds = queryKeys("SELECT serviceId FROM FW_SERVICE WHERE serviceId LIKE ? ORDER BY serviceId", new Object[] { keyPattern }, String.class);
      Vector services = new Vector();
      for (int i = 0; i < serviceIds.size(); i++) {
        services.add(new TelveTorFirewallServiceEntity((String) serviceIds.get(i)));
      }
      return services;
    }

    private TelveTorFirewallServiceLocal find(String sql, Object[] params) throws FinderException
    {
      // Wraps the key of the single matching row found by findOne in a new entity.
      return new TelveTorFirewallServiceEntity((String) findOne(sql, params, String.class));
    }

    public void remove(Object primaryKey) throws RemoveException
    {
      // Deletes the FW_SERVICE row whose serviceId equals the given key.
      FirewallEntity.remove("FW_SERVICE", "serviceId", primaryKey);
    }
  }
}
