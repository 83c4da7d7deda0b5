package com.telvetor.vantage.com;

import com.goaliest.rm.EJBHomeFactory;
import com.telvetor.vantage.commons.CommonFunc;
import com.telvetor.vantage.commons.TelveTorStatus;
import com.telvetor.vantage.components.web.impl.config.staticroute.StaticRouteServiceImpl;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.SUT.SUTElement;
import com.telvetor.vantage.comserver.sgmp.processor.SgmpProcessor;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocal;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocalHome;
import com.telvetor.vantage.config.TelveTorDeviceLocal;
import com.telvetor.vantage.service.firewall.TelveTorFirewallConfigLocal;
import com.telvetor.vantage.service.firewall.TelveTorFirewallConfigLocalHome;

import java.lang.management.ManagementFactory;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.management.ObjectName;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;

/**
 * The communication manager session bean, as far as the configuration beans use it: it sends a
 * device the settings of its sync-flagged tabs through the comserver MBean, which reaches the
 * device at the address and with the cipher of its registration.
 */
public class VantageComMgrEJB implements SessionBean
{
  /**
   * The MBean must be registered under this exact name, or invoke throws
   * InstanceNotFoundException.
   */
  public static final String SGMP_SERVICE = "vantage:service=SgmpProcessorService";

  Logger logger = Logger.getLogger(getClass());

  public void ejbCreate()
  {
  }

  public void ejbRemove()
  {
  }

  public void ejbActivate()
  {
  }

  public void ejbPassivate()
  {
  }

  public void setSessionContext(SessionContext sessionContext)
  {
  }

  /**
   * A flagged tab is a setting the device has not been sent yet; returns the set function id of
   * the first one, 0 when none is flagged or the device is unknown.
   */
  public int getDevicePendingSetting(Long id)
  {
    try {
      // Any failure, including a device that cannot be found, is logged and returns 0.
      Collection tabs = getDevice(id).getSyncFlags();
      if (tabs.isEmpty()) {
        return 0;
      }
      // Flags are Integer tab IDs. Only the first one the collection yields is reported, so with
      // several flags the result depends on the collection's order.
      return CommonFunc.getSetFuncIDByTabID(((Integer) tabs.iterator().next()).intValue());
    } catch (Exception e) {
      logger.error("VantageComMgrEJB.getDevicePendingSetting : " + e.getMessage(), e);
      return 0;
    }
  }

  /**
   * Sends each sync-flagged tab's bean (tabs 91-100: the firewall's, tab 120: the static routes)
   * to the device as a set command, and clears the flag of each tab handed to the comserver. A
   * device that is off line, or that has not registered with the comserver (no address in its
   * table), is sent nothing and keeps its flags.
   */
  public void syncDevice(Long id)
  {
    try {
      TelveTorDeviceLocal device = getDevice(id);
      // A device that has not registered with the comserver has no element here.
      SUTElement sut = SgmpProcessor.getInstance().getSUT().getSUTElement(id.longValue());
      // The status is checked first, then registration; in either case all flags stay set.
      if (TelveTorStatus.getTelveTorStatus(device.getStatus()).isOff() || sut == null || sut.ip == null) {
        // The device ID is logged in hexadecimal.
        logger.info("Device " + Long.toHexString(id.longValue()) + " is off line or not registered, its settings stay pending");
        return;
      }
      // The firewall bean is created once per sync, even when no firewall tab is flagged.
      TelveTorFirewallConfigLocal firewall = ((TelveTorFirewallConfigLocalHome) EJBHomeFactory.getInstance()
          .lookUpHome("TelveTorFirewallConfigLocal")).create();
      for (Iterator it = device.getSyncFlags().iterator(); it.hasNext(); ) {
        int tab = ((Integer) it.next()).intValue();
        DynaBean bean = null;
        if (tab >= 91 && tab <= 100) {
          bean = firewall.getTabDynaBean(id, tab);
        } else if (tab == 120) {
          bean = new StaticRouteServiceImpl().getTabDynaBean(id, tab);
        }
        // Tabs outside 91-100 and 120, and tabs whose bean is null, keep their flags.
        if (bean == null) {
          continue;
        }
        // The set command's function ID is derived from the tab, as in getDevicePendingSetting.
        DynaData dd = sut.getDynaData(id.longValue(), CommonFunc.getSetFuncIDByTabID(tab));
        dd.dynaBean = bean;
        // The signature array must name DynaData exactly, or the MBean operation is not found.
        ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName(SGMP_SERVICE), "addDataToConvertToSGMP",
            new Object[] { dd }, new String[] { DynaData.class.getName() });
        // The flag is cleared only after invoke returns. If a tab fails, the loop stops: that tab
        // and the later ones keep their flags, and those already sent stay cleared.
        device.removeSyncFlag(tab);
      }
    } catch (Exception e) {
      logger.error("VantageComMgrEJB.syncDevice : " + e.getMessage(), e);
    }
  }

  /**
   * Lookup or creation failures propagate to the caller.
   */
  private TelveTorDeviceLocal getDevice(Long id) throws Exception
  {
    TelveTorDeviceConfigLocal deviceConfig = ((TelveTorDeviceConfigLocalHome) EJBHomeFactory.getInstance()
        .lookUpHome("TelveTorDeviceConfigLocal")).create();
    return deviceConfig.getTelveTorDevice(id);
  }
}
