/*
 * Maps an ACL set to its FW_SET row with direction, no-match action and logging columns. Which
 * rules belong to it is kept in each rule's setId column, and its record link in its own recordId
 * column. The nested Home creates a set row by id, finds one or all sets, and deletes a set by its
 * key.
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
 * The ACL set entity, one row of FW_SET.
 */
public class TelveTorFirewallACLSetEntity extends FirewallEntity implements TelveTorFirewallACLSetLocal
{
  private static final String[] COLUMNS = { "direction", "noMatchAction", "logNoMatchEn" };

  TelveTorFirewallACLSetEntity(String setId)
  {
    super("FW_SET", "setId", setId, COLUMNS);
  }

  public String getSetId()
  {
    return (String) key;
  }

  public byte getDirection()
  {
    return ((Byte) getColumn("direction", Byte.class)).byteValue();
  }

  public Collection getAclRules()
  {
    // There is no ORDER BY, so the rules come back in whatever order the database returns them.
    Vector ruleIds = queryKeys("SELECT ruleId FROM FW_RULE WHERE setId = ?", new Object[] { key }, String.class);
    Vector rules = new Vector();
    for (int i = 0; i < ruleIds.size(); i++) {
      rules.add(new TelveTorFirewallACLRuleEntity((String) ruleIds.get(i)));
    }
    return rules;
  }

  /**
   * The given rules become this set's rules; rules of this set left out lose their set.
   */
  public void setAclRules(Collection aclRules)
  {
    // The ids are collected first so that the current members can be compared by id rather than by
    // entity object.
    Collection ruleIds = new Vector();
    for (Iterator it = aclRules.iterator(); it.hasNext(); ) {
      ruleIds.add(((TelveTorFirewallACLRuleLocal) it.next()).getRuleId());
    }
    for (Iterator it = getAclRules().iterator(); it.hasNext(); ) {
      String ruleId = ((TelveTorFirewallACLRuleLocal) it.next()).getRuleId();
      // For example, with current rules A and B and new list B and C, A's setId is cleared here
      // and then B and C are pointed at this set.
      if (!ruleIds.contains(ruleId)) {
        update("UPDATE FW_RULE SET setId = NULL WHERE ruleId = ?", new Object[] { ruleId });
      }
    }
    for (Iterator it = ruleIds.iterator(); it.hasNext(); ) {
      // Every listed rule is pointed at this set, including rules already in it or taken from
      // another set; an unknown rule id updates no row.
      update("UPDATE FW_RULE SET setId = ? WHERE ruleId = ?", new Object[] { key, it.next() });
    }
  }

  public void setAclRecord(TelveTorFirewallACLRecordLocal aclRecord)
  {
    // Passing null detaches the set from its record.
    setColumn("recordId", aclRecord == null ? null : aclRecord.getId());
  }

  public static class Home implements TelveTorFirewallACLSetLocalHome
  {
    public TelveTorFirewallACLSetLocal create(String setId) throws CreateException
    {
      try {
        update("INSERT INTO FW_SET (setId) VALUES (?)", new Object[] { setId });
      } catch (EJBException e) {
        // A duplicate set id or any database error becomes CreateException.
        throw new CreateException(e.getMessage());
      }
      return new TelveTorFirewallACLSetEntity(setId);
    }

    public TelveTorFirewallACLSetLocal findByPrimaryKey(String setId) throws FinderException
    {
      return new TelveTorFirewallACLSetEntity((String) findOne("SELECT setId FROM FW_SET WHERE setId = ?", new Object[] { setId }, String.class));
    }

    public Collection findAll() throws FinderException
    {
      Vector setIds = queryKeys("SELECT setId FROM FW_SET ORDER BY setId", new Object[0], String.class);
      Vector sets = new Vector();
      for (int i = 0; i < setIds.size(); i++) {
        sets.add(new TelveTorFirewallACLSetEntity((String) setIds.get(i)));
      }
      return sets;
    }

    public void remove(Object primaryKey) throws RemoveException
    {
      FirewallEntity.remove("FW_SET", "setId", primaryKey);
    }
  }
}
