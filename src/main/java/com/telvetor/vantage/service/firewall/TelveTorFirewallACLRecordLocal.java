package com.telvetor.vantage.service.firewall;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import org.apache.commons.beanutils.DynaBean;

/**
 * The general firewall switches of one id (tab 91). It owns the id's ACL sets.
 */
public interface TelveTorFirewallACLRecordLocal extends EJBLocalObject
{
  /**
   * The same id as the device or BB the record was created for.
   */
  public Long getId();

  /** Copies the bean's stored properties except those named in fields. */
  public void setData(DynaBean data, Collection fields);

  /** Fills the template's stored properties and returns it. */
  public DynaBean getData(DynaBean template);

  /**
   * Ordered by setId as text.
   */
  public Collection getAclSets();
}
