/*
 * Local home that creates the firewall configuration bean with no arguments.
 */
package com.telvetor.vantage.service.firewall;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface TelveTorFirewallConfigLocalHome extends EJBLocalHome
{
  public TelveTorFirewallConfigLocal create() throws CreateException;
}
