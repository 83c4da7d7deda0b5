/*
 * Local home of the service entity. It can create or find a service by key and return all
 * services. It can also find one service by a key pattern together with a name, a port range or an
 * index. findUserServices returns every service whose key matches a pattern.
 */
package com.telvetor.vantage.service.firewall;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * The key patterns of the finders are SQL LIKE patterns on the service key.
 */
public interface TelveTorFirewallServiceLocalHome extends EJBLocalHome
{
  public TelveTorFirewallServiceLocal create(String serviceId) throws CreateException;

  public TelveTorFirewallServiceLocal findByPrimaryKey(String serviceId) throws FinderException;

  public Collection findAll() throws FinderException;

  public TelveTorFirewallServiceLocal findService(String keyPattern, String name) throws FinderException;

  /**
   * The port range comes before the key pattern here, unlike the other finders.
   */
  public TelveTorFirewallServiceLocal findPortService(Integer startPort, Integer endPort, String keyPattern) throws FinderException;

  public TelveTorFirewallServiceLocal findIndexService(String keyPattern, Integer idx) throws FinderException;

  public Collection findUserServices(String keyPattern) throws FinderException;
}
