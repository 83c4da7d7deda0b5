package com.telvetor.vantage.service.firewall;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import org.apache.commons.beanutils.DynaBean;

public interface TelveTorFirewallACLRecordLocalHome extends EJBLocalHome
{
  /** Creates the record of the hook's id and sets it from the hook except for fields. */
  public TelveTorFirewallACLRecordLocal create(DynaBean hook, Collection fields) throws CreateException;

  /**
   * Throws ObjectNotFoundException when no record has the id.
   */
  public TelveTorFirewallACLRecordLocal findByPrimaryKey(Long id) throws FinderException;

  /**
   * An empty collection when no record exists.
   */
  public Collection findAll() throws FinderException;
}
