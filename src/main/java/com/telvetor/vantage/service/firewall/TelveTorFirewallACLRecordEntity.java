/*
 * Maps a record, keyed by a device or BB id, to its FW_RECORD row and the ten switch and threshold
 * columns stored through the shared FirewallEntity reads and writes. The nested Home creates a row
 * from the hook bean's id and then copies the bean's other stored properties. It also finds one or
 * all records and deletes a record by its key.
 */
package com.telvetor.vantage.service.firewall;

import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

import org.apache.commons.beanutils.DynaBean;

/**
 * The ACL record entity, one row of FW_RECORD.
 */
public class TelveTorFirewallACLRecordEntity extends FirewallEntity implements TelveTorFirewallACLRecordLocal
{
  private static final String[] COLUMNS = { "firewallEn", "bypassTriangleRoute", "alertGeneralEn",
      "oneMinuteLow", "oneMinuteHigh", "maxIncompleteLow", "maxIncompleteHigh",
      "tcpMaxIncomplete", "blockingTimeEn", "blockTime" };

  TelveTorFirewallACLRecordEntity(Long id)
  {
    super("FW_RECORD", "id", id, COLUMNS);
  }

  public Long getId()
  {
    return (Long) key;
  }

  public Collection getAclSets()
  {
    // Sets are found by their recordId column and come back in setId order; a record without sets
    // gives an empty collection.
    Vector setIds = queryKeys("SELECT setId FROM FW_SET WHERE recordId = ? ORDER BY setId", new Object[] { key }, String.class);
    Vector sets = new Vector();
    for (int i = 0; i < setIds.size(); i++) {
      sets.add(new TelveTorFirewallACLSetEntity((String) setIds.get(i)));
    }
    return sets;
  }

  public static class Home implements TelveTorFirewallACLRecordLocalHome
  {
    public TelveTorFirewallACLRecordLocal create(DynaBean hook, Collection fields) throws CreateException
    {
      Long id = (Long) hook.get("id");
      try {
        // A duplicate id or any database failure arrives as EJBException and is rethrown as
        // CreateException.
        update("INSERT INTO FW_RECORD (id) VALUES (?)", new Object[] { id });
      } catch (EJBException e) {
        throw new CreateException(e.getMessage());
      }
      TelveTorFirewallACLRecordLocal record = new TelveTorFirewallACLRecordEntity(id);
      // The id is not a stored column, so only the hook's other stored properties are copied.
      record.setData(hook, fields);
      return record;
    }

    public TelveTorFirewallACLRecordLocal findByPrimaryKey(Long id) throws FinderException
    {
      // findOne throws ObjectNotFoundException when no row has this id.
      return new TelveTorFirewallACLRecordEntity((Long) findOne("SELECT id FROM FW_RECORD WHERE id = ?", new Object[] { id }, Long.class));
    }

    public Collection findAll() throws FinderException
    {
      Vector ids = queryKeys("SELECT id FROM FW_RECORD ORDER BY id", new Object[0], Long.class);
      Vector records = new Vector();
      for (int i = 0; i < ids.size(); i++) {
        records.add(new TelveTorFirewallACLRecordEntity((Long) ids.get(i)));
      }
      return records;
    }

    public void remove(Object primaryKey) throws RemoveException
    {
      FirewallEntity.remove("FW_RECORD", "id", primaryKey);
    }
  }
}
