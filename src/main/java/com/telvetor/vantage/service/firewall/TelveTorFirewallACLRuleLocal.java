package com.telvetor.vantage.service.firewall;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import org.apache.commons.beanutils.DynaBean;

/**
 * One rule of an ACL set, with its source and destination addresses and the services it selects.
 * getData puts the selected service locals into "selectedServices".
 */
public interface TelveTorFirewallACLRuleLocal extends EJBLocalObject
{
  public String getRuleId();

  public int getPriority();

  public void setPriority(int priority);

  public String getRuleName();

  /**
   * A direction code as in FirewallCommons.
   */
  public byte getDirection();

  public void setData(DynaBean data, Collection fields);

  public DynaBean getData(DynaBean template);

  /**
   * Null when the rule belongs to no set.
   */
  public TelveTorFirewallACLSetLocal getAclSet();

  /**
   * Null detaches the rule from its set.
   */
  public void setAclSet(TelveTorFirewallACLSetLocal aclSet);

  /**
   * Replaces the whole selection with the given service locals.
   */
  public void setSelectedServices(Collection services);
}
