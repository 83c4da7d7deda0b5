/*
 * Local home of the ACL set entity. It creates a set under a String key, finds one by that key, or
 * returns every set.
 */
package com.telvetor.vantage.service.firewall;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface TelveTorFirewallACLSetLocalHome extends EJBLocalHome
{
  public TelveTorFirewallACLSetLocal create(String setId) throws CreateException;

  public TelveTorFirewallACLSetLocal findByPrimaryKey(String setId) throws FinderException;

  public Collection findAll() throws FinderException;
}
