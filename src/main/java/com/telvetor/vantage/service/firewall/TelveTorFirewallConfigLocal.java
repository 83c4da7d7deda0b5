/*
 * Local EJB interface of the firewall configuration bean. Devices are addressed by a Long id. An
 * ACL set is addressed by id and byte direction, a rule by id, direction and priority, and a
 * service by id and name. Records, sets, rules and services travel as DynaBeans, and edits also
 * pass the collection of modified field names. Every operation can throw
 * TelveTorFirewallConfigException, which carries its ErrorInfo list. Several operations come as a
 * plain and a NoSync variant with the same parameters.
 */
package com.telvetor.vantage.service.firewall;

import com.telvetor.vantage.commons.TelveTorType;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import org.apache.commons.beanutils.DynaBean;

/**
 * Local interface of the firewall configuration bean, TelveTorFirewallConfigEJB.
 */
public interface TelveTorFirewallConfigLocal extends EJBLocalObject
{
  /**
   * Most operations return a boolean rather than the changed object, so callers read data back
   * through the get methods.
   */
  public boolean createFirewall(Long id) throws TelveTorFirewallConfigException;

  public boolean addACLRecord(Long id, DynaBean record) throws TelveTorFirewallConfigException;

  public DynaBean getACLRecord(Long id) throws TelveTorFirewallConfigException;

  /**
   * Paired with editACLRecord below; the two share a signature, and the Group form takes a
   * collection of ids in place of one id.
   */
  public boolean editACLRecordNoSync(Long id, DynaBean record, Collection modifiedFields) throws TelveTorFirewallConfigException;

  public boolean editACLRecord(Long id, DynaBean record, Collection modifiedFields) throws TelveTorFirewallConfigException;

  public boolean editACLRecordGroup(Collection ids, DynaBean record, Collection modifiedFields) throws TelveTorFirewallConfigException;

  public boolean removeACLRecord(Long id) throws TelveTorFirewallConfigException;

  public boolean addACLSet(Long id, DynaBean record) throws TelveTorFirewallConfigException;

  public boolean editACLSetNoSync(Long id, DynaBean modification, Collection modifiedFields) throws TelveTorFirewallConfigException;

  public boolean editACLSet(Long id, DynaBean modification, Collection modifiedFields) throws TelveTorFirewallConfigException;

  public boolean editACLSetGroup(Collection ids, DynaBean modification, Collection modifiedFields) throws TelveTorFirewallConfigException;

  /**
   * Sets are read and removed by device id plus direction, but added and edited with the direction
   * carried inside the DynaBean.
   */
  public DynaBean getACLSet(Long id, byte direction) throws TelveTorFirewallConfigException;

  public boolean removeACLSet(Long id, byte direction) throws TelveTorFirewallConfigException;

  public boolean addACLRuleNoSync(Long id, DynaBean record) throws TelveTorFirewallConfigException;

  public boolean addACLRule(Long id, DynaBean record) throws TelveTorFirewallConfigException;

  /**
   * A single rule is fetched by priority, while removal and moving take a collection of
   * priorities.
   */
  public DynaBean getACLRule(Long id, byte direction, int priority) throws TelveTorFirewallConfigException;

  public boolean editACLRuleNoSync(Long id, DynaBean modification, Collection modifiedFields) throws TelveTorFirewallConfigException;

  public boolean editACLRule(Long id, DynaBean modification, Collection modifiedFields) throws TelveTorFirewallConfigException;

  public boolean removeACLRuleNoSync(Long id, byte direction, Collection priorities) throws TelveTorFirewallConfigException;

  public boolean removeACLRule(Long id, byte direction, Collection priorities) throws TelveTorFirewallConfigException;

  /**
   * Moves several rules by step positions within one direction, downward when moveDown is true;
   * moveSingleRule below moves one rule from a source priority to a target priority.
   */
  public boolean moveACLRules(Long id, byte direction, Collection priorities, int step, boolean moveDown) throws TelveTorFirewallConfigException;

  public boolean moveSingleRule(Long id, byte direction, int source, int target) throws TelveTorFirewallConfigException;

  /**
   * Returns a default rule bean for the set of this device and direction; retrieveServiceDefault
   * takes no device id.
   */
  public DynaBean retrieveACLRuleDefault(Long id, byte direction) throws TelveTorFirewallConfigException;

  public DynaBean retrieveServiceDefault() throws TelveTorFirewallConfigException;

  /**
   * Services are added with a bean, but removed, edited and fetched by their name within the
   * device's id.
   */
  public boolean addService(Long id, DynaBean service) throws TelveTorFirewallConfigException;

  public boolean removeServiceNoSync(Long id, String name) throws TelveTorFirewallConfigException;

  public boolean removeService(Long id, String name) throws TelveTorFirewallConfigException;

  public boolean editServiceNoSync(Long id, String name, DynaBean service, Collection modifiedFields) throws TelveTorFirewallConfigException;

  public boolean editService(Long id, String name, DynaBean newService, Collection modifiedFields) throws TelveTorFirewallConfigException;

  public DynaBean getService(Long id, String name) throws TelveTorFirewallConfigException;

  public Collection getAvailableServices(Long id) throws TelveTorFirewallConfigException;

  /**
   * Takes a collection of service names and returns a collection describing them.
   */
  public Collection serviceNamesToServiceInfo(Long id, Collection serviceNames) throws TelveTorFirewallConfigException;

  public boolean deployDefaultServicePort() throws TelveTorFirewallConfigException;

  /**
   * The bean kind is chosen by the byte beanType; direction and id narrow it to one device's set.
   */
  public DynaBean getDefaultDynaBean(byte beanType, byte direction, Long id) throws TelveTorFirewallConfigException;

  /**
   * Unlike the other operations, the removeAll methods take no id.
   */
  public void removeAllACLSets() throws TelveTorFirewallConfigException;

  public void removeAllACLRecords() throws TelveTorFirewallConfigException;

  public boolean deleteFirewall(Long id) throws TelveTorFirewallConfigException;

  public Collection getDeviceDirections(Long id) throws TelveTorFirewallConfigException;

  public void removeAllACLRules() throws TelveTorFirewallConfigException;

  public void removeAllServices() throws TelveTorFirewallConfigException;

  public boolean checkRuleNum(Long id) throws TelveTorFirewallConfigException;

  public boolean checkServiceNum(Long id) throws TelveTorFirewallConfigException;

  /**
   * Takes an untyped value and an action name.
   */
  public boolean checkACLInfo(Long id, Object value, String action) throws TelveTorFirewallConfigException;

  public TelveTorType getDeviceType(Long id) throws TelveTorFirewallConfigException;

  /**
   * Tab beans are addressed by device id and an int tab number, matching the web tier's tab ids.
   */
  public DynaBean getTabDynaBean(Long id, int tab) throws TelveTorFirewallConfigException;

  public boolean editTabDynaBean(Long id, int tab, DynaBean bean) throws TelveTorFirewallConfigException;

  /**
   * Both BB methods take a device id and a BB id.
   */
  public boolean saveFirewallBB(Long deviceId, Long BBId) throws TelveTorFirewallConfigException;

  public boolean cleanSetRule(Long id, byte direction) throws TelveTorFirewallConfigException;

  public boolean applyFirewallBB(Long deviceId, Long BBId) throws TelveTorFirewallConfigException;
}
