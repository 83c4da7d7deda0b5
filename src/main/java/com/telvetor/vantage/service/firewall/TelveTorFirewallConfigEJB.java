/*
 * Stores and edits a device's firewall: one ACL record per id, one ACL set per id and direction,
 * rules ordered by priority inside each set, and port services that rules pick by name. Most edits
 * come as a NoSync method that only changes stored entities, plus a wrapper that then calls
 * syncDeviceFirewall. That call flags the changed tab on the device and may ask VantageComMgrLocal
 * to sync it. createFirewall must run first for an id, because sets need the record and rules need
 * their set. getTabDynaBean and editTabDynaBean convert between stored beans and a grouped CS
 * form. saveFirewallBB and applyFirewallBB copy firewalls between ids.
 */
package com.telvetor.vantage.service.firewall;

import com.goaliest.rm.EJBHomeFactory;
import com.telvetor.vantage.com.VantageComMgrLocal;
import com.telvetor.vantage.com.VantageComMgrLocalHome;
import com.telvetor.vantage.commons.CommonFunc;
import com.telvetor.vantage.commons.ConstantInfo;
import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.commons.SystemEnvironmentVariables;
import com.telvetor.vantage.commons.TelveTorDeviceRule;
import com.telvetor.vantage.commons.TelveTorStatus;
import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.comserver.commons.com.info.FirewallRecord;
import com.telvetor.vantage.comserver.commons.com.info.FirewallSet;
import com.telvetor.vantage.comserver.commons.com.info.FirewallSetSubIP;
import com.telvetor.vantage.comserver.commons.com.info.FirewallSetSubRule;
import com.telvetor.vantage.comserver.commons.com.info.FirewallSetSubService;
import com.telvetor.vantage.comserver.commons.com.info.IpAddressField;
import com.telvetor.vantage.comserver.commons.com.info.PortField;
import com.telvetor.vantage.config.DefaultBean;
import com.telvetor.vantage.config.TelveTorDeviceConfigException;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocal;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocalHome;
import com.telvetor.vantage.config.TelveTorDeviceLocal;
import com.telvetor.vantage.config.bean.ConfigHook;
import com.telvetor.vantage.service.log.LogHelper;

import java.io.File;
import java.io.FileReader;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;

/**
 * Session bean whose only field is the logger, so no state is kept between calls and every method
 * looks up the entity homes it needs each time it runs. The lifecycle callbacks below are empty.
 */
public class TelveTorFirewallConfigEJB implements SessionBean
{
  /**
   * Action types for syncDeviceFirewall and bean types for getDefaultDynaBean. ACLRECORD flags tab
   * 91, ACLSET flags the tab of one direction, and ACLSETS flags the tabs of a collection of
   * directions. ACLRULE and SERVICE are only used as getDefaultDynaBean types.
   */
  public static final byte ACLRECORD = 0;
  public static final byte ACLSET = 1;
  public static final byte ACLRULE = 2;
  public static final byte SERVICE = 3;
  public static final byte ACLSETS = 4;
  /**
   * Appended to an id to form the owner key passed to the service finders for user services, as in
   * findService, getUserServices, findServiceByIndex and findServiceByPort. Default services are
   * found with the key "default%" instead.
   */
  private static final String KEY_PADDING = "_____________";
  Logger logger;

  public TelveTorFirewallConfigEJB()
  {
    this.logger = Logger.getLogger(getClass());
  }

  public void ejbCreate() {
  }
  public void ejbRemove() {
  }

  public void ejbActivate() {
  }

  public void ejbPassivate() {
  }

  public void setSessionContext(SessionContext sessionContext) {
  }

  /**
   * Builds the firewall for an id in a fixed order: the record, then one set per device direction,
   * then the shared default services, then the default rules. The order matters because addACLSet
   * needs the record, and default rules need their sets and resolve their service names against
   * the defaults deployed just before. A step that reports false makes this return false with the
   * earlier steps already stored.
   */
  public boolean createFirewall(Long id) throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.createFirewall");
    try {
      Collection fullTabs = DefaultBean.getFullTabs(getDeviceType(id).getLabel());
      // Device types whose full tab list lacks tab 91 get no firewall, and false here is a normal
      // result, not an error.
      if (!fullTabs.contains(new Integer(91)))
      {
        return false;
      }

      // The default record comes from DefaultBean for this device type and tab 91, not from
      // getDefaultDynaBean; getDeviceType is called a second time to get the label.
      DynaBean aclRecordBB = DefaultBean.setDefault(getDeviceType(id).getLabel(), 91);
      if (!addACLRecord(id, aclRecordBB))
      {
        return false;
      }

      if (!addDefaultSets(id))
      {
        return false;
      }

      if (!deployDefaultServicePort())
      {
        return false;
      }

      addDefaultRules(id);
    } catch (TelveTorFirewallConfigException e) {
      e.addError(new ErrorInfo(6, "createFirewall"));
      throw e;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.FirewallTest : " + ex.getMessage(), ex);
      TelveTorFirewallConfigException exception = new TelveTorFirewallConfigException(ex.getMessage());
      exception.addError(new ErrorInfo(6, "createFirewall"));
      throw exception;
    }
    this.logger.debug("Exit TelveTorFirewallConfigEJB.createFirewall");return true;
  }

  /**
   * For each direction of the device type, takes the DefaultBean set for that direction's tab and
   * adds each rule of its aclRuleGroup without syncing. Any failure, such as exceeding the device
   * rule limit, stops the loop and is rethrown as a new exception carrying only the message, with
   * rules added so far kept.
   */
  private void addDefaultRules(Long id)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.addDefaultRules");
    try {
      TelveTorType deviceType = getDeviceType(id);
      Collection directions = getDeviceDirections(id);
      for (Iterator it = directions.iterator(); it.hasNext(); ) {
        byte direction = ((Byte)it.next()).byteValue();
        // When DefaultBean gives no set bean for the direction's tab, that direction is skipped
        // and gets no default rules.
        DynaBean set = DefaultBean.setDefault(deviceType.getLabel(), directionToTabId(direction));
        if (set == null)
        {
          continue;
        }
        Collection aclRules = (Collection)set.get("aclRuleGroup");

        for (Iterator ruleIt = aclRules.iterator(); ruleIt.hasNext(); )
        {
          DynaBean aclRule = (DynaBean)ruleIt.next();

          addACLRuleNoSync(id, aclRule);
        }
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.addDefaultRules");
    }
    catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.addDefaultRules : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Creates one ACL set per device direction from the DefaultBean set for that direction's tab.
   * Inside addACLSet the bean's own direction field, not the loop value, decides the set key. The
   * boolean from addACLSet is not checked, so this returns true unless something throws, for
   * example a set that already exists.
   */
  private boolean addDefaultSets(Long id)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.addDefaultSets");
    try {
      TelveTorType deviceType = getDeviceType(id);
      Collection directions = getDeviceDirections(id);
      for (Iterator it = directions.iterator(); it.hasNext(); ) {
        byte direction = ((Byte)it.next()).byteValue();
        DynaBean set = DefaultBean.setDefault(deviceType.getLabel(), directionToTabId(direction));
        if (set != null) {
          addACLSet(id, set);
        }
      }
    }
    catch (Exception ex)
    {
      this.logger.error("TelveTorFirewallConfigEJB.addDefaultSets : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
    return true;
  }

  /**
   * Every home lookup goes through here, so any lookup failure surfaces as a
   * TelveTorFirewallConfigException carrying the original message.
   */
  private Object lookupHome(String homeInterface)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getTelveTorFirewallLocalHome");
    try
    {
      // The home is returned as Object; each caller casts it to the home interface named by the
      // string it passed.
      return EJBHomeFactory.getInstance().lookUpHome(homeInterface);
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getTelveTorFirewallLocalHome : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    } finally {
      this.logger.debug("Exit TelveTorFirewallConfigEJB.getTelveTorFirewallLocalHome");
    }
  }

  /**
   * Creates the one ACL record keyed by id. A second call for the same id fails with error 1 on
   * addACLRecord.id followed by error 6. The entity is created from a ConfigHook bean holding only
   * id, and the given record's fields are written afterwards through setData.
   */
  public boolean addACLRecord(Long id, DynaBean record)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.addACLRecord");
    // One exception object gathers the error entries: the duplicate path throws it, and the first
    // catch below receives that same object and adds error 6 to it.
    TelveTorFirewallConfigException exception = new TelveTorFirewallConfigException();
    try {
      // The same empty field list is passed to both create and setData.
      Vector fields = new Vector();

      TelveTorFirewallACLRecordLocal recordLocal = findACLRecord(id);
      if (recordLocal != null)
      {
        exception.addError(new ErrorInfo(1, "addACLRecord.id"));
        throw exception;
      }

      TelveTorFirewallACLRecordLocalHome home = (TelveTorFirewallACLRecordLocalHome)lookupHome("TelveTorFirewallACLRecordLocal");

      DynaBean hook = new ConfigHook().getInstance();
      hook.set("id", id);
      recordLocal = home.create(hook, fields);
      recordLocal.setData(record, fields);

      this.logger.info("ACL Record id=" + id + " is saved in Database!");
    } catch (TelveTorFirewallConfigException e) {
      e.addError(new ErrorInfo(6, "addACLRecord"));
      throw e;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.addACLRecord : " + ex.getMessage(), ex);
      exception.addError(new ErrorInfo(6, "addACLRecord"));
      throw exception;
    }
    this.logger.debug("Exit TelveTorFirewallConfigEJB.addACLRecord");return true;
  }

  /**
   * Returns null when no record exists for id; otherwise the entity copies its data into a fresh
   * FirewallRecord bean.
   */
  public DynaBean getACLRecord(Long id)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getACLRecord");
    try {
      TelveTorFirewallACLRecordLocal recordLocal = findACLRecord(id);
      if (recordLocal == null)
        return null;
      FirewallRecord commonRecord = new FirewallRecord();
      DynaBean record = recordLocal.getData(commonRecord.getInstance());

      this.logger.debug("Exit TelveTorFirewallConfigEJB.getACLRecord");
      return record;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getACLRecord : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Writes record onto the existing ACL record and returns false when there is none, without
   * flagging the device. A null modifiedFields becomes an empty list before setData, and the
   * caller's list object is passed through otherwise.
   */
  public boolean editACLRecordNoSync(Long id, DynaBean record, Collection modifiedFields)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.editACLRecordNoSync");
    try {
      TelveTorFirewallACLRecordLocal recordLocal = findACLRecord(id);

      if (recordLocal == null)
      {
        return false;
      }

      if (modifiedFields == null) {
        modifiedFields = new Vector();
      }
      recordLocal.setData(record, modifiedFields);
      this.logger.info("ACL Record id=" + id + "is edited successful!");
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.editACLRecordNoSync : " + ex.getMessage(), ex);
      TelveTorFirewallConfigException exception = new TelveTorFirewallConfigException(ex.getMessage());
      exception.addError(new ErrorInfo(7, "editACLRecordNoSync"));
      throw exception;
    }
    this.logger.debug("Exit TelveTorFirewallConfigEJB.editACLRecordNoSync");return true;
  }

  /**
   * After a successful edit, flags tab 91 through syncDeviceFirewall, passing a direction of 0
   * that the ACLRECORD branch never reads, then writes an audit log entry. The device name in that
   * entry is the id in hexadecimal, for example id 255 gives "ff". A logging failure is thrown
   * after the record has already been saved and synced.
   */
  public boolean editACLRecord(Long id, DynaBean record, Collection modifiedFields)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.editACLRecord");
    if (editACLRecordNoSync(id, record, modifiedFields)) {
      syncDeviceFirewall(id, new Byte((byte)0), ACLRECORD);
      this.logger.debug("Exit TelveTorFirewallConfigEJB.editACLRecord");
      String deviceName = Long.toHexString(id.longValue());
      try {
        LogHelper.log("Device Manager", "Device configuration", "change data " + CommonFunc.getMsgByTab(91) + "(MAC:" + deviceName + ")", "");
      }
      catch (Exception ex) {
        this.logger.error("TelveTorFirewallConfigEJB.editACLRecord : " + ex.getMessage(), ex);
        throw new TelveTorFirewallConfigException(ex.getMessage());
      }

      return true;
    }
    this.logger.debug("Exit TelveTorFirewallConfigEJB.editACLRecord");
    return false;
  }

  /**
   * Applies one record and field list to every id, carrying on past ids that have no record.
   * Returns false for a null or empty list, or when any id returned false. An exception stops the
   * loop, leaving earlier ids edited and synced.
   */
  public boolean editACLRecordGroup(Collection ids, DynaBean record, Collection modifiedFields)
    throws TelveTorFirewallConfigException
  {
    boolean result = true;
    if ((ids == null) || (ids.size() == 0))
    {
      return false;
    }
    for (Iterator it = ids.iterator(); it.hasNext(); )
    {
      Long id = (Long)it.next();

      if (!editACLRecord(id, record, modifiedFields))
      {
        result = false;
      }
    }
    return result;
  }

  /**
   * Removes the record by primary key through the home. A RemoveException becomes error 8 with its
   * message; any other failure is wrapped with its message only.
   */
  public boolean removeACLRecord(Long id)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.removeACLRecord");
    try {
      TelveTorFirewallACLRecordLocalHome home = (TelveTorFirewallACLRecordLocalHome)lookupHome("TelveTorFirewallACLRecordLocal");

      home.remove(id);
      this.logger.info("Removing ACL Record Success!");
      this.logger.debug("Exit TelveTorFirewallConfigEJB.removeACLRecord");
      return true;
    }
    catch (RemoveException ex) {
      this.logger.error("TelveTorFirewallConfigEJB.removeACLRecord : can't remove this row! caused by" + ex.getMessage(), ex);
      TelveTorFirewallConfigException exception = new TelveTorFirewallConfigException(ex.getMessage());
      exception.addError(new ErrorInfo(8, "removeACLRecord"));
      throw exception;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.removeACLRecord : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * A FinderException from findByPrimaryKey turns into null, so callers test for null instead of
   * catching; lookup or other failures are rethrown wrapped.
   */
  private TelveTorFirewallACLRecordLocal findACLRecord(Long id)
    throws TelveTorFirewallConfigException
  {
    try
    {
      TelveTorFirewallACLRecordLocalHome home = (TelveTorFirewallACLRecordLocalHome)lookupHome("TelveTorFirewallACLRecordLocal");

      return home.findByPrimaryKey(id);
    } catch (FinderException ex) {
      return null;
    } catch (Exception ex) {
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Creates the set for id and the record's direction and links it to the ACL record. Returns
   * false when the record is missing; an existing set for that direction throws error 1 then error
   * 6. The key is id, a dot and the direction, for example id 5 and direction 7 give "5.7", the
   * same form findACLSet and removeACLSet build.
   */
  public boolean addACLSet(Long id, DynaBean record)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.addACLSet");
    TelveTorFirewallConfigException exception = new TelveTorFirewallConfigException();
    try {
      byte direction = ((Byte)record.get("direction")).byteValue();

      Collection modifiedFields = new Vector();
      // editACLSetNoSync adds the same field name, so set writes from both paths are given
      // aclRuleGroup in their field list.
      modifiedFields.add("aclRuleGroup");
      TelveTorFirewallACLRecordLocal recordLocal = findACLRecord(id);
      if (recordLocal == null)
      {
        return false;
      }

      String setId = id.toString() + "." + new Byte(direction).toString();
      TelveTorFirewallACLSetLocal setLocal = findACLSet(id, direction);
      if (setLocal != null)
      {
        exception.addError(new ErrorInfo(1, "addACLSet.ACLSet"));
        throw exception;
      }

      TelveTorFirewallACLSetLocalHome home = (TelveTorFirewallACLSetLocalHome)lookupHome("TelveTorFirewallACLSetLocal");

      // The direction is written back as a Byte made from the value read at the start, so the
      // stored field matches the key.
      record.set("direction", new Byte(direction));
      setLocal = home.create(setId);
      setLocal.setData(record, modifiedFields);
      // The link to the record is what getCurrentACLRuleCount and saveFirewallBB later follow
      // through getAclSets to reach this set.
      setLocal.setAclRecord(recordLocal);

      this.logger.debug("ACL Set setId=" + setLocal.getSetId() + " id=" + id + " is saved in Database!");
    } catch (TelveTorFirewallConfigException e) {
      e.addError(new ErrorInfo(6, "addACLSet"));
      throw e;
    }
    catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.addACLSet : " + ex.getMessage(), ex);
      exception.addError(new ErrorInfo(6, "addACLSet"));
      throw exception;
    }

    this.logger.debug("Exit TelveTorFirewallConfigEJB.addACLSet");
    return true;
  }

  /**
   * Finds the set from id and the direction held in modification, so direction selects the target
   * and is not itself changed here. Returns false when no set exists. aclRuleGroup is appended to
   * modifiedFields when absent, which alters a list the caller passed in.
   */
  public boolean editACLSetNoSync(Long id, DynaBean modification, Collection modifiedFields)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.editACLSetNoSync");
    try {
      byte direction = ((Byte)modification.get("direction")).byteValue();
      TelveTorFirewallACLSetLocal setLocal = findACLSet(id, direction);

      if (setLocal == null)
      {
        return false;
      }

      if (modifiedFields == null) {
        modifiedFields = new Vector();
      }

      if (!modifiedFields.contains("aclRuleGroup")) {
        modifiedFields.add("aclRuleGroup");
      }
      setLocal.setData(modification, modifiedFields);
      this.logger.debug("Exit TelveTorFirewallConfigEJB.editACLSetNoSync");
      this.logger.debug("ACL Set id=" + setLocal.getSetId() + "is edited successful!");
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.editACLSetNoSync : " + ex.getMessage(), ex);
      TelveTorFirewallConfigException exception = new TelveTorFirewallConfigException(ex.getMessage());
      exception.addError(new ErrorInfo(7, "editACLSet"));
      throw exception;
    }
    return true;
  }

  /**
   * Syncs the tab for the direction in modification, only after the edit succeeded.
   */
  public boolean editACLSet(Long id, DynaBean modification, Collection modifiedFields)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.editACLSet");
    if (editACLSetNoSync(id, modification, modifiedFields)) {
      syncDeviceFirewall(id, (Byte)modification.get("direction"), ACLSET);
      this.logger.debug("Exit TelveTorFirewallConfigEJB.editACLSet");
      return true;
    }
    this.logger.debug("Exit TelveTorFirewallConfigEJB.editACLSet");
    return false;
  }

  /**
   * Applies one modification to the set of the same direction under every id, carrying on past ids
   * without that set. Returns false for a null or empty list or when any edit returned false; an
   * exception stops the loop with earlier ids edited and synced.
   */
  public boolean editACLSetGroup(Collection ids, DynaBean modification, Collection modifiedFields)
    throws TelveTorFirewallConfigException
  {
    boolean result = true;
    if ((ids == null) || (ids.size() == 0))
    {
      return false;
    }
    for (Iterator it = ids.iterator(); it.hasNext(); )
    {
      Long id = (Long)it.next();

      if (!editACLSet(id, modification, modifiedFields))
      {
        result = false;
      }
    }
    return result;
  }

  /**
   * Builds the set bean and fills aclRuleGroup with full rule beans in ascending priority. Each
   * rule is read again by priority through getACLRule, which adds available service names and
   * turns selected services into names. Returns null when the set is missing.
   */
  public DynaBean getACLSet(Long id, byte direction)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getACLSet");
    try {
      TelveTorFirewallACLSetLocal setLocal = findACLSet(id, direction);
      if (setLocal == null)
        return null;
      FirewallSet commonSet = new FirewallSet();
      DynaBean set = setLocal.getData(commonSet.getInstance());
      Vector acls = new Vector();
      // sortACLRuleLocals returns the set's rules ordered by priority; null entries are then
      // skipped.
      Vector sortedRules = sortACLRuleLocals(setLocal.getAclRules());
      for (int j = 0; j < sortedRules.size(); j++) {
        TelveTorFirewallACLRuleLocal ruleLocal = (TelveTorFirewallACLRuleLocal)sortedRules.get(j);
        if (ruleLocal == null)
        {
          continue;
        }

        acls.add(getACLRule(id, direction, ruleLocal.getPriority()));
      }
      set.set("aclRuleGroup", acls);
      this.logger.debug("Exit TelveTorFirewallConfigEJB.getACLSet");
      return set;
    }
    catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getACLSet : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Removes by the same "id.direction" key that addACLSet builds, for example "5.7". A
   * RemoveException becomes error 8; other failures are wrapped with their message.
   */
  public boolean removeACLSet(Long id, byte direction)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.removeACLSet");
    try {
      String setId = id.toString() + "." + new Byte(direction).toString();
      TelveTorFirewallACLSetLocalHome home = (TelveTorFirewallACLSetLocalHome)lookupHome("TelveTorFirewallACLSetLocal");

      home.remove(setId);
      this.logger.debug("Exit TelveTorFirewallConfigEJB.removeACLSet");
      return true;
    }
    catch (RemoveException ex) {
      this.logger.error("TelveTorFirewallConfigEJB.removeACLSet : can't remove this row! caused by" + ex.getMessage(), ex);
      TelveTorFirewallConfigException exception = new TelveTorFirewallConfigException(ex.getMessage());
      exception.addError(new ErrorInfo(8, "removeACLSet"));
      throw exception;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.removeACLSet : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Looks up the key id, dot, direction, for example id 12 and direction 3 give "12.3"; a
   * FinderException means no such set and gives null.
   */
  private TelveTorFirewallACLSetLocal findACLSet(Long id, byte direction)
    throws TelveTorFirewallConfigException
  {
    try
    {
      TelveTorFirewallACLSetLocalHome home = (TelveTorFirewallACLSetLocalHome)lookupHome("TelveTorFirewallACLSetLocal");

      return home.findByPrimaryKey(id.toString() + "." + new Byte(direction).toString());
    } catch (FinderException ex) {
      return null;
    } catch (Exception ex) {
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Adds one rule to the set of the record's direction without flagging the device. Checks run in
   * this order: device-wide free space (error 11), set existence (false), unique rule name within
   * the set (error 600), then a clash on priority (error 1). Validation errors pass out unchanged,
   * and other failures become error 6 without their message.
   */
  public boolean addACLRuleNoSync(Long id, DynaBean record)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.addACLRuleNoSync");
    TelveTorFirewallConfigException exception = new TelveTorFirewallConfigException();
    try {
      byte direction = ((Byte)record.get("direction")).byteValue();

      Collection modifiedFields = new Vector();
      modifiedFields.add("availableServices");
      modifiedFields.add("selectedServices");
      modifiedFields.add("maxRuleNum");
      TelveTorFirewallServiceLocal service = null;
      // Free space is counted across the whole device: the rule limit minus the rules in all sets
      // of the record. Example: a limit of 20 with 20 rules stored gives 0 and error 11. With no
      // record the count is -1, so the space becomes the limit plus one.
      int freeSpace = getMaxRuleNum(id) - getCurrentACLRuleCount(id);

      if (freeSpace <= 0) {
        this.logger.error("Current space is " + freeSpace + ".No enough space");
        exception.addError(new ErrorInfo(11, "addACLRule.maxRuleNum"));
        throw exception;
      }
      TelveTorFirewallACLSetLocal setLocal = findACLSet(id, direction);
      // The space test runs first, so a device that is full reports error 11 even when the set is
      // missing.
      if (setLocal == null)
      {
        return false;
      }

      String setId = setLocal.getSetId();
      Collection ruleLocals = null;
      int currentRuleCount = 0;
      ruleLocals = setLocal.getAclRules();

      if (hasSameRuleName(ruleLocals, record, null)) {
        TelveTorFirewallConfigException e = new TelveTorFirewallConfigException();
        e.addError(new ErrorInfo(600, "rule name is duplicate"));
        throw e;
      }

      // The count is taken after the name check; hasSameRuleName treats a null rule collection as
      // no clash.
      if (ruleLocals != null)
      {
        currentRuleCount = ruleLocals.size();
      }

      // Priority -1 in the record means append. Example: a set holding 3 rules gives the new rule
      // priority 4. The clash check below tests the rule's priority, so a priority already taken is
      // refused.
      int priority = currentRuleCount + 1;

      if (((Integer)record.get("priority")).intValue() == -1)
      {
        record.set("priority", new Integer(priority));
      }

      // Rule keys are the set key, a dot and the current time in milliseconds, for example
      // "5.7.1234567890123". On a clash with a rule of the set it is rebuilt until no rule holds it.
      String ruleId = setId + "." + new Long(System.currentTimeMillis()).toString();
      while (ruleLocals != null && getRuleIDs(ruleLocals).contains(ruleId))
      {
        ruleId = setId + "." + new Long(System.currentTimeMillis()).toString();
      }

      TelveTorFirewallACLRuleLocalHome home = (TelveTorFirewallACLRuleLocalHome)lookupHome("TelveTorFirewallACLRuleLocal");

      TelveTorFirewallACLRuleLocal ruleLocal = null;

      // findACLRule reads the set again by id and direction and compares stored priorities; with a
      // caller-given priority, existing rules are never shifted to make room.
      ruleLocal = findACLRule(id, direction, ((Integer)record.get("priority")).intValue());
      if (ruleLocal != null)
      {
        exception.addError(new ErrorInfo(1, "addACLRule.priority"));
        throw exception;
      }
      // The rule is created and linked to its set before services are attached, so
      // setSelectedServices acts on a stored rule.
      ruleLocal = home.create(ruleId);
      ruleLocal.setData(record, modifiedFields);
      ruleLocal.setAclSet(setLocal);

      TelveTorFirewallServiceLocalHome serviceHome = (TelveTorFirewallServiceLocalHome)lookupHome("TelveTorFirewallServiceLocal");

      // Each name goes through findService, so names starting with "*" resolve among this id's
      // services and other names among the default services; names with no match are dropped.
      Collection serviceNames = (Collection)record.get("selectedServices");
      Collection services = new Vector();
      if (serviceNames != null) {
        for (Iterator it = serviceNames.iterator(); it.hasNext(); )
        {
          String serviceName = (String)it.next();
          service = findService(id, serviceName);

          if (service == null)
          {
            continue;
          }

          services.add(service);
        }
      }

      // An empty collection is stored when selectedServices is null or none of its names resolve.
      ruleLocal.setSelectedServices(services);

      this.logger.debug("ACL Rule Id= " + ruleLocal.getRuleId() + " priority= " + ruleLocal.getPriority() + " is saved in database!");
      this.logger.debug("Exit TelveTorFirewallConfigEJB.addACLRuleNoSync");
    } catch (TelveTorFirewallConfigException e) {
      throw e;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.addACLRuleNoSync : " + ex.getMessage(), ex);
      exception.addError(new ErrorInfo(6, "addACLRuleNoSync"));
      throw exception;
    }
    return true;
  }

  /**
   * Flags only the tab of the rule's direction, and only after the rule is saved.
   */
  public boolean addACLRule(Long id, DynaBean record)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.addACLRule");
    if (addACLRuleNoSync(id, record)) {
      syncDeviceFirewall(id, (Byte)record.get("direction"), ACLSET);
      this.logger.debug("Exit TelveTorFirewallConfigEJB.addACLRule");
      return true;
    }
    this.logger.debug("Exit TelveTorFirewallConfigEJB.addACLRule");
    return false;
  }

  /**
   * Returns null when no rule in the set has that priority. The entity's selectedServices hold
   * service entities, replaced here by their names, and availableServices lists every user and
   * default service name for id. A missing set surfaces as a wrapped exception from findACLRule.
   */
  public DynaBean getACLRule(Long id, byte direction, int priority)
    throws TelveTorFirewallConfigException
  {
    try
    {
      if (this.logger.isInfoEnabled()) {
        this.logger.info("getACLRule, id: " + id + ", direction: " + direction + ", priority: " + priority);
      }
      TelveTorFirewallACLRuleLocal ruleLocal = findACLRule(id, direction, priority);
      if (ruleLocal == null) {
        this.logger.info("get rule local is null");
        return null;
      }
      FirewallSetSubRule commonRule = new FirewallSetSubRule();
      DynaBean rule = ruleLocal.getData(commonRule.getInstance());
      rule.set("availableServices", getAvailableServices(id));
      rule.set("selectedServices", serviceLocalsToServiceNames((Collection)rule.get("selectedServices")));

      return rule;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getACLSet : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Finds the rule by the direction and priority in modification, so priority picks which rule is
   * edited and is not changed here; moveACLRules changes priorities. The name check passes the
   * rule's own primary key, so keeping its current name is allowed. Selected services are replaced
   * by the names in modification, with unknown names dropped.
   */
  public boolean editACLRuleNoSync(Long id, DynaBean modification, Collection modifiedFields)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.editACLRuleNoSync");
    try {
      byte direction = ((Byte)modification.get("direction")).byteValue();
      int priority = ((Integer)modification.get("priority")).intValue();

      TelveTorFirewallACLRuleLocal ruleLocal = findACLRule(id, direction, priority);
      if (ruleLocal == null)
      {
        return false;
      }

      if (hasSameRuleName(ruleLocal.getAclSet().getAclRules(), modification, ruleLocal.getPrimaryKey())) {
        TelveTorFirewallConfigException e = new TelveTorFirewallConfigException();
        e.addError(new ErrorInfo(600, "rule name is duplicate"));
        throw e;
      }

      if (modifiedFields == null) {
        modifiedFields = new Vector();
      }
      // These three field names are added when absent, altering a caller-supplied list, so edits
      // and adds give setData the same service fields.
      if (!modifiedFields.contains("availableServices")) {
        modifiedFields.add("availableServices");
      }
      if (!modifiedFields.contains("selectedServices")) {
        modifiedFields.add("selectedServices");
      }
      if (!modifiedFields.contains("maxRuleNum")) {
        modifiedFields.add("maxRuleNum");
      }
      ruleLocal.setData(modification, modifiedFields);
      Collection serviceLocals = serviceNamesToServiceLocals(id, (Collection)modification.get("selectedServices"));

      ruleLocal.setSelectedServices(serviceLocals);

      this.logger.debug("ACL Rule id=" + ruleLocal.getRuleId() + "priority=" + ruleLocal.getPriority() + "is edited successful!");
      this.logger.debug("Exit TelveTorFirewallConfigEJB.editACLRuleNoSync");
    }
    catch (TelveTorFirewallConfigException e) {
      throw e;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.editACLRuleNoSync : " + ex.getMessage(), ex);
      TelveTorFirewallConfigException exception = new TelveTorFirewallConfigException(ex.getMessage());
      exception.addError(new ErrorInfo(7, "editACLRule"));
      throw exception;
    }
    return true;
  }

  /**
   * Syncs the direction's tab only when the rule was found and edited.
   */
  public boolean editACLRule(Long id, DynaBean modification, Collection modifiedFields)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.editACLRule");
    if (editACLRuleNoSync(id, modification, modifiedFields)) {
      syncDeviceFirewall(id, (Byte)modification.get("direction"), ACLSET);
      this.logger.debug("Exit TelveTorFirewallConfigEJB.editACLRule");
      return true;
    }
    this.logger.debug("Exit TelveTorFirewallConfigEJB.editACLRule");
    return false;
  }

  /**
   * Removes the rules whose priorities are listed and renumbers the rest from 1 with no gaps,
   * keeping their order. Example: priorities 1 to 5 with {2, 4} removed leave old 1, 3, 5 as 1, 2,
   * 3. Listed priorities that match no rule are ignored, and the list must hold Integer values for
   * contains to match.
   */
  public boolean removeACLRuleNoSync(Long id, byte direction, Collection priorities)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.removeACLRuleNoSync");
    try {
      TelveTorFirewallACLSetLocal setLocal = findACLSet(id, direction);

      if (setLocal == null)
      {
        return false;
      }

      // A sorted copy keeps the renumbering in the old order; it.remove() drops a rule from that
      // copy before its entity is removed.
      Vector oldRuleLocals = sortACLRuleLocals(setLocal.getAclRules());
      for (Iterator it = oldRuleLocals.iterator(); it.hasNext(); ) {
        TelveTorFirewallACLRuleLocal ruleLocal = (TelveTorFirewallACLRuleLocal)it.next();
        if (priorities.contains(new Integer(ruleLocal.getPriority())))
        {
          it.remove();
          ruleLocal.remove();
        }
      }
      // expectedPriority rises by one per surviving rule, so the n-th survivor gets priority n; a
      // priority is written only when it differs.
      int expectedPriority = 1;
      for (Iterator it = oldRuleLocals.iterator(); it.hasNext(); expectedPriority++) {
        TelveTorFirewallACLRuleLocal ruleLocal = (TelveTorFirewallACLRuleLocal)it.next();
        if (expectedPriority != ruleLocal.getPriority())
        {
          ruleLocal.setPriority(expectedPriority);
        }
      }

      // The set's rule collection is replaced by the surviving, renumbered rules.
      setLocal.setAclRules(oldRuleLocals);
      this.logger.debug("Exit TelveTorFirewallConfigEJB.removeACLRuleNoSync");
    } catch (RemoveException ex) {
      this.logger.error("TelveTorFirewallConfigEJB.removeACLRuleNoSync : can't remove this row! caused by" + ex.getMessage(), ex);
      TelveTorFirewallConfigException exception = new TelveTorFirewallConfigException(ex.getMessage());
      exception.addError(new ErrorInfo(8, "removeACLRule"));
      throw exception;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.removeACLRuleNoSync : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
    return true;
  }

  /**
   * Syncs the direction's tab once after all listed rules are removed and the rest renumbered.
   */
  public boolean removeACLRule(Long id, byte direction, Collection priorities)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.removeACLRule");
    if (removeACLRuleNoSync(id, direction, priorities)) {
      syncDeviceFirewall(id, new Byte(direction), ACLSET);
      this.logger.debug("Exit TelveTorFirewallConfigEJB.removeACLRule");
      return true;
    }
    this.logger.debug("Exit TelveTorFirewallConfigEJB.removeACLRule");
    return false;
  }

  /**
   * Scans the set's rules for the first with the given priority and returns null when none matches
   * or the set has no rules. The set must exist: a missing set surfaces as a wrapped exception,
   * not as null.
   */
  private TelveTorFirewallACLRuleLocal findACLRule(Long id, byte direction, int priority)
    throws TelveTorFirewallConfigException
  {
    try
    {
      TelveTorFirewallACLSetLocal setLocal = findACLSet(id, direction);
      Collection ruleLocals = setLocal.getAclRules();
      if (ruleLocals.isEmpty())
        return null;
      for (Iterator it = ruleLocals.iterator(); it.hasNext(); ) {
        TelveTorFirewallACLRuleLocal ruleLocal = (TelveTorFirewallACLRuleLocal)it.next();
        if (ruleLocal == null)
        {
          continue;
        }

        if (ruleLocal.getPriority() == priority)
        {
          return ruleLocal;
        }
      }
    } catch (Exception ex) {
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
    return null;
  }

  /**
   * Moves the rules at the given priorities by step places, up toward 1 or down toward the end.
   * The other rules then fill the unused priorities from 1 upward in their old order, and the
   * direction's tab is synced. Example: five rules, moving {4} up by 2, puts rule 4 at 2, while
   * rules 1, 2, 3 and 5 take 1, 3, 4 and 5. Returns false when the set is missing or has no rules.
   */
  public boolean moveACLRules(Long id, byte direction, Collection priorities, int step, boolean moveDown)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.moveACLRules");
    try {
      Vector recordedLocals = new Vector();
      TreeSet emptyPriorities = new TreeSet();
      TelveTorFirewallACLSetLocal setLocal = findACLSet(id, direction);
      if (setLocal == null)
      {
        return false;
      }

      Vector oldRuleLocals = sortACLRuleLocals(setLocal.getAclRules());
      int newPriority;
      if (oldRuleLocals.isEmpty())
      {
        return false;
      }
      int initialCount = oldRuleLocals.size();
      if (!moveDown)
      {
        for (int i = 0; i < initialCount; i++) {
          TelveTorFirewallACLRuleLocal ruleLocal = (TelveTorFirewallACLRuleLocal)oldRuleLocals.get(i);
          int priority = ruleLocal.getPriority();

          if (priorities.contains(new Integer(priority))) {
            newPriority = priority - step;
            // Clamping at 1 also shrinks step for the rules that follow, so a selected block keeps
            // its spacing. Example: {2, 3} with step 3 sends rule 2 to 1 and cuts step to 1, so
            // rule 3 goes to 2.
            if (newPriority < 1)
            {
              step -= 1 - newPriority;
              newPriority = 1; }
            ruleLocal.setPriority(newPriority);
            emptyPriorities.add(new Integer(newPriority));
            recordedLocals.add(ruleLocal);
          }
        }
        oldRuleLocals.removeAll(recordedLocals);
      }
      else {
        // Walking from the highest priority lets the lowest selected rule move last. A target past
        // the rule count is clamped to the count and shrinks step likewise, and a target already
        // taken steps one place up. Example: five rules, moving {1, 2} down by 2 puts rule 2 at 4
        // and rule 1 at 3, while rules 3, 4 and 5 take 1, 2 and 5.
        for (int i = initialCount - 1; i >= 0; i--) {
          TelveTorFirewallACLRuleLocal ruleLocal = (TelveTorFirewallACLRuleLocal)oldRuleLocals.get(i);
          int priority = ruleLocal.getPriority();
          if (priorities.contains(new Integer(priority))) {
            newPriority = priority + step;
            if (newPriority > oldRuleLocals.size())
            {
              step -= newPriority - oldRuleLocals.size();
              newPriority = oldRuleLocals.size(); }
            while (emptyPriorities.contains(new Integer(newPriority))) {
              newPriority--;
            }
            ruleLocal.setPriority(newPriority);
            emptyPriorities.add(new Integer(newPriority));
            recordedLocals.add(ruleLocal);
          }
        }
        oldRuleLocals.removeAll(recordedLocals);
      }
      // Unmoved rules, still in ascending order, each take the lowest priority not yet used,
      // searching no further than the original rule count.
      for (Iterator it = oldRuleLocals.iterator(); it.hasNext(); ) {
        TelveTorFirewallACLRuleLocal ruleLocal = (TelveTorFirewallACLRuleLocal)it.next();
        int priority = 1;
        while ((priority <= initialCount) && (emptyPriorities.contains(new Integer(priority)))) {
          priority++;
        }
        emptyPriorities.add(new Integer(priority));
        ruleLocal.setPriority(priority);
        recordedLocals.add(ruleLocal);
      }
      // recordedLocals holds the moved rules first and then the others; that list becomes the
      // set's rule collection before the sync.
      setLocal.setAclRules(recordedLocals);
      this.logger.debug("move ACL Rule finished!");
      syncDeviceFirewall(id, new Byte(direction), ACLSET);
      this.logger.debug("Exit TelveTorFirewallConfigEJB.moveACLRules");
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.moveACLRules : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
    return true;
  }

  /**
   * Turns a move from source to target into a one-rule moveACLRules call. Example: source 5 and
   * target 2 move up by 3, while source 2 and target 5 move down by 3. Equal positions return true
   * without touching the set or syncing.
   */
  public boolean moveSingleRule(Long id, byte direction, int source, int target)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.moveSingleRule");
    try {
      Vector priorities = new Vector();

      priorities.add(new Integer(source));
      if (source == target) {
        return true;
      }
      boolean moveDown = false;
      int distance = 0;

      if (target < source) {
        moveDown = false;
        distance = source - target;
      } else {
        moveDown = true;
        distance = target - source;
      }
      return moveACLRules(id, direction, priorities, distance, moveDown);
    }
    catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.moveSingleRule : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Returns the default rule bean for direction, including the available service names for id.
   */
  public DynaBean retrieveACLRuleDefault(Long id, byte direction)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.retrieveACLRuleDefault");
    try {
      return getDefaultDynaBean(ACLRULE, direction, id);
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.retrieveACLRuleDefault : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * The SERVICE branch of getDefaultDynaBean reads neither the direction nor the id passed here.
   */
  public DynaBean retrieveServiceDefault()
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.retrieveServiceDefault");
    try {
      return getDefaultDynaBean(SERVICE, (byte)0, new Long("0"));
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.retrieveServiceDefault : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Adds a user service for id. Only BB ids and device ids with an existing device are accepted;
   * others return false. Checks run in this order: a free index when idx is -1 (error 11), a name
   * starting with "*" (error 4), a unique name (error 1), no service already on the same port
   * (error 1), then a valid port type and range (error 4). The service bean itself is changed for
   * idx and endPort.
   */
  public boolean addService(Long id, DynaBean service)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.addService");
    TelveTorFirewallConfigException exception = new TelveTorFirewallConfigException();
    try {
      byte idtype = ConstantInfo.getIDType(id);
      TelveTorDeviceLocal deviceLocal;
      if (idtype == ConstantInfo.ID_TYPE_DEVICE) {
        deviceLocal = findTelveTorDevice(id);
        if (deviceLocal == null) {
          return false;
        }
      } else if (idtype != ConstantInfo.ID_TYPE_BB) {
        return false;
      }
      Vector modifiedFields = new Vector();

      TelveTorFirewallServiceLocalHome home = (TelveTorFirewallServiceLocalHome)lookupHome("TelveTorFirewallServiceLocal");

      if (((Integer)service.get("idx")).intValue() == -1) {
        // getAvailableIndex gives the lowest unused idx below the device's service limit, for
        // example used indexes 0, 1 and 3 give 2.
        int idx = getAvailableIndex(id);
        if (idx == -1) {
          exception.addError(new ErrorInfo(11, "service.idx"));
          throw exception;
        }
        service.set("idx", new Integer(idx));
      }

      String name = service.get("name").toString();
      // The "*" prefix marks user services; findService and getServiceUseSet use it to choose
      // between this id's services and the defaults.
      if (!name.startsWith("*"))
      {
        exception.addError(new ErrorInfo(4, "service.name"));
        throw exception;
      }
      TelveTorFirewallServiceLocal serviceLocal = findService(id, name);
      if (serviceLocal != null)
      {
        exception.addError(new ErrorInfo(1, "service.name"));
        throw exception;
      }
      // The port clash is checked before endPort is reset below; findServiceByPort searches single
      // ports with end port -1, so the caller's endPort does not matter for them.
      serviceLocal = findServiceByPort((Integer)service.get("startPort"), (Integer)service.get("endPort"), (Byte)service.get("portType"), id);

      if (serviceLocal != null) {
        this.logger.debug(serviceLocal.getName() + " Service has the same port!");
        exception.addError(new ErrorInfo(1, "service.port"));
        throw exception;
      }
      // Single ports are stored with endPort -1. A range needs start below end, so 10 to 10 or 20
      // to 10 give error 4. Any other port type is refused here, even though
      // deployDefaultServicePort can store type ANY for defaults.
      switch (((Byte)service.get("portType")).byteValue()) {
      case ConstantInfo.PORTTYPE_SINGLE:
        service.set("endPort", new Integer(-1));
        break;
      case ConstantInfo.PORTTYPE_RANGE:
        Integer startPort = (Integer)service.get("startPort");
        Integer endPort = (Integer)service.get("endPort");

        if (startPort.intValue() >= endPort.intValue()) {
          exception.addError(new ErrorInfo(4, "service.port"));
          throw exception;
        }
        break;
      default:
        exception.addError(new ErrorInfo(4, "service.port"));
        throw exception;
      }

      // A service key is the id followed directly by the current milliseconds, for example id 5 at
      // 1234567890123 gives "51234567890123"; while an entity already holds the key it is rebuilt.
      String keyId = id.toString() + System.currentTimeMillis();
      serviceLocal = findServiceByKey(keyId);
      while (serviceLocal != null)
      {
        keyId = id.toString() + System.currentTimeMillis();
        serviceLocal = findServiceByKey(keyId);
      }
      serviceLocal = home.create(keyId);

      if (serviceLocal != null) {
        serviceLocal.setData(service, modifiedFields);
      } else {
        exception.addError(new ErrorInfo(5, "addService.getServiceLocal"));
        throw exception;
      }
      this.logger.info("Exit TelveTorFirewallConfigEJB.addService");
    } catch (TelveTorFirewallConfigException e) {
      throw e;
    }
    catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.addService : " + ex.getMessage(), ex);
      exception.addError(new ErrorInfo(6, "addService"));
      throw exception;
    }
    return true;
  }

  /**
   * Finds this id's user service on the same ports; single ports are searched with end port -1 to
   * match how addService and editServiceNoSync store them. Port types other than single and range,
   * and a FinderException, give null.
   */
  private TelveTorFirewallServiceLocal findServiceByPort(Integer startPort, Integer endPort, Byte portType, Long id)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getServiceLocalByPort");
    try {
      TelveTorFirewallServiceLocalHome home = (TelveTorFirewallServiceLocalHome)lookupHome("TelveTorFirewallServiceLocal");

      TelveTorFirewallServiceLocal serviceLocal = null;
      switch (portType.byteValue()) {
      case ConstantInfo.PORTTYPE_SINGLE:
        serviceLocal = home.findPortService(startPort, new Integer(-1), id.toString() + KEY_PADDING);
        break;
      case ConstantInfo.PORTTYPE_RANGE:
        serviceLocal = home.findPortService(startPort, endPort, id.toString() + KEY_PADDING);
        break;
      default:
        this.logger.debug("Exit TelveTorFirewallConfigEJB.getServiceLocalByPort");
        return null;
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.getServiceLocalByPort");
      return serviceLocal;
    } catch (FinderException ex) {
      this.logger.info("Exit TelveTorFirewallConfigEJB.getServiceLocalByPort");
      return null;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getServiceLocalByPort : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Finds this id's user service holding the given idx, or null when the finder throws
   * FinderException.
   */
  private TelveTorFirewallServiceLocal findServiceByIndex(Long id, int idx)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getServiceLocalByIndex");
    try {
      TelveTorFirewallServiceLocalHome home = (TelveTorFirewallServiceLocalHome)lookupHome("TelveTorFirewallServiceLocal");

      TelveTorFirewallServiceLocal serviceLocal = home.findIndexService(id.toString() + KEY_PADDING, new Integer(idx));

      this.logger.info("Exit TelveTorFirewallConfigEJB.getServiceLocalByIndex");
      return serviceLocal;
    } catch (FinderException ex) {
      this.logger.debug("Exit TelveTorFirewallConfigEJB.getServiceLocalByIndex");
      return null;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getServiceLocalByIndex : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Only names starting with "*" can be removed; other names return false. A missing service
   * counts as already removed and returns true.
   */
  public boolean removeServiceNoSync(Long id, String name)
    throws TelveTorFirewallConfigException
  {
    this.logger.info("Enter TelveTorFirewallConfigEJB.removeServiceNoSync");
    try {
      if (!name.startsWith("*")) {
        return false;
      }
      TelveTorFirewallServiceLocal serviceLocal = findService(id, name);
      if (serviceLocal == null)
      {
        return true;
      }
      serviceLocal.remove();
      this.logger.info("Exit TelveTorFirewallConfigEJB.removeServiceNoSync");
    } catch (RemoveException ex) {
      this.logger.error("TelveTorFirewallConfigEJB.removeServiceNoSync : can't remove this row! caused by" + ex.getMessage(), ex);
      TelveTorFirewallConfigException exception = new TelveTorFirewallConfigException(ex.getMessage());
      exception.addError(new ErrorInfo(8, "removeService"));
      throw exception;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.removeServiceNoSync : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
    return true;
  }

  /**
   * The directions of rules that use the service are collected before removal, because afterwards
   * the service and its rule links are gone; each of those direction tabs is then flagged through
   * ACLSETS.
   */
  public boolean removeService(Long id, String name)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.removeService");
    Collection directions = getServiceUseSet(id, name);
    if (removeServiceNoSync(id, name)) {
      syncDeviceFirewall(id, directions, ACLSETS);
      this.logger.debug("Exit TelveTorFirewallConfigEJB.removeService");
      return true;
    }
    this.logger.debug("Exit TelveTorFirewallConfigEJB.removeService");
    return false;
  }

  /**
   * Edits the service called name using the fields of service, which may rename it. idx is
   * appended to modifiedFields on every call. A new name without "*", a missing service, or a bad
   * port type or range returns false. A name held by another service, or a port held by a service
   * with a different idx, throws error 1.
   */
  public boolean editServiceNoSync(Long id, String name, DynaBean service, Collection modifiedFields)
    throws TelveTorFirewallConfigException
  {
    TelveTorFirewallServiceLocal serviceLocal = null;
    this.logger.info("Enter TelveTorFirewallConfigEJB.editService");
    TelveTorFirewallConfigException exception = new TelveTorFirewallConfigException();
    try {
      String newName = (String)service.get("name");
      if (modifiedFields == null) {
        modifiedFields = new Vector();
      }
      modifiedFields.add("idx");
      if (!newName.startsWith("*"))
      {
        return false;
      }

      TelveTorFirewallServiceLocal editedLocal = findService(id, name);
      if (editedLocal == null)
      {
        return false;
      }

      serviceLocal = findService(id, newName);
      // Keeping the same name is allowed; findService then returns the edited service itself.
      if ((serviceLocal != null) && (!newName.equals(name))) {
        exception.addError(new ErrorInfo(1, "service.name"));
        throw exception;
      }

      serviceLocal = findServiceByPort((Integer)service.get("startPort"), (Integer)service.get("endPort"), (Byte)service.get("portType"), id);

      // Services are told apart by idx, so the edited service's own port does not count as a
      // clash.
      if ((serviceLocal != null) && (serviceLocal.getIdx() != editedLocal.getIdx())) {
        this.logger.info(serviceLocal.getName() + " Service has the same port!");
        exception.addError(new ErrorInfo(1, "service.port"));
        throw exception;
      }

      switch (((Byte)service.get("portType")).byteValue()) {
      case ConstantInfo.PORTTYPE_SINGLE:
        service.set("endPort", new Integer(-1));
        break;
      case ConstantInfo.PORTTYPE_RANGE:
        Integer startPort = (Integer)service.get("startPort");
        Integer endPort = (Integer)service.get("endPort");

        if (startPort.intValue() >= endPort.intValue()) {
          return false;
        }
        break;
      default:
        return false;
      }

      editedLocal.setData(service, modifiedFields);
      this.logger.info("Service name=" + editedLocal.getName() + " is edited successful!");
      this.logger.info("Exit TelveTorFirewallConfigEJB.editService");
    } catch (TelveTorFirewallConfigException e) {
      throw e;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.editService : " + ex.getMessage(), ex);
      TelveTorFirewallConfigException editException = new TelveTorFirewallConfigException(ex.getMessage());
      editException.addError(new ErrorInfo(7, "editService"));
      throw editException;
    }
    return true;
  }

  /**
   * Collects the directions that use the old name first, then after a successful edit flags each
   * of them, except -1. checkACLInfo can block a direction whose tab is pending on the device;
   * such a direction is not synced.
   */
  public boolean editService(Long id, String name, DynaBean newService, Collection modifiedFields)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.editService");
    Collection directions = null;

    directions = getServiceUseSet(id, name);

    if (editServiceNoSync(id, name, newService, modifiedFields)) {
      for (Iterator it = directions.iterator(); it.hasNext(); ) {
        byte direction = ((Byte)it.next()).byteValue();
        if (direction == -1) {
          continue;
        }
        if (checkACLInfo(id, new Byte(direction), "ACLSet"))
        {
          syncDeviceFirewall(id, new Byte(direction), ACLSET);
        }
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.editService");
      return true;
    }
    this.logger.debug("Exit TelveTorFirewallConfigEJB.editService");
    return false;
  }

  /**
   * Returns null when no service has that name; the "*" prefix decides whether user or default
   * services are searched.
   */
  public DynaBean getService(Long id, String name)
    throws TelveTorFirewallConfigException
  {
    this.logger.info("Enter TelveTorFirewallConfigEJB.getService");
    try {
      this.logger.info("Now get Services!");
      TelveTorFirewallServiceLocal serviceLocal = findService(id, name);

      if (serviceLocal == null)
        return null;
      FirewallSetSubService commonService = new FirewallSetSubService();
      DynaBean service = serviceLocal.getData(commonService.getInstance());
      this.logger.info("Exit TelveTorFirewallConfigEJB.getService");
      return service;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getService : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Names starting with "*" are searched among this id's services using the id plus padding as
   * owner key. Other names are searched among the default services with "default%", so "ANY TCP"
   * finds the same default service for every id. A FinderException gives null.
   */
  private TelveTorFirewallServiceLocal findService(Long id, String name)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getServiceLocal");
    try {
      TelveTorFirewallServiceLocalHome home = (TelveTorFirewallServiceLocalHome)lookupHome("TelveTorFirewallServiceLocal");

      TelveTorFirewallServiceLocal serviceLocal = null;

      if (name.startsWith("*")) {
        serviceLocal = home.findService(id.toString() + KEY_PADDING, name);
      }
      else {
        serviceLocal = home.findService("default%", name);
      }

      if (serviceLocal == null)
        return null;
      this.logger.debug("Exit TelveTorFirewallConfigEJB.getServiceLocal");
      return serviceLocal;
    } catch (FinderException ex) {
      this.logger.debug("Exit TelveTorFirewallConfigEJB.getServiceLocal");
      return null;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getServiceLocal : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Looks up by primary key and returns null on FinderException; addService uses it to find a key
   * that no entity holds yet.
   */
  private TelveTorFirewallServiceLocal findServiceByKey(String primaryKey)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getServiceLocal");
    try {
      TelveTorFirewallServiceLocalHome home = (TelveTorFirewallServiceLocalHome)lookupHome("TelveTorFirewallServiceLocal");

      return home.findByPrimaryKey(primaryKey);
    } catch (FinderException ex) {
      this.logger.debug("Exit TelveTorFirewallConfigEJB.getServiceLocal");
      return null;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getServiceLocal : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Returns the names of this id's user services followed by every default service name; the
   * defaults are appended to the collection that getUserServices returned.
   */
  public Collection getAvailableServices(Long id)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getAvailableServices");
    try {
      TelveTorFirewallServiceLocalHome home = (TelveTorFirewallServiceLocalHome)lookupHome("TelveTorFirewallServiceLocal");

      Collection serviceLocals = getUserServices(id);

      serviceLocals.addAll(home.findUserServices("default%"));

      Collection services = serviceLocalsToServiceNames(serviceLocals);

      this.logger.debug("Exit TelveTorFirewallConfigEJB.getAvailableServices");
      this.logger.info("All Services name are get!");
      return services;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getAvailableServices : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * A null input gives an empty list; names follow the order of the input collection.
   */
  private Collection serviceLocalsToServiceNames(Collection serviceLocals)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.serviceLocalsToServiceNames");
    try {
      TelveTorFirewallServiceLocal serviceLocal = null;
      Collection serviceNames = new Vector();
      if (serviceLocals != null) {
        for (Iterator it = serviceLocals.iterator(); it.hasNext(); ) {
          serviceLocal = (TelveTorFirewallServiceLocal)it.next();

          serviceNames.add(serviceLocal.getName());
        }
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.serviceLocalsToServiceNames");
      return serviceNames;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.serviceLocalsToServiceNames : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Names with no matching service are dropped; a null input gives an empty list.
   */
  private Collection serviceNamesToServiceLocals(Long id, Collection serviceNames)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.serviceNamesToServiceLocals");
    try {
      TelveTorFirewallServiceLocal serviceLocal = null;
      Collection serviceLocals = new Vector();
      if (serviceNames != null) {
        for (Iterator it = serviceNames.iterator(); it.hasNext(); ) {
          String serviceName = (String)it.next();
          serviceLocal = findService(id, serviceName);

          if (serviceLocal == null)
          {
            continue;
          }

          serviceLocals.add(serviceLocal);
        }
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.serviceNamesToServiceLocals");
      return serviceLocals;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.serviceNamesToServiceLocals : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Builds display strings of name, protocol and ports with no separator between protocol and
   * port. Examples: a single TCP service "*web" on 80 gives "*web(TCP80)"; with a second port 81
   * it gives "*web(TCP80,81)"; a UDP range 1000 to 2000 gives "(UDP1000~2000)". NETBIOS ranges get
   * ",445" added. Unknown protocols give empty protocol text, and other port types add no ports.
   */
  public Collection serviceNamesToServiceInfo(Long id, Collection serviceNames)
    throws TelveTorFirewallConfigException
  {
    this.logger.info("Enter TelveTorFirewallConfigEJB.serviceNamesToServiceInfo");
    try {
      TelveTorFirewallServiceLocal serviceLocal = null;
      Collection serviceInfo = new Vector();
      if (serviceNames != null) {
        for (Iterator it = serviceNames.iterator(); it.hasNext(); ) {
          String serviceName = (String)it.next();
          serviceLocal = findService(id, serviceName);

          if (serviceLocal == null)
          {
            continue;
          }

          String protocolName = "";
          switch (serviceLocal.getProtocol()) {
          case ConstantInfo.PROTOCOL_TCP:
            protocolName = "TCP"; break;
          case ConstantInfo.PROTOCOL_UDP:
            protocolName = "UDP"; break;
          case ConstantInfo.PROTOCOL_TCPUDP:
            protocolName = "TCP/UDP"; break;
          case ConstantInfo.PROTOCOL_AH:
            protocolName = "AH"; break;
          case ConstantInfo.PROTOCOL_ESP:
            protocolName = "ESP"; break;
          case ConstantInfo.PROTOCOL_IGMP:
            protocolName = "IGMP"; break;
          case ConstantInfo.PROTOCOL_ICMP:
            protocolName = "ICMP"; break;
          case ConstantInfo.PROTOCOL_GRE:
            protocolName = "GRE";
          }

          String info = serviceLocal.getName() + "(" + protocolName;
          switch (serviceLocal.getPortType()) {
          case ConstantInfo.PORTTYPE_SINGLE:
            String endPortString = "";
            if (serviceLocal.getEndPort() != -1)
            {
              endPortString = "," + new Integer(serviceLocal.getEndPort()).toString();
            }

            info = info + serviceLocal.getStartPort() + endPortString;
            break;
          case ConstantInfo.PORTTYPE_RANGE:
            info = info + serviceLocal.getStartPort() + "~" + serviceLocal.getEndPort();

            if (serviceLocal.getName().equals("NETBIOS"))
            {
              info = info + ",445";
            }
          }

          serviceInfo.add(info + ")");
        }
      }
      this.logger.info("Exit TelveTorFirewallConfigEJB.serviceNamesToServiceInfo");
      return serviceInfo;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.serviceNamesToServiceInfo : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Loads default services once: if any service with owner key "default%" exists it returns true
   * at once. Otherwise it reads ServicePort.xml from the xml folder under the ZYCNM_DEPLOY_HOME
   * variable and creates one entity per entry, keyed "default" plus the entry's name. Port type
   * and protocol text are turned into ConstantInfo constants by field name, so "SINGLE" reads
   * PORTTYPE_SINGLE; a name with no such field throws and stops the deploy.
   */
  public boolean deployDefaultServicePort()
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.deployServicePort");
    try {
      TelveTorFirewallServiceLocalHome home = (TelveTorFirewallServiceLocalHome)lookupHome("TelveTorFirewallServiceLocal");

      Collection defaultServices = home.findUserServices("default%");

      if (!defaultServices.isEmpty()) {
        return true;
      }
      TelveTorFirewallServiceLocal serviceLocal = null;
      String filename = SystemEnvironmentVariables.get("ZYCNM_DEPLOY_HOME") + File.separator + "xml" + File.separator + "ServicePort.xml";

      // The reader is closed in finally even when unmarshalling fails.
      FileReader reader = new FileReader(filename);
      ServicePortInfo servicePortInfo = null;
      try {
        servicePortInfo = ServicePortInfo.unmarshal(reader);
      } finally {
        reader.close();
      }

      if (null != servicePortInfo) {
        PortInfo[] portInfo = servicePortInfo.getPortInfo();

        for (int i = 0; i < portInfo.length; i++) {
          serviceLocal = home.create("default" + portInfo[i].getName());

          Vector modifiedFields = new Vector();
          FirewallSetSubService subService = new FirewallSetSubService();
          DynaBean service = subService.getInstance();
          service.set("name", portInfo[i].getName());
          service.set("portType", ConstantInfo.class.getField("PORTTYPE_" + portInfo[i].getPortType()).get(null));

          service.set("protocol", ConstantInfo.class.getField("PROTOCOL_" + portInfo[i].getProtocol()).get(null));

          // Defaults get idx -1; getAvailableIndex only looks at user services, so defaults never
          // take a user index.
          service.set("idx", new Integer(-1));

          // Single ports keep the file's end port when present, else -1, and
          // serviceNamesToServiceInfo prints both ports with a comma; ANY stores -1 for start and
          // end.
          switch (((Byte)ConstantInfo.class.getField("PORTTYPE_" + portInfo[i].getPortType()).get(null)).byteValue())
          {
          case ConstantInfo.PORTTYPE_SINGLE:
            service.set("startPort", new Integer(portInfo[i].getStartPort()));
            if (portInfo[i].hasEndPort()) {
              service.set("endPort", new Integer(portInfo[i].getEndPort()));
            }
            else {
              service.set("endPort", new Integer(-1));
            }
            break;
          case ConstantInfo.PORTTYPE_RANGE:
            service.set("startPort", new Integer(portInfo[i].getStartPort()));
            service.set("endPort", new Integer(portInfo[i].getEndPort()));
            break;
          case ConstantInfo.PORTTYPE_ANY:
            service.set("endPort", new Integer(-1));
            service.set("startPort", new Integer(-1));
          }

          serviceLocal.setData(service, modifiedFields);
        }
      }
      this.logger.info("Deploy service port successful!");
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.deployServicePort : " + ex.getMessage(), ex);

      this.logger.info("TelveTorFirewallConfigEJB.deployServicePort : " + ex.getMessage());
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
    this.logger.debug("Exit TelveTorFirewallConfigEJB.deployServicePort");
    return true;
  }

  /**
   * Returns a new bean of the given type with preset values. ACLRECORD and ACLRULE fill dataBean,
   * SERVICE and ACLSET return directly, and any other type, ACLSETS included, gives null. Failures
   * are logged and rethrown as an exception without a message.
   */
  public DynaBean getDefaultDynaBean(byte beanType, byte direction, Long id)
    throws TelveTorFirewallConfigException
  {
    try
    {
      DynaBean dataBean = null;
      DynaBean bean;
      switch (beanType) {
      case ACLRECORD:
        bean = new FirewallRecord().getInstance();
        bean.set("firewallEn", new Boolean(true));
        bean.set("bypassTriangleRoute", new Boolean(true));
        bean.set("alertGeneralEn", new Boolean(false));
        bean.set("oneMinuteLow", new Integer(80));
        bean.set("oneMinuteHigh", new Integer(100));

        bean.set("maxIncompleteLow", new Integer(80));
        bean.set("maxIncompleteHigh", new Integer(100));

        bean.set("tcpMaxIncomplete", new Integer(10));
        bean.set("blockingTimeEn", new Boolean(false));
        bean.set("blockTime", new Integer(0));
        dataBean = bean;
        break;
      case ACLRULE:
        bean = new FirewallSetSubRule().getInstance();
        bean.set("priority", new Integer(1));
        bean.set("active", new Boolean(true));

        // The same ipAddressField instance is put in both the source and destination groups, so a
        // change made to it in place shows in both.
        DynaBean ipAddressField = new FirewallSetSubIP().getInstance();

        ipAddressField.set("addressType", new Byte((byte)0));
        ipAddressField.set("startIp", "");
        ipAddressField.set("endIp", "");
        ipAddressField.set("subnetMask", "");

        Vector sourceAddressFields = new Vector();
        sourceAddressFields.add(ipAddressField);
        Vector destinationAddressFields = new Vector();
        destinationAddressFields.add(ipAddressField);
        bean.set("srcAddrGroup", sourceAddressFields);
        bean.set("destAddrGroup", destinationAddressFields);
        bean.set("matchAction", new Byte((byte)1));
        bean.set("logMode", new Byte((byte)0));
        bean.set("alertEn", new Boolean(false));
        bean.set("direction", new Byte(direction));

        Collection availableServices = getAvailableServices(id);

        bean.set("availableServices", availableServices);

        // New rules select "ANY TCP" and "ANY UDP" by name; these resolve among default services,
        // so they only attach once deployDefaultServicePort has stored them.
        Vector selectedServices = new Vector();
        selectedServices.add("ANY TCP");
        selectedServices.add("ANY UDP");
        bean.set("selectedServices", selectedServices);

        dataBean = bean;
        break;
      case SERVICE:
        DynaBean serviceDynaBean = new FirewallSetSubService().getInstance();

        serviceDynaBean.set("name", "Default");
        serviceDynaBean.set("protocol", new Byte((byte)0));
        serviceDynaBean.set("portType", new Byte((byte)0));
        serviceDynaBean.set("startPort", new Integer(0));
        serviceDynaBean.set("endPort", new Integer(0));
        return serviceDynaBean;
      case ACLSET:
        bean = new FirewallSet().getInstance();
        // Directions 1, 7, 4, 5 and 6 default to noMatchAction 1 with logging off; 2, 3, 8 and 9
        // default to 0 with logging on. Any other direction returns a set bean with neither field
        // set.
        switch (direction) {
        case 1:
        case 7:
          bean.set("direction", new Byte(direction));
          bean.set("noMatchAction", new Byte((byte)1));

          bean.set("logNoMatchEn", new Boolean(false));
          return bean;
        case 2:
        case 8:
          bean.set("direction", new Byte(direction));
          bean.set("noMatchAction", new Byte((byte)0));

          bean.set("logNoMatchEn", new Boolean(true));
          return bean;
        case 3:
        case 9:
          bean.set("direction", new Byte(direction));
          bean.set("noMatchAction", new Byte((byte)0));

          bean.set("logNoMatchEn", new Boolean(true));
          return bean;
        case 4:
        case 5:
        case 6:
          bean.set("direction", new Byte(direction));
          bean.set("noMatchAction", new Byte((byte)1));

          bean.set("logNoMatchEn", new Boolean(false));
          return bean;
        }
        return bean;
      }

      return dataBean;
    }
    catch (Exception e) {
      this.logger.error("TelveTorFireWallConfigEJB.getDeafaultBean error:" + e.getMessage());
      e.printStackTrace();
      throw new TelveTorFirewallConfigException();
    }
  }

  /**
   * Removes every ACL set of every id found by findAll; any failure stops the loop and is wrapped
   * with its message.
   */
  public void removeAllACLSets()
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.removeAllACLSet");
    try {
      TelveTorFirewallACLSetLocalHome home = (TelveTorFirewallACLSetLocalHome)lookupHome("TelveTorFirewallACLSetLocal");

      Collection setLocals = home.findAll();
      TelveTorFirewallACLSetLocal setLocal = null;
      for (Iterator it = setLocals.iterator(); it.hasNext(); ) {
        setLocal = (TelveTorFirewallACLSetLocal)it.next();
        setLocal.getSetId();
        setLocal.remove();
      }
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.removeAllACLSets : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
    this.logger.debug("Exit TelveTorFirewallConfigEJB.removeAllACLRecord");
  }

  /**
   * Removes every ACL record of every id found by findAll; any failure stops the loop and is
   * wrapped with its message.
   */
  public void removeAllACLRecords()
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.removeAllACLRecords");
    try {
      TelveTorFirewallACLRecordLocalHome home = (TelveTorFirewallACLRecordLocalHome)lookupHome("TelveTorFirewallACLRecordLocal");

      Collection recordLocals = home.findAll();
      TelveTorFirewallACLRecordLocal recordLocal = null;
      for (Iterator it = recordLocals.iterator(); it.hasNext(); ) {
        recordLocal = (TelveTorFirewallACLRecordLocal)it.next();
        recordLocal.getId();
        recordLocal.remove();
      }
    }
    catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.removeAllACLRecords : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
    this.logger.debug("Exit TelveTorFirewallConfigEJB.removeAllACLRecord");
  }

  /**
   * Removes the id's ACL record and its user services; default services are shared and kept.
   * Device types without tab 91 return false. A failure from removeACLRecord gains an error 8
   * entry and is rethrown.
   */
  public boolean deleteFirewall(Long id)
    throws TelveTorFirewallConfigException
  {
    this.logger.info("Enter TelveTorFirewallConfigEJB.deleteFirewall");
    try
    {
      Collection fullTabs = DefaultBean.getFullTabs(getDeviceType(id).getLabel());
      if (!fullTabs.contains(new Integer(91)))
      {
        return false;
      }
      removeACLRecord(id);
      // removeUserServices reports trouble only by logging and returning false, and that result is
      // not checked here.
      removeUserServices(id);
      this.logger.info("Exit TelveTorFirewallConfigEJB.deleteFirewall");
    }
    catch (TelveTorFirewallConfigException e) {
      this.logger.error("TelveTorFirewallConfigEJB.deleteFirewall : " + e.getMessage(), e);
      e.addError(new ErrorInfo(8, "deleteFirewall"));
      throw e;
    }
    return true;
  }

  /**
   * Removes each of the id's user services; it.remove drops the entry from the iterated collection
   * before the entity itself is removed. Failures are logged and give false instead of throwing.
   */
  private boolean removeUserServices(Long id) throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.removeUserService");
    try {
      TelveTorFirewallServiceLocalHome home = (TelveTorFirewallServiceLocalHome)lookupHome("TelveTorFirewallServiceLocal");

      Collection serviceLocals = getUserServices(id);
      TelveTorFirewallServiceLocal serviceLocal = null;
      for (Iterator it = serviceLocals.iterator(); it.hasNext(); ) {
        serviceLocal = (TelveTorFirewallServiceLocal)it.next();
        it.remove();
        serviceLocal.remove();
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.removeUserService");
      return true;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.removeUserService : " + ex.getMessage(), ex);
    }
    return false;
  }

  /**
   * Looks up services whose owner key is the id plus padding. A FinderException or any other
   * failure is logged and yields an empty Vector, so callers loop zero times.
   */
  private Collection getUserServices(Long id)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getUserService");
    try {
      TelveTorFirewallServiceLocalHome home = (TelveTorFirewallServiceLocalHome)lookupHome("TelveTorFirewallServiceLocal");

      Collection services = null;
      try {
        services = home.findUserServices(id.toString() + KEY_PADDING);
      }
      catch (FinderException ex) {
        this.logger.debug("Exit TelveTorFirewallConfigEJB.getUserService");
        return new Vector();
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.getUserService");
      return services;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getUserService : " + ex.getMessage(), ex);
    }return new Vector();
  }

  /**
   * Directions for the id's device type, as Byte values from FirewallCommons. Any failure, such as
   * a device type that cannot be resolved, is logged and yields an empty Vector.
   */
  public Collection getDeviceDirections(Long id)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getDeviceDirections");
    try {
      TelveTorType deviceType = getDeviceType(id);
      this.logger.debug("Exit TelveTorFirewallConfigEJB.getDeviceDirections");
      return FirewallCommons.getDeviceDirections(deviceType);
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getDeviceDirections : " + ex.getMessage(), ex);
    }return new Vector();
  }

  /**
   * Sorted set of rule keys with null entries skipped; addACLRuleNoSync uses it to avoid key
   * clashes and convertComServerCustomPort to collect rule links. Any failure gives an empty set.
   */
  private Collection getRuleIDs(Collection ruleLocals)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getRuleIDs");
    try {
      TreeSet ruleIds = new TreeSet();
      for (Iterator it = ruleLocals.iterator(); it.hasNext(); ) {
        TelveTorFirewallACLRuleLocal ruleLocal = (TelveTorFirewallACLRuleLocal)it.next();
        if (ruleLocal == null)
        {
          continue;
        }
        ruleIds.add(ruleLocal.getRuleId());
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.getRuleIDs");
      return ruleIds;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getRuleIDs : " + ex.getMessage(), ex);
    }return new TreeSet();
  }

  /**
   * Loads rule entities by key. A lookup failure is caught outside the loop, so one unknown key
   * makes the whole method return an empty Vector.
   */
  private Collection getRuleByIDs(Collection ruleIds)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getRuleByIDs");
    try {
      Collection ruleLocals = new Vector();
      TelveTorFirewallACLRuleLocalHome home = (TelveTorFirewallACLRuleLocalHome)lookupHome("TelveTorFirewallACLRuleLocal");

      TelveTorFirewallACLRuleLocal ruleLocal = null;
      for (Iterator it = ruleIds.iterator(); it.hasNext(); ) {
        String ruleId = (String)it.next();
        ruleLocal = home.findByPrimaryKey(ruleId);
        if (ruleLocal == null)
          continue;
        ruleLocals.add(ruleLocal);
      }

      this.logger.debug("Exit TelveTorFirewallConfigEJB.getRuleByIDs");
      return ruleLocals;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getRuleByIDs : " + ex.getMessage(), ex);
    }return new Vector();
  }

  /**
   * Returns all services with owner key "default%", or an empty Vector when the finder or lookup
   * fails.
   */
  private Collection getDefaultServices()
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getDefaultService");
    try {
      TelveTorFirewallServiceLocalHome home = (TelveTorFirewallServiceLocalHome)lookupHome("TelveTorFirewallServiceLocal");

      Collection services = null;
      try {
        services = home.findUserServices("default%");
      }
      catch (FinderException ex) {
        this.logger.debug("Exit TelveTorFirewallConfigEJB.getDefaultService");
        return new Vector();
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.getDefaultService");
      return services;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getDefaultService : " + ex.getMessage(), ex);
    }return new Vector();
  }

  /**
   * Insertion sort by priority into a new Vector: each rule goes before the first sorted rule with
   * a higher priority, otherwise at the end, so equal priorities keep their input order. Example:
   * priorities 3, 1, 2 build [3], then [1, 3], then [1, 2, 3]. A null input gives an empty Vector.
   */
  private Vector sortACLRuleLocals(Collection ruleLocals)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.sortACLRuleLocals");
    try {
      if (ruleLocals == null)
      {
        return new Vector();
      }

      Vector sorted = new Vector();
      Vector sortedCopy = null;
      for (Iterator it = ruleLocals.iterator(); it.hasNext(); ) {
        TelveTorFirewallACLRuleLocal ruleLocal = (TelveTorFirewallACLRuleLocal)it.next();
        if (sorted.isEmpty()) {
          sorted.add(ruleLocal);
        }
        else {
          // The inner loop walks a clone, so inserting into sorted does not disturb its iterator;
          // each insert is followed by break.
          sortedCopy = (Vector)sorted.clone();

          for (Iterator sortedIt = sortedCopy.iterator(); sortedIt.hasNext(); ) {
            TelveTorFirewallACLRuleLocal sortedLocal = (TelveTorFirewallACLRuleLocal)sortedIt.next();

            if (ruleLocal.getPriority() < sortedLocal.getPriority())
            {
              sorted.insertElementAt(ruleLocal, sorted.indexOf(sortedLocal)); break;
            }if (!sortedIt.hasNext())
            {
              sorted.add(ruleLocal); break;
            }
          }
        }
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.sortACLRuleLocals");
      return sorted;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.sortACLRuleLocals : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Removes every ACL rule of every id found by findAll; any failure stops the loop and is wrapped
   * with its message.
   */
  public void removeAllACLRules()
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.removeAllACLRules");
    try {
      TelveTorFirewallACLRuleLocalHome home = (TelveTorFirewallACLRuleLocalHome)lookupHome("TelveTorFirewallACLRuleLocal");

      Collection ruleLocals = home.findAll();
      TelveTorFirewallACLRuleLocal ruleLocal = null;
      for (Iterator it = ruleLocals.iterator(); it.hasNext(); ) {
        ruleLocal = (TelveTorFirewallACLRuleLocal)it.next();
        ruleLocal.getRuleId();
        ruleLocal.remove();
      }
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.removeAllACLRules : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
    this.logger.debug("Exit TelveTorFirewallConfigEJB.removeAllACLRules");
  }

  /**
   * Removes every service, defaults included, found by findAll; any failure stops the loop and is
   * wrapped with its message.
   */
  public void removeAllServices()
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.removeAllServices");
    try {
      TelveTorFirewallServiceLocalHome home = (TelveTorFirewallServiceLocalHome)lookupHome("TelveTorFirewallServiceLocal");

      Collection serviceLocals = home.findAll();
      TelveTorFirewallServiceLocal serviceLocal = null;
      for (Iterator it = serviceLocals.iterator(); it.hasNext(); ) {
        serviceLocal = (TelveTorFirewallServiceLocal)it.next();
        serviceLocal.getServiceId();
        serviceLocal.remove();
      }
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.removeAllServices : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
    this.logger.debug("Exit TelveTorFirewallConfigEJB.removeAllServices");
  }

  /**
   * Sums the rule counts over all sets linked to the id's record, and returns -1 when there is no
   * record.
   */
  private int getCurrentACLRuleCount(Long id)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getCurrentACLRuleCount");
    try {
      TelveTorFirewallACLRecordLocal recordLocal = findACLRecord(id);

      if (recordLocal == null)
      {
        return -1;
      }

      Collection setLocals = recordLocal.getAclSets();

      int ruleCount = 0;
      for (Iterator it = setLocals.iterator(); it.hasNext(); ) {
        TelveTorFirewallACLSetLocal setLocal = (TelveTorFirewallACLSetLocal)it.next();
        ruleCount += setLocal.getAclRules().size();
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.getCurrentACLRuleCount");
      return ruleCount;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getCurrentACLRuleCount : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Counts user services only, so defaults never count against the service limit.
   */
  private int getCurrentServiceCount(Long id)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getCurrentServiceCount");
    try {
      Collection serviceLocals = getUserServices(id);
      this.logger.debug("Exit TelveTorFirewallConfigEJB.getCurrentServiceCount");
      return serviceLocals.size();
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getCurrentServiceCount : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * BB ids allow 9999 rules without a device type lookup; device ids take the limit for their type
   * from TelveTorDeviceRule.
   */
  private int getMaxRuleNum(Long id)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getMaxRuleNum");
    try {
      byte idtype = ConstantInfo.getIDType(id);
      int num = -1;
      if (idtype == ConstantInfo.ID_TYPE_BB) {
        num = 9999;
        this.logger.debug("Exit TelveTorFirewallConfigEJB.getMaxRuleNum");
        return num;
      }
      TelveTorType type = getDeviceType(id);
      num = TelveTorDeviceRule.getMaxRuleNum(type);
      this.logger.debug("Exit TelveTorFirewallConfigEJB.getMaxRuleNum");
      return num;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getMaxRuleNum : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * True when at least one more rule fits. Example: a limit of 20 with 19 rules gives true, with
   * 20 rules false.
   */
  public boolean checkRuleNum(Long id)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.checkRuleNum");
    try {
      if (getMaxRuleNum(id) > getCurrentACLRuleCount(id)) {
        return true;
      }

      return false;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.checkRuleNum : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * True when getAvailableIndex finds a free user service index for id.
   */
  public boolean checkServiceNum(Long id)
    throws TelveTorFirewallConfigException
  {
    try {
      if (getAvailableIndex(id) != -1)
      {
        return true;
      }

      return false;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.checkServiceNum : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Decides whether an action may go ahead given the device's pending setting. No device allows
   * it, and so does an off device except for removeService. "ACLSet" with a direction is refused
   * when the pending tab is that direction's tab; "editService" with a name is refused when any
   * direction using the service maps to the pending tab. "removeService" is refused whenever a
   * rule uses the service, and other actions give false.
   */
  public boolean checkACLInfo(Long id, Object value, String action)
    throws TelveTorFirewallConfigException
  {
    this.logger.info("Enter TelveTorFirewallConfigEJB.checkACLInfo");
    try {
      TelveTorDeviceLocal deviceLocal = findTelveTorDevice(id);
      if (deviceLocal == null)
      {
        this.logger.info("Exit TelveTorFirewallConfigEJB.checkACLInfo");
        return true;
      }
      TelveTorStatus status = TelveTorStatus.getTelveTorStatus(deviceLocal.getStatus());

      if ((status.isOff()) && (!action.equals("removeService")))
      {
        return true;
      }if (action.equals("ACLSet")) {
        VantageComMgrLocal vcm = getVantageComMgr();
        // The pending value is a function id turned into a tab id; in this branch 0 is tested
        // after conversion and means nothing pending, and the manager bean is removed before
        // comparing.
        int tabId = vcm.getDevicePendingSetting(id);
        tabId = CommonFunc.getTabIDByFuncID(tabId);
        vcm.remove();
        if (tabId == 0)
        {
          this.logger.info("Exit TelveTorFirewallConfigEJB.checkACLInfo"); return true;
        }if (tabId == directionToTabId(((Byte)value).byteValue())) {
          this.logger.info("Exit TelveTorFirewallConfigEJB.checkACLInfo");
          return false;
        }
        this.logger.info("Exit TelveTorFirewallConfigEJB.checkACLInfo");
        return true; } else {
        if (action.equals("editService"))
        {
          // getServiceUseSet is empty for names without "*", so a default service never blocks
          // here; the 0 test below is made on the raw function id.
          Collection directionIds = getServiceUseSet(id, (String)value);

          VantageComMgrLocal vcm = getVantageComMgr();
          int funcId = vcm.getDevicePendingSetting(id);
          vcm.remove();
          if (funcId == 0) {
            return true;
          }
          int curTabId = CommonFunc.getTabIDByFuncID(funcId);
          for (Iterator it = directionIds.iterator(); it.hasNext(); )
          {
            byte dir = ((Byte)it.next()).byteValue();
            if ((directionToTabId(dir) != 0) && (directionToTabId(dir) == curTabId)) {
              this.logger.info("Exit TelveTorFirewallConfigEJB.checkACLInfo");
              return false;
            }
          }

          this.logger.info("Exit TelveTorFirewallConfigEJB.checkACLInfo");
          return true;
        }
        if (action.equals("removeService")) {
          Collection directions = getServiceUseSet(id, (String)value);

          if (directions.size() > 0) {
            this.logger.info("Exit TelveTorFirewallConfigEJB.checkACLInfo");
            return false;
          }
          this.logger.info("Exit TelveTorFirewallConfigEJB.checkACLInfo");
          return true;
        }

        this.logger.info("Exit TelveTorFirewallConfigEJB.checkACLInfo");
        return false; }
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.checkACLInfo : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Maps directions to tab ids: 7 gives 92, 1 gives 93, 2 gives 94, 8 gives 95, 3 gives 96, 5
   * gives 97, 6 gives 98, 4 gives 99 and 9 gives 100. Anything else gives 0, which callers treat
   * as no tab. getTabDynaBean uses the inverse of this mapping.
   */
  private int directionToTabId(byte direction)
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.direction2TabId");
    int tabId;
    switch (direction) {
    case 7:
      tabId = 92;
      break;
    case 1:
      tabId = 93;
      break;
    case 2:
      tabId = 94;
      break;
    case 3:
      tabId = 96;
      break;
    case 4:
      tabId = 99;
      break;
    case 5:
      tabId = 97;
      break;
    case 6:
      tabId = 98;
      break;
    case 8:
      tabId = 95;
      break;
    case 9:
      tabId = 100;
      break;
    default:
      tabId = 0;
    }this.logger.debug("Exit TelveTorFirewallConfigEJB.direction2TabId");
    return tabId;
  }

  /**
   * Same limits as getMaxRuleNum, 9999 for BB ids, but the device type is looked up before the id
   * type is tested, so a BB id still goes through getDeviceType.
   */
  private int getMaxServiceNum(Long id)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getMaxServiceNum");
    try {
      TelveTorType type = getDeviceType(id);
      byte idtype = ConstantInfo.getIDType(id);
      int num = -1;
      if (idtype == ConstantInfo.ID_TYPE_BB) {
        num = 9999;
        this.logger.debug("Exit TelveTorFirewallConfigEJB.getMaxServiceNum");
        return num;
      }
      num = TelveTorDeviceRule.getMaxServiceNum(type);
      this.logger.debug("Exit TelveTorFirewallConfigEJB.getMaxServiceNum");
      return num;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getMaxServiceNum : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Sorted set of directions of the rules that select the named service. Names without "*" and
   * unknown services give an empty set, so default services never report users here.
   */
  private Collection getServiceUseSet(Long id, String name)
    throws TelveTorFirewallConfigException
  {
    this.logger.info("Enter TelveTorFirewallConfigEJB.getServiceUseSet");
    try {
      Collection directionIds = new TreeSet();
      if (!name.startsWith("*"))
      {
        return directionIds;
      }

      TelveTorFirewallServiceLocal serviceLocal = findService(id, name);

      if (serviceLocal == null)
      {
        return directionIds;
      }

      Collection ruleLocals = serviceLocal.getAclRules();
      for (Iterator it = ruleLocals.iterator(); it.hasNext(); ) {
        TelveTorFirewallACLRuleLocal ruleLocal = (TelveTorFirewallACLRuleLocal)it.next();
        directionIds.add(new Byte(ruleLocal.getDirection()));
      }
      this.logger.info("Exit TelveTorFirewallConfigEJB.getServiceUseSet");
      return directionIds;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getServiceUseSet : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Scans up from 0 for the first idx not used by the id's user services, stopping at the service
   * limit. Example: a limit of 4 with 0, 2 used gives 1; with 0 to 3 used it gives -1.
   */
  private int getAvailableIndex(Long id)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getAvailableIndex");
    try {
      int maxnum = getMaxServiceNum(id);
      TelveTorFirewallServiceLocal serviceLocal = null;
      Collection userServices = getUserServices(id);
      Vector usedIndexes = new Vector();
      for (Iterator it = userServices.iterator(); it.hasNext(); ) {
        serviceLocal = (TelveTorFirewallServiceLocal)it.next();
        usedIndexes.add(new Integer(serviceLocal.getIdx()));
      }
      int freeIndex;
      // The loop body is empty; the condition alone advances freeIndex.
      for (freeIndex = 0; (freeIndex < maxnum) && (usedIndexes.contains(new Integer(freeIndex))); freeIndex++);
      if (freeIndex == maxnum)
      {
        return -1;
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.getAvailableIndex");
      return freeIndex;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getAvailableIndex : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Creates a device config bean for one call, reads the type string, removes the bean, and
   * converts the string with TelveTorType.getTelveTorType.
   */
  public TelveTorType getDeviceType(Long id)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getDeviceType");
    try {
      TelveTorDeviceConfigLocalHome deviceConfigLocalHome = (TelveTorDeviceConfigLocalHome)lookupHome("TelveTorDeviceConfigLocal");

      TelveTorDeviceConfigLocal deviceConfigLocal = deviceConfigLocalHome.create();
      String type = deviceConfigLocal.getDeviceType(id);
      this.logger.info("id is " + id + " type is " + type);
      deviceConfigLocal.remove();
      this.logger.debug("Exit TelveTorFirewallConfigEJB.getDeviceType");
      return TelveTorType.getTelveTorType(type);
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getDeviceType : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Tab 91 returns the record as stored; tabs 92 to 100 return the set of the matching direction,
   * converted to the CS form. Any other tab returns null. For a set it adds csLogNoMatchEn,
   * maxRuleNum and customPort, and converts aclRuleGroup.
   */
  public DynaBean getTabDynaBean(Long id, int tab)
    throws TelveTorFirewallConfigException
  {
    this.logger.info("Enter TelveTorFirewallConfigEJB.getTabDynaBean");
    try {
      DynaBean tabBean = null;
      switch (tab) {
      case 91:
        tabBean = getACLRecord(id);
        break;
      case 92:
        tabBean = getACLSet(id, (byte)7);
        break;
      case 93:
        tabBean = getACLSet(id, (byte)1);
        break;
      case 94:
        tabBean = getACLSet(id, (byte)2);
        break;
      case 95:
        tabBean = getACLSet(id, (byte)8);
        break;
      case 96:
        tabBean = getACLSet(id, (byte)3);
        break;
      case 99:
        tabBean = getACLSet(id, (byte)4);
        break;
      case 98:
        tabBean = getACLSet(id, (byte)6);
        break;
      case 97:
        tabBean = getACLSet(id, (byte)5);
        break;
      case 100:
        tabBean = getACLSet(id, (byte)9);
      }

      if ((tab == 92) || (tab == 93) || (tab == 94) || (tab == 95) || (tab == 100) || (tab == 96) || (tab == 99) || (tab == 98) || (tab == 97))
      {
        Boolean logEn = (Boolean)tabBean.get("logNoMatchEn");

        // Logging is packed as value 2, and tab 93 alone adds 1. Example: logging on for tab 93
        // gives 3, on for tab 94 gives 2, off for tab 93 gives 1.
        byte csLogNoMatchEn = 0;
        if (logEn.booleanValue()) csLogNoMatchEn = 2;
        if (tab == 93) csLogNoMatchEn = (byte)(csLogNoMatchEn + 1);
        tabBean.set("csLogNoMatchEn", new Byte(csLogNoMatchEn));
        tabBean.set("maxRuleNum", new Integer(getMaxRuleNum(id)));

        // customPort is built from the rules before convertACLRulesForCS rewrites their
        // selectedServices, because it needs the stored service names.
        Collection aclRuleGroup = (Collection)tabBean.get("aclRuleGroup");
        tabBean.set("customPort", convertUsedCustomPort(id, aclRuleGroup));

        aclRuleGroup = convertACLRulesForCS(id, aclRuleGroup);
        tabBean.set("aclRuleGroup", aclRuleGroup);
      }

      this.logger.info("Exit TelveTorFirewallConfigEJB.getTabDynaBean");
      return tabBean;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getTabDynaBean : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Collects the service names used by the rules and returns, for each "*" service, its bean with
   * the "*" removed and endPort set to startPort for single ports. The protocol code is mapped 0
   * to 2, 6 to 1, 1 to 4 and 2 to 6, other codes unchanged. convertComServerCustomPort applies the
   * reverse mapping.
   */
  private Collection convertUsedCustomPort(Long id, Collection aclRules)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.convertUsedCustomPort");
    try {
      TreeSet serviceNames = new TreeSet();
      Vector customServices = new Vector();
      DynaBean tempAclRule = null;
      String serviceName = null;
      if (!aclRules.isEmpty()) {
        for (Iterator it = aclRules.iterator(); it.hasNext(); ) {
          tempAclRule = (DynaBean)it.next();
          // The TreeSet drops names repeated across rules and sorts them, so each custom service
          // appears once in customPort.
          serviceNames.addAll((Collection)tempAclRule.get("selectedServices"));
        }

      }

      if (!serviceNames.isEmpty()) {
        TelveTorFirewallServiceLocal serviceLocal = null;
        for (Iterator it = serviceNames.iterator(); it.hasNext(); ) {
          serviceName = (String)it.next();
          serviceLocal = findService(id, serviceName);
          if (serviceLocal.getName().startsWith("*")) {
            DynaBean customService = getService(id, serviceLocal.getName());
            customService.set("name", ((String)customService.get("name")).substring(1));
            if (((Integer)customService.get("endPort")).intValue() == -1) {
              customService.set("endPort", customService.get("startPort"));
            }
            switch (((Byte)customService.get("protocol")).byteValue()) {
            case 0:
              customService.set("protocol", new Byte((byte)2)); break;
            case 6:
              customService.set("protocol", new Byte((byte)1)); break;
            case 1:
              customService.set("protocol", new Byte((byte)4)); break;
            case 2:
              customService.set("protocol", new Byte((byte)6));
            }

            customServices.add(customService);
          }
        }
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.convertUsedCustomPort");
      return customServices;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.convertUsedCustomPort : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * For tabs 92 to 100 it first reconciles custom ports, returning false if that fails, derives
   * logNoMatchEn, edits the set, then removes all its rules and re-adds each one from the CS form.
   * For tab 91 it edits the record. Nothing here flags the device for sync, and any other tab
   * returns false.
   */
  public boolean editTabDynaBean(Long id, int tab, DynaBean bean)
    throws TelveTorFirewallConfigException
  {
    this.logger.info("Enter TelveTorFirewallConfigEJB.editTabDynaBean");
    try {
      boolean isOK = false;
      Collection aclRules = null;
      switch (tab) {
      case 92:
      case 93:
      case 94:
      case 95:
      case 96:
      case 97:
      case 98:
      case 99:
      case 100:
        Collection customPort = (Collection)bean.get("customPort");

        if (!convertComServerCustomPort(id, customPort)) {
          this.logger.info("Exit TelveTorFirewallConfigEJB.editTabDynaBean");
          this.logger.info("can't convert!!!!"); return false;
        }

        byte csLogNoMatchEn = ((Byte)bean.get("csLogNoMatchEn")).byteValue();
        // Only value 2 carries logging; the tab 93 value 1 added by getTabDynaBean is ignored.
        // Example: 3 gives true and 1 gives false.
        if ((csLogNoMatchEn & 0x2) == 2) bean.set("logNoMatchEn", new Boolean(true)); else
          bean.set("logNoMatchEn", new Boolean(false));
        // isOK reflects only the set edit; rule re-adds below report trouble by throwing, and
        // their boolean results are not used.
        isOK = editACLSetNoSync(id, bean, new Vector());

        // All rules are removed before re-adding, so priorities come from the incoming beans, and
        // a rule with priority -1 is appended after those already added.
        cleanSetRule(id, ((Byte)bean.get("direction")).byteValue());
        aclRules = (Collection)bean.get("aclRuleGroup");
        DynaBean tempAclRule = null;
        for (Iterator it = aclRules.iterator(); it.hasNext(); ) {
          tempAclRule = (DynaBean)it.next();
          tempAclRule.set("srcAddrGroup", convertAddressFromCS((Collection)tempAclRule.get("srcAddrGroup")));

          tempAclRule.set("destAddrGroup", convertAddressFromCS((Collection)tempAclRule.get("destAddrGroup")));

          // A rule's service names are rebuilt from three CS parts: grouped ports matched against
          // default services, availableServices as custom names given back their "*", and the
          // special-service bits.
          Collection services = convertDefaultServiceFromCS((Collection)tempAclRule.get("selectedServices"));

          services.addAll(addCustomServicePrefix((Collection)tempAclRule.get("availableServices")));

          services.addAll(convertSpecialServiceFromCS((Byte)tempAclRule.get("specialServices")));

          tempAclRule.set("selectedServices", services);
          addACLRuleNoSync(id, tempAclRule);
        }
        break;
      case 91:
        Vector modifiedFields = new Vector();

        isOK = editACLRecordNoSync(id, bean, modifiedFields);
      }

      this.logger.info("Exit TelveTorFirewallConfigEJB.editTabDynaBean");
      return isOK;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.editTabDynaBean : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * For each incoming custom port it restores the "*" prefix and internal protocol code and sets
   * the port type. It then finds services clashing by idx, name or port. Clashing services other
   * than the one at this idx are removed, and their rules are moved onto the updated or new
   * service. Returns false when that service cannot be found afterwards; an empty list returns
   * true.
   */
  private boolean convertComServerCustomPort(Long id, Collection customPort)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.convertComServerCustomPort");
    try {
      if (!customPort.isEmpty()) {
        DynaBean tempCustomPort = null;
        for (Iterator it = customPort.iterator(); it.hasNext(); ) {
          tempCustomPort = (DynaBean)it.next();
          tempCustomPort.set("name", "*" + ((String)tempCustomPort.get("name")).trim());

          switch (((Byte)tempCustomPort.get("protocol")).byteValue()) {
          case 2:
            tempCustomPort.set("protocol", new Byte((byte)0)); break;
          case 6:
            tempCustomPort.set("protocol", new Byte((byte)2)); break;
          case 1:
            tempCustomPort.set("protocol", new Byte((byte)6)); break;
          case 4:
            tempCustomPort.set("protocol", new Byte((byte)1));
          }

          // Equal ports mean a single port stored with endPort -1; for example 80 to 80 becomes
          // single 80, while 80 to 90 becomes a range.
          if (tempCustomPort.get("startPort").equals(tempCustomPort.get("endPort"))) {
            tempCustomPort.set("endPort", new Integer(-1));
            tempCustomPort.set("portType", new Byte((byte)0));
          }
          else {
            tempCustomPort.set("portType", new Byte((byte)1));
          }

          TelveTorFirewallServiceLocal indexService = findServiceByIndex(id, ((Integer)tempCustomPort.get("idx")).intValue());

          TelveTorFirewallServiceLocal nameService = findService(id, (String)tempCustomPort.get("name"));

          TelveTorFirewallServiceLocal portService = findServiceByPort((Integer)tempCustomPort.get("startPort"), (Integer)tempCustomPort.get("endPort"), (Byte)tempCustomPort.get("portType"), id);

          // A name or port match that is the service at this idx is the service being edited, not
          // a clash, so it is cleared.
          if (indexService != null) {
            if ((nameService != null) && (nameService.getIdx() == indexService.getIdx())) {
              nameService = null;
            }
            if ((portService != null) && (portService.getIdx() == indexService.getIdx())) {
              portService = null;
            }
          }
          // When one service clashes on both name and port it is handled once, through the name
          // branch.
          if ((nameService != null) && (portService != null) && (portService.getIdx() == nameService.getIdx()))
          {
            portService = null;
          }

          Collection ruleIds = new TreeSet();
          if (nameService != null) {
            ruleIds.addAll(getRuleIDs(nameService.getAclRules()));
            removeServiceNoSync(id, nameService.getName());
          }
          if (portService != null) {
            // Rules move over from a port clash only when its protocol equals the incoming one;
            // otherwise the clashing service is removed and its rules lose it.
            if (portService.getProtocol() == ((Byte)tempCustomPort.get("protocol")).byteValue())
            {
              ruleIds.addAll(getRuleIDs(portService.getAclRules()));
              removeServiceNoSync(id, portService.getName());
            } else {
              removeServiceNoSync(id, portService.getName());
            }
          }

          if (indexService != null) {
            // The indexed service is edited in place, possibly renamed, then found again by the
            // new name so that rules gathered from removed services can be linked to it together
            // with its own.
            editServiceNoSync(id, indexService.getName(), tempCustomPort, new Vector());

            TelveTorFirewallServiceLocal serviceLocal = findService(id, tempCustomPort.get("name").toString());
            if (serviceLocal != null) {
              ruleIds.addAll(getRuleIDs(serviceLocal.getAclRules()));
              serviceLocal.setAclRules(getRuleByIDs(ruleIds));
            }
            else {
              this.logger.info("fail exit!");
              this.logger.debug("Exit TelveTorFirewallConfigEJB.convertComServerCustomPort");
              return false;
            }
          }
          else {
            // No service holds this idx, so a new one is added; addService keeps the bean's idx
            // unless it is -1.
            addService(id, tempCustomPort);

            TelveTorFirewallServiceLocal serviceLocal = findService(id, tempCustomPort.get("name").toString());
            if (serviceLocal != null) {
              serviceLocal.setAclRules(getRuleByIDs(ruleIds));
            }
            else {
              this.logger.debug("Exit TelveTorFirewallConfigEJB.convertComServerCustomPort");
              return false;
            }
          }
        }
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.convertComServerCustomPort");
      return true;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.convertComServerCustomPort : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Expands grouped CS address fields into one field per address. Type 0 gives one entry with
   * empty strings, type 1 one entry per start IP, type 2 pairs start and end IPs by position, and
   * type 3 pairs start IPs with masks. Example: a type 2 field with starts [a, b] and ends [c, d]
   * yields a to c and b to d. Other types are dropped.
   */
  private Collection convertAddressFromCS(Collection addressFields)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.convertAddressFromCS");
    try {
      Collection result = new Vector();
      FirewallSetSubIP subIP = null;
      DynaBean ipField = null;
      Collection startIp = null;
      Collection endIp = null;
      Collection subnetMask = null;
      DynaBean tempAddressField = null;
      Iterator startIpIt = null;
      Iterator endIpOrMaskIt = null;
      for (Iterator it = addressFields.iterator(); it.hasNext(); ) {
        tempAddressField = (DynaBean)it.next();
        byte addressType = ((Byte)tempAddressField.get("addressType")).byteValue();
        switch (addressType) {
        case 0:
          subIP = new FirewallSetSubIP();
          ipField = subIP.getInstance();
          ipField.set("addressType", new Byte(addressType));
          ipField.set("startIp", "");
          ipField.set("endIp", "");
          ipField.set("subnetMask", "");
          result.add(ipField);
          break;
        case 1:
          startIp = (Collection)tempAddressField.get("startIp");
          for (startIpIt = startIp.iterator(); startIpIt.hasNext(); ) {
            subIP = new FirewallSetSubIP();
            ipField = subIP.getInstance();
            ipField.set("addressType", new Byte(addressType));
            ipField.set("startIp", startIpIt.next());
            ipField.set("endIp", "");
            ipField.set("subnetMask", "");
            result.add(ipField);
          }
          break;
        case 2:
          startIp = (Collection)tempAddressField.get("startIp");
          endIp = (Collection)tempAddressField.get("endIp");
          endIpOrMaskIt = endIp.iterator();
          for (startIpIt = startIp.iterator(); startIpIt.hasNext(); ) {
            subIP = new FirewallSetSubIP();
            ipField = subIP.getInstance();
            ipField.set("addressType", new Byte(addressType));
            ipField.set("startIp", startIpIt.next());
            ipField.set("endIp", endIpOrMaskIt.next());
            ipField.set("subnetMask", "");
            result.add(ipField);
          }
          break;
        case 3:
          startIp = (Collection)tempAddressField.get("startIp");
          subnetMask = (Collection)tempAddressField.get("subnetMask");
          endIpOrMaskIt = subnetMask.iterator();
          for (startIpIt = startIp.iterator(); startIpIt.hasNext(); ) {
            subIP = new FirewallSetSubIP();
            ipField = subIP.getInstance();
            ipField.set("addressType", new Byte(addressType));
            ipField.set("startIp", startIpIt.next());
            ipField.set("endIp", "");
            ipField.set("subnetMask", endIpOrMaskIt.next());
            result.add(ipField);
          }
        }
      }

      this.logger.debug("Exit TelveTorFirewallConfigEJB.convertAddressFromCS");
      return result;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.convertAddressFromCS : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Turns grouped CS port fields back into default service names. It collects TCP and UDP single
   * ports and ranges, and adds "ANY TCP" or "ANY UDP" for port type 2. It then keeps each other
   * default service whose ports all appear under its protocol. A later field with the same
   * protocol and port type replaces the ports of an earlier one.
   */
  private Collection convertDefaultServiceFromCS(Collection services)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.convertDefaultServiceFromCS");
    try {
      Collection tcp_single = new Vector();
      Collection tcp_range_start = new Vector();
      Collection tcp_range_end = new Vector();
      Collection udp_single = new Vector();
      Collection udp_range_start = new Vector();
      Collection udp_range_end = new Vector();
      Collection defaultServices = new Vector();
      DynaBean serviceInfo = null;

      for (Iterator it = services.iterator(); it.hasNext(); ) {
        serviceInfo = (DynaBean)it.next();
        switch (((Byte)serviceInfo.get("protocol")).byteValue()) {
        case 0:
          switch (((Byte)serviceInfo.get("portType")).byteValue()) {
          case 0:
            tcp_single = (Collection)serviceInfo.get("startPort");
            break;
          case 1:
            tcp_range_start = (Collection)serviceInfo.get("startPort");
            tcp_range_end = (Collection)serviceInfo.get("endPort");
            break;
          case 2:
            defaultServices.add("ANY TCP");
          }
          break;
        case 1:
          switch (((Byte)serviceInfo.get("portType")).byteValue()) {
          case 0:
            udp_single = (Collection)serviceInfo.get("startPort");
            break;
          case 1:
            udp_range_start = (Collection)serviceInfo.get("startPort");
            udp_range_end = (Collection)serviceInfo.get("endPort");
            break;
          case 2:
            defaultServices.add("ANY UDP");
          }
        }

      }

      TelveTorFirewallServiceLocal serviceInfoLocal = null;
      for (Iterator it = getDefaultServices().iterator(); it.hasNext(); ) {
        serviceInfoLocal = (TelveTorFirewallServiceLocal)it.next();
        if ((serviceInfoLocal.getName().equals("ANY TCP")) || (serviceInfoLocal.getName().equals("ANY UDP"))) {
          continue;
        }

        switch (serviceInfoLocal.getProtocol()) {
        case 2:
          switch (serviceInfoLocal.getPortType()) {
          case 0:
            if (serviceInfoLocal.getEndPort() == -1) {
              // Protocol 2 services need their ports under both TCP and UDP; for example a single
              // service on 53 is named only when 53 is in both single lists.
              if ((udp_single.contains(new Integer(serviceInfoLocal.getStartPort()))) && (tcp_single.contains(new Integer(serviceInfoLocal.getStartPort()))))
              {
                defaultServices.add(serviceInfoLocal.getName());
              }
            }
            else if ((udp_single.contains(new Integer(serviceInfoLocal.getStartPort()))) && (udp_single.contains(new Integer(serviceInfoLocal.getEndPort()))) && (tcp_single.contains(new Integer(serviceInfoLocal.getStartPort()))) && (tcp_single.contains(new Integer(serviceInfoLocal.getEndPort()))))
            {
              defaultServices.add(serviceInfoLocal.getName());
            }

            break;
          case 1:
            // NETBIOS is matched by single TCP ports 137, 138, 139 and 445, the same ports
            // convertServiceForCS writes for it.
            if (serviceInfoLocal.getName().equals("NETBIOS")) {
              if ((tcp_single.contains(new Integer(137))) && (tcp_single.contains(new Integer(138))) && (tcp_single.contains(new Integer(139))) && (tcp_single.contains(new Integer(445))))
              {
                defaultServices.add(serviceInfoLocal.getName());
              }
            }
            else if ((tcp_range_start.contains(new Integer(serviceInfoLocal.getStartPort()))) && (tcp_range_end.contains(new Integer(serviceInfoLocal.getEndPort()))) && (udp_range_start.contains(new Integer(serviceInfoLocal.getStartPort()))) && (udp_range_end.contains(new Integer(serviceInfoLocal.getEndPort()))))
            {
              defaultServices.add(serviceInfoLocal.getName());
            }

            break;
          }
          break;

        case 0:
          switch (serviceInfoLocal.getPortType()) {
          case 0:
            if (serviceInfoLocal.getEndPort() == -1) {
              if (tcp_single.contains(new Integer(serviceInfoLocal.getStartPort())))
              {
                defaultServices.add(serviceInfoLocal.getName());
              }
            }
            else if ((tcp_single.contains(new Integer(serviceInfoLocal.getStartPort()))) && (tcp_single.contains(new Integer(serviceInfoLocal.getEndPort()))))
            {
              defaultServices.add(serviceInfoLocal.getName());
            }

            break;
          case 1:
            if ((tcp_range_start.contains(new Integer(serviceInfoLocal.getStartPort()))) && (tcp_range_end.contains(new Integer(serviceInfoLocal.getEndPort()))))
            {
              defaultServices.add(serviceInfoLocal.getName());
            }
          }
          break;

        case 1:
          switch (serviceInfoLocal.getPortType()) {
          case 0:
            if (serviceInfoLocal.getEndPort() == -1) {
              if (udp_single.contains(new Integer(serviceInfoLocal.getStartPort())))
              {
                defaultServices.add(serviceInfoLocal.getName());
              }
            }
            else if ((udp_single.contains(new Integer(serviceInfoLocal.getStartPort()))) && (udp_single.contains(new Integer(serviceInfoLocal.getEndPort()))))
            {
              defaultServices.add(serviceInfoLocal.getName());
            }

            break;
          case 1:
            if ((udp_range_start.contains(new Integer(serviceInfoLocal.getStartPort()))) && (udp_range_end.contains(new Integer(serviceInfoLocal.getEndPort()))))
            {
              defaultServices.add(serviceInfoLocal.getName());
            }
            break;
          }
          break;
        }
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.convertDefaultServiceFromCS");
      return defaultServices;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.convertDefaultServiceFromCS : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Rewrites each rule bean in place for the CS form: addresses grouped by type, default services
   * turned into grouped port fields, custom names without "*" put in availableServices, and
   * special protocols packed into bits. All three service conversions read the selectedServices
   * list held before it is overwritten.
   */
  private Collection convertACLRulesForCS(Long id, Collection aclRules)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.convertACLRulesForCS");
    try {
      Collection resultACLRules = new Vector();
      DynaBean tempAclRule = null;
      if (!aclRules.isEmpty()) {
        for (Iterator it = aclRules.iterator(); it.hasNext(); ) {
          tempAclRule = (DynaBean)it.next();
          tempAclRule.set("srcAddrGroup", convertAddressForCS((Collection)tempAclRule.get("srcAddrGroup")));

          tempAclRule.set("destAddrGroup", convertAddressForCS((Collection)tempAclRule.get("destAddrGroup")));

          Collection userSelectedServices = (Collection)tempAclRule.get("selectedServices");

          tempAclRule.set("selectedServices", convertServiceForCS(id, userSelectedServices));

          tempAclRule.set("availableServices", stripCustomServicePrefix(userSelectedServices));

          tempAclRule.set("specialServices", convertSpecialServiceForCS(id, userSelectedServices));

          resultACLRules.add(tempAclRule);
        }
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.convertACLRulesForCS");

      return resultACLRules;
    }
    catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.convertACLRulesForCS : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  private Collection convertAddressForCS(Collection addressFields)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.convertAddressForCS");
    try {
      Vector subnetStartIp = new Vector();
      Vector subnetMask = new Vector();
      Vector singleIp = new Vector();
      Vector rangeStartIp = new Vector();
      Vector rangeEndIp = new Vector();
      byte any = 0;
      DynaBean addressField = null;
      if (!addressFields.isEmpty()) {
        for (Iterator it = addressFields.iterator(); it.hasNext(); ) {
          addressField = (DynaBean)it.next();
          byte addressType = ((Byte)addressField.get("addressType")).byteValue();
          switch (addressType) {
          case 0:
            any = 1;
            break;
          case 1:
            singleIp.add(addressField.get("startIp"));
            break;
          case 2:
            rangeStartIp.add(addressField.get("startIp"));
            rangeEndIp.add(addressField.get("endIp"));
            break;
          case 3:
            subnetStartIp.add(addressField.get("startIp"));
            subnetMask.add(addressField.get("subnetMask"));
          }
        }

      }

      Collection result = new Vector();
      DynaBean ipAddressField = null;
      if (any != 0) {
        ipAddressField = new IpAddressField().getInstance();
        ipAddressField.set("addressType", new Byte((byte)0));

        result.add(ipAddressField);
      }
      if (!singleIp.isEmpty()) {
        ipAddressField = new IpAddressField().getInstance();
        ipAddressField.set("addressType", new Byte((byte)1));

        ipAddressField.set("startIp", singleIp);
        result.add(ipAddressField);
      }
      if (!rangeStartIp.isEmpty()) {
        ipAddressField = new IpAddressField().getInstance();
        ipAddressField.set("addressType", new Byte((byte)2));

        ipAddressField.set("startIp", rangeStartIp);
        ipAddressField.set("endIp", rangeEndIp);
        result.add(ipAddressField);
      }
      if (!subnetStartIp.isEmpty()) {
        ipAddressField = new IpAddressField().getInstance();
        ipAddressField.set("addressType", new Byte((byte)3));

        ipAddressField.set("startIp", subnetStartIp);
        ipAddressField.set("subnetMask", subnetMask);
        result.add(ipAddressField);
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.convertAddressForCS");
      return result;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.convertAddressForCS : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Groups the named default services into TCP and UDP port fields, skipping "*" names. Protocol 0
   * feeds TCP, 1 feeds UDP and 2 feeds both. A single service with a second port adds both ports,
   * and a protocol 2 range named NETBIOS adds single ports 137, 138, 139 and 445 instead of its
   * range. TreeSets sort the ports and drop duplicates, and protocols other than 0 to 2 add
   * nothing here.
   */
  private Collection convertServiceForCS(Long id, Collection services)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.convertServiceForCS");
    try {
      TreeSet tcp_single = new TreeSet();
      TreeSet tcp_range_start = new TreeSet();
      TreeSet tcp_range_end = new TreeSet();
      TreeSet udp_single = new TreeSet();
      TreeSet udp_range_start = new TreeSet();
      TreeSet udp_range_end = new TreeSet();
      byte any_tcp = 0;
      byte any_udp = 0;
      DynaBean serviceInfo = null;

      String serviceName = null;
      if (!services.isEmpty()) {
        for (Iterator it = services.iterator(); it.hasNext(); ) {
          serviceName = (String)it.next();
          if (serviceName.startsWith("*"))
          {
            continue;
          }

          // getService resolves names without "*" among the default services.
          serviceInfo = getService(id, serviceName);
          switch (((Byte)serviceInfo.get("protocol")).byteValue()) {
          case 0:
            switch (((Byte)serviceInfo.get("portType")).byteValue()) {
            case 0:
              tcp_single.add(serviceInfo.get("startPort"));
              if (((Integer)serviceInfo.get("endPort")).intValue() != -1) {
                tcp_single.add(serviceInfo.get("endPort"));
              }break;
            case 1:
              tcp_range_start.add(serviceInfo.get("startPort"));
              tcp_range_end.add(serviceInfo.get("endPort"));
              break;
            case 2:
              any_tcp = 1;
            }
            break;
          case 1:
            switch (((Byte)serviceInfo.get("portType")).byteValue()) {
            case 0:
              udp_single.add(serviceInfo.get("startPort"));
              if (((Integer)serviceInfo.get("endPort")).intValue() != -1) {
                udp_single.add(serviceInfo.get("endPort"));
              }break;
            case 1:
              udp_range_start.add(serviceInfo.get("startPort"));
              udp_range_end.add(serviceInfo.get("endPort"));
              break;
            case 2:
              any_udp = 1;
            }
            break;
          case 2:
            switch (((Byte)serviceInfo.get("portType")).byteValue()) {
            case 0:
              tcp_single.add(serviceInfo.get("startPort"));
              udp_single.add(serviceInfo.get("startPort"));
              if (((Integer)serviceInfo.get("endPort")).intValue() != -1) {
                tcp_single.add(serviceInfo.get("endPort"));
                udp_single.add(serviceInfo.get("endPort"));
              }break;
            case 1:
              if (((String)serviceInfo.get("name")).equals("NETBIOS")) {
                tcp_single.add(new Integer(137));
                tcp_single.add(new Integer(138));
                tcp_single.add(new Integer(139));
                tcp_single.add(new Integer(445));
                udp_single.add(new Integer(137));
                udp_single.add(new Integer(138));
                udp_single.add(new Integer(139));
                udp_single.add(new Integer(445));
              }
              else {
                tcp_range_start.add(serviceInfo.get("startPort"));
                udp_range_start.add(serviceInfo.get("startPort"));
                tcp_range_end.add(serviceInfo.get("endPort"));
                udp_range_end.add(serviceInfo.get("endPort"));
              }
            }

          }

        }

      }

      // Output order is any-TCP, any-UDP, TCP singles, UDP singles, TCP ranges, UDP ranges; empty
      // groups produce no field.
      Collection convertedServices = new Vector();
      DynaBean tempConvertedService = null;
      if (any_tcp != 0) {
        tempConvertedService = new PortField().getInstance();
        tempConvertedService.set("protocol", new Byte((byte)0));

        tempConvertedService.set("portType", new Byte((byte)2));

        convertedServices.add(tempConvertedService);
      }
      if (any_udp != 0) {
        tempConvertedService = new PortField().getInstance();
        tempConvertedService.set("protocol", new Byte((byte)1));

        tempConvertedService.set("portType", new Byte((byte)2));

        convertedServices.add(tempConvertedService);
      }

      if (!tcp_single.isEmpty()) {
        tempConvertedService = new PortField().getInstance();
        tempConvertedService.set("protocol", new Byte((byte)0));

        tempConvertedService.set("portType", new Byte((byte)0));

        tempConvertedService.set("startPort", tcp_single);
        convertedServices.add(tempConvertedService);
      }
      if (!udp_single.isEmpty()) {
        tempConvertedService = new PortField().getInstance();
        tempConvertedService.set("protocol", new Byte((byte)1));

        tempConvertedService.set("portType", new Byte((byte)0));

        tempConvertedService.set("startPort", udp_single);
        convertedServices.add(tempConvertedService);
      }
      if (!tcp_range_start.isEmpty()) {
        tempConvertedService = new PortField().getInstance();
        tempConvertedService.set("protocol", new Byte((byte)0));

        tempConvertedService.set("portType", new Byte((byte)1));

        tempConvertedService.set("startPort", tcp_range_start);
        tempConvertedService.set("endPort", tcp_range_end);
        convertedServices.add(tempConvertedService);
      }
      if (!udp_range_start.isEmpty()) {
        tempConvertedService = new PortField().getInstance();
        tempConvertedService.set("protocol", new Byte((byte)1));

        tempConvertedService.set("portType", new Byte((byte)1));

        tempConvertedService.set("startPort", udp_range_start);
        tempConvertedService.set("endPort", udp_range_end);
        convertedServices.add(tempConvertedService);
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.convertServiceForCS");
      return convertedServices;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.convertServiceForCS : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Keeps only "*" names and drops the prefix, for example "*web" gives "web"; default service
   * names are left out.
   */
  private Collection stripCustomServicePrefix(Collection services)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.convertCustomServiceForCS");
    try {
      Collection customServices = new Vector();
      String customServiceName = null;
      if (!services.isEmpty()) {
        for (Iterator it = services.iterator(); it.hasNext(); ) {
          customServiceName = (String)it.next();
          if (customServiceName.startsWith("*")) {
            customServices.add(customServiceName.substring(1));
          }
        }
        this.logger.debug("Exit TelveTorFirewallConfigEJB.convertCustomServiceForCS");
      }
      return customServices;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.convertCustomServiceForCS : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Puts "*" before every name and trims the result, so "web " gives "*web"; a leading space stays
   * after the "*".
   */
  private Collection addCustomServicePrefix(Collection services)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.convertCustomServiceForCS");
    try {
      Collection customServices = new Vector();
      String customServiceName = null;
      if (!services.isEmpty()) {
        for (Iterator it = services.iterator(); it.hasNext(); ) {
          customServiceName = (String)it.next();
          customServices.add(new StringBuffer().append("*").append(customServiceName).toString().trim());
        }
        this.logger.debug("Exit TelveTorFirewallConfigEJB.convertCustomServiceForCS");
      }
      return customServices;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.convertCustomServiceForCS : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * ORs one value per special protocol among the named default services: protocol 7 gives 16, 6
   * gives 128, 4 gives 8, 5 gives 4 and 3 gives 2. Example: protocols 3 and 6 give 130, which as a
   * byte is -126. convertSpecialServiceFromCS tests bits, so the sign does not change the result.
   */
  private Byte convertSpecialServiceForCS(Long id, Collection services)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.convertSpecialServiceForCS");
    try {
      int result = 0;

      String serviceName = null;
      if (!services.isEmpty()) {
        for (Iterator it = services.iterator(); it.hasNext(); ) {
          serviceName = (String)it.next();
          if (serviceName.startsWith("*"))
          {
            continue;
          }

          switch (findService(id, serviceName).getProtocol()) {
          case 7:
            result |= 16; break;
          case 6:
            result |= 128; break;
          case 4:
            result |= 8; break;
          case 5:
            result |= 4; break;
          case 3:
            result |= 2;
          }

        }

      }

      this.logger.debug("Exit TelveTorFirewallConfigEJB.convertSpecialServiceForCS");
      return new Byte((byte)result);
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.convertSpecialServiceForCS : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Turns the bits back into default service names, one name each for 2, 4, 8, 16 and 128; a null
   * field gives an empty list. The names are then resolved through findService when the rule is
   * added.
   */
  private Collection convertSpecialServiceFromCS(Byte specialServiceField)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.convertCustomServiceForCS");
    try {
      Collection serviceNames = new Vector();
      if (specialServiceField == null)
      {
        this.logger.debug("Exit TelveTorFirewallConfigEJB.convertCustomServiceForCS"); return serviceNames;
      }

      byte tempSpecialServices = specialServiceField.byteValue();

      if ((tempSpecialServices & 0x2) != 0) {
        serviceNames.add("IPSEC_TRANSPORT/TUNNEL"); }
      if ((tempSpecialServices & 0x4) != 0) {
        serviceNames.add("MULTICAST"); }
      if ((tempSpecialServices & 0x8) != 0) {
        serviceNames.add("IPSEC_TUNNEL"); }
      if ((tempSpecialServices & 0x10) != 0) {
        serviceNames.add("PPTP_TUNNEL"); }
      if ((tempSpecialServices & 0x80) != 0) {
        serviceNames.add("PING");
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.convertCustomServiceForCS");

      return serviceNames;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.convertCustomServiceForCS : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Creates a new VantageComMgrLocal for each call; each caller in this class removes it after its
   * request.
   */
  private VantageComMgrLocal getVantageComMgr() throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getVantageComMgrLocal");
    try {
      VantageComMgrLocalHome home = (VantageComMgrLocalHome)lookupHome("VantageComMgrLocal");

      VantageComMgrLocal vcml = home.create();
      this.logger.debug("Enter TelveTorFirewallConfigEJB.getVantageComMgrLocal");
      return vcml;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getVantageComMgrLocal: " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * Returns null when the device config bean throws TelveTorDeviceConfigException for id; that
   * helper bean is removed on both paths.
   */
  private TelveTorDeviceLocal findTelveTorDevice(Long id) throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.getTelveTorDeviceLocal");
    try {
      TelveTorDeviceConfigLocalHome deviceConfigLocalHome = (TelveTorDeviceConfigLocalHome)lookupHome("TelveTorDeviceConfigLocal");

      TelveTorDeviceConfigLocal deviceConfigLocal = deviceConfigLocalHome.create();
      try {
        TelveTorDeviceLocal deviceLocal = deviceConfigLocal.getTelveTorDevice(id);
        deviceConfigLocal.remove();
        this.logger.debug("Exit TelveTorFirewallConfigEJB.getTelveTorDeviceLocal");
        return deviceLocal;
      }
      catch (TelveTorDeviceConfigException ex) {
        deviceConfigLocal.remove();
        this.logger.debug("Exit TelveTorFirewallConfigEJB.getTelveTorDeviceLocal");
      }return null;
    }
    catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.getTelveTorDeviceLocal : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
  }

  /**
   * BB ids are never synced and return true, while a missing device returns false. Otherwise it
   * adds the sync flag for tab 91, for one direction's tab, or for each direction's tab according
   * to actionType, skipping directions with tab 0. A device sync is then requested unless the
   * device is off; the flags are set either way.
   */
  private boolean syncDeviceFirewall(Long id, Object directionOrDirections, byte actionType)
    throws TelveTorFirewallConfigException
  {
    this.logger.debug("Enter TelveTorFirewallConfigEJB.syncDeviceFirewall");
    try {
      if (ConstantInfo.getIDType(id) == ConstantInfo.ID_TYPE_BB) {
        this.logger.debug("Exit TelveTorFirewallConfigEJB.syncDeviceFirewall");
        return true;
      }
      TelveTorDeviceLocal deviceLocal = findTelveTorDevice(id);

      if (deviceLocal == null) {
        this.logger.debug("Exit TelveTorFirewallConfigEJB.syncDeviceFirewall");
        return false;
      }
      if (actionType == ACLRECORD) {
        deviceLocal.addSyncFlag(91);
      }
      else if (actionType == ACLSET) {
        byte direction = ((Byte)directionOrDirections).byteValue();

        if (directionToTabId(direction) != 0)
        {
          deviceLocal.addSyncFlag(directionToTabId(direction));
        }
      }
      else if (actionType == ACLSETS) {
        Collection directions = (Collection)directionOrDirections;
        for (Iterator it = directions.iterator(); it.hasNext(); ) {
          byte direction = ((Byte)it.next()).byteValue();
          if (directionToTabId(direction) != 0)
          {
            deviceLocal.addSyncFlag(directionToTabId(direction));
          }
        }

      }

      TelveTorStatus deviceStatus = TelveTorStatus.getTelveTorStatus(deviceLocal.getStatus());
      if (!deviceStatus.isOff()) {
        VantageComMgrLocal vcm = getVantageComMgr();
        vcm.syncDevice(id);
        vcm.remove();
      }
      this.logger.debug("Exit TelveTorFirewallConfigEJB.syncDeviceFirewall");
    }
    catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.syncDeviceFirewall : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
    return true;
  }

  /**
   * Copies the firewall of deviceId into BBId. It deletes any firewall at BBId and recreates
   * defaults there, then copies user services, the record, each set, and each set's rules in
   * priority order. Returns false when deviceId has no record or createFirewall fails. Nothing
   * here is synced, and applyFirewallBB calls it with the arguments swapped.
   */
  public boolean saveFirewallBB(Long deviceId, Long BBId)
    throws TelveTorFirewallConfigException
  {
    this.logger.info("Enter TelveTorFirewallConfigEJB.saveFirewallBB");
    TelveTorFirewallConfigException e = new TelveTorFirewallConfigException();
    try
    {
      if (findACLRecord(BBId) != null) {
        deleteFirewall(BBId);
      }
      if (findACLRecord(deviceId) == null)
      {
        return false;
      }
      if (!createFirewall(BBId))
      {
        return false;
      }
      Collection userServices = getUserServices(deviceId);
      for (Iterator it_Service = userServices.iterator(); it_Service.hasNext(); ) {
        TelveTorFirewallServiceLocal serviceLocal = (TelveTorFirewallServiceLocal)it_Service.next();
        DynaBean userService = getService(deviceId, serviceLocal.getName());
        // addService keeps each copied service's idx, since it only picks a new one when idx is
        // -1.
        addService(BBId, userService);
      }

      DynaBean aclRecord = getACLRecord(deviceId);

      editACLRecordNoSync(BBId, aclRecord, new Vector());

      Collection aclSets = findACLRecord(deviceId).getAclSets();
      TelveTorFirewallACLSetLocal aclSetLocal = null;
      for (Iterator it = aclSets.iterator(); it.hasNext(); ) {
        aclSetLocal = (TelveTorFirewallACLSetLocal)it.next();
        DynaBean aclSet = getACLSet(deviceId, aclSetLocal.getDirection());

        // Each set is copied onto the set createFirewall just made for that direction;
        // cleanSetRule then removes the default rules so that the source rules can be added in
        // their place.
        editACLSetNoSync(BBId, aclSet, new Vector());

        Collection sourceRules = aclSetLocal.getAclRules();
        cleanSetRule(BBId, aclSetLocal.getDirection());
        // Rules are read by priority 1 up to the rule count, so the copy keeps their order and
        // matches source priorities numbered 1 to n, as removeACLRuleNoSync and moveACLRules leave
        // them.
        for (int i = 1; i <= sourceRules.size(); i++) {
          DynaBean newAclRule = getACLRule(deviceId, aclSetLocal.getDirection(), i);

          addACLRuleNoSync(BBId, newAclRule);
        }
      }
      this.logger.info("save as bb success!");
      this.logger.info("Exit TelveTorFirewallConfigEJB.saveFirewallBB");
    }
    catch (TelveTorFirewallConfigException e1) {
      e1.addError(new ErrorInfo(6, "saveFirewallBB"));
      throw e1;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.saveFirewallBB : " + ex.getMessage(), ex);
      e.addError(new ErrorInfo(6, "saveFirewallBB"));
      throw e;
    }
    return true;
  }

  /**
   * Removes every rule of a set by listing priorities 1 to the current count; for example 4 rules
   * give [1, 2, 3, 4]. A missing set throws a wrapped exception.
   */
  public boolean cleanSetRule(Long id, byte direction)
    throws TelveTorFirewallConfigException
  {
    this.logger.info("Enter TelveTorFirewallConfigEJB.cleanSetRule");
    try {
      Collection ruleNums = new Vector();
      TelveTorFirewallACLSetLocal aclSetLocal = findACLSet(id, direction);
      int ruleCount = aclSetLocal.getAclRules().size();
      for (int i = 1; i <= ruleCount; i++) {
        ruleNums.add(new Integer(i));
      }
      removeACLRuleNoSync(id, direction, ruleNums);

      this.logger.info("Exit TelveTorFirewallConfigEJB.cleanSetRule");
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.cleanSetRule : " + ex.getMessage(), ex);
      throw new TelveTorFirewallConfigException(ex.getMessage());
    }
    return true;
  }

  /**
   * Replaces the device firewall with the one stored under BBId. It first checks that BBId's rule
   * and service counts fit the device limits (error 11) and that BBId has a firewall, then deletes
   * and copies, then flags the record and every direction tab for sync.
   */
  public boolean applyFirewallBB(Long deviceId, Long BBId)
    throws TelveTorFirewallConfigException
  {
    this.logger.info("Enter TelveTorFirewallConfigEJB.applyFirewallBB");
    TelveTorFirewallConfigException e = new TelveTorFirewallConfigException();
    try {
      // Both limits are checked for the device before anything is deleted, so a BB that is too
      // large leaves the device firewall as it was.
      if (getMaxRuleNum(deviceId) < getCurrentACLRuleCount(BBId)) {
        this.logger.error("Can't apply the BB to This device!");
        e.addError(new ErrorInfo(11, "applyFirewallBB.maxRuleNum"));
        throw e;
      }
      if (getMaxServiceNum(deviceId) < getCurrentServiceCount(BBId)) {
        this.logger.error("Can't apply the BB to This device!");
        e.addError(new ErrorInfo(11, "applyFirewallBB.maxServiceNum"));
        throw e;
      }
      if (findACLRecord(BBId) == null)
      {
        return false;
      }
      if (!deleteFirewall(deviceId))
      {
        return false;
      }
      // saveFirewallBB copies from its first argument into its second, so BBId is the source here.
      if (!saveFirewallBB(BBId, deviceId))
      {
        return false;
      }
      TelveTorDeviceLocal deviceLocal = findTelveTorDevice(deviceId);
      if (deviceLocal != null)
      {
        // Unlike syncDeviceFirewall, this flags tab 91 and every direction tab and requests the
        // sync without checking whether the device is off.
        deviceLocal.addSyncFlag(91);
        Collection directions = getDeviceDirections(deviceId);
        for (Iterator it = directions.iterator(); it.hasNext(); ) {
          byte direction = ((Byte)it.next()).byteValue();
          deviceLocal.addSyncFlag(directionToTabId(direction));
        }
        VantageComMgrLocal vcm = getVantageComMgr();
        vcm.syncDevice(deviceId);
        vcm.remove();
      }
      this.logger.info("Apply bb success!");
      this.logger.info("Exit TelveTorFirewallConfigEJB.applyFirewallBB");
    } catch (TelveTorFirewallConfigException e1) {
      e1.addError(new ErrorInfo(6, "applyFirewallBB"));
      throw e1;
    } catch (Exception ex) {
      this.logger.error("TelveTorFirewallConfigEJB.applyFirewallBB : " + ex.getMessage(), ex);
      e.addError(new ErrorInfo(6, "applyFirewallBB"));
      throw e;
    }
    return true;
  }

  /**
   * True when another rule in ruleLocals already has modification's ruleName. pk excludes the rule
   * being edited; a null pk, as used when adding, compares against every rule. An empty or null
   * name never clashes.
   */
  public boolean hasSameRuleName(Collection ruleLocals, DynaBean modification, Object pk) {
    String name = (String)modification.get("ruleName");
    if ((ruleLocals == null) || (name == null) || (name.length() <= 0)) {
      return false;
    }
    TelveTorFirewallACLRuleLocal ruleLocal = null;
    for (Iterator it = ruleLocals.iterator(); it.hasNext(); )
    {
      ruleLocal = (TelveTorFirewallACLRuleLocal)it.next();
      if ((name.equals(ruleLocal.getRuleName())) && (!ruleLocal.getPrimaryKey().equals(pk))) {
        if (this.logger.isInfoEnabled())
          this.logger.info("firewall rule name " + name + " is duplicate with rule " + ruleLocal.getDirection() + " : " + ruleLocal.getPriority());

        return true;
      }
    }

    return false;
  }
}
