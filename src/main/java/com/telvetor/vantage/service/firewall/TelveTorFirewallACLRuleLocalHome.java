/*
 * Local home of ACL rules: create inserts a rule row under the given id, and the finders return
 * one rule by id or every rule.
 */
package com.telvetor.vantage.service.firewall;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface TelveTorFirewallACLRuleLocalHome extends EJBLocalHome
{
  public TelveTorFirewallACLRuleLocal create(String ruleId) throws CreateException;

  public TelveTorFirewallACLRuleLocal findByPrimaryKey(String ruleId) throws FinderException;

  public Collection findAll() throws FinderException;
}
