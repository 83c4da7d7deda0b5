package com.telvetor.vantage.service.firewall;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import org.apache.commons.beanutils.DynaBean;

/**
 * A service (protocol and ports): a shared default keyed "default<name>", or a custom "*" service
 * of one id keyed by the id and 13 digits of milliseconds.
 */
public interface TelveTorFirewallServiceLocal extends EJBLocalObject
{
  public String getServiceId();

  public String getName();

  public byte getProtocol();

  public byte getPortType();

  public int getStartPort();

  public int getEndPort();

  public int getIdx();

  public void setData(DynaBean data, Collection fields);

  public DynaBean getData(DynaBean template);

  /**
   * getAclRules returns the linked rules in ruleId order, and setAclRules replaces every link of
   * this service.
   */
  public Collection getAclRules();

  public void setAclRules(Collection aclRules);
}
