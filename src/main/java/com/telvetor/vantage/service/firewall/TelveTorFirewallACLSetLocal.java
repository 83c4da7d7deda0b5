package com.telvetor.vantage.service.firewall;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import org.apache.commons.beanutils.DynaBean;

/**
 * The ACL of one direction, keyed "<id>.<direction>". It belongs to a record and owns its rules.
 */
public interface TelveTorFirewallACLSetLocal extends EJBLocalObject
{
  public String getSetId();

  public byte getDirection();

  public void setData(DynaBean data, Collection fields);

  /**
   * Callers pass a fresh FirewallSet instance as the template and then replace its aclRuleGroup
   * with rule beans in priority order.
   */
  public DynaBean getData(DynaBean template);

  public Collection getAclRules();

  public void setAclRules(Collection aclRules);

  public void setAclRecord(TelveTorFirewallACLRecordLocal aclRecord);
}
