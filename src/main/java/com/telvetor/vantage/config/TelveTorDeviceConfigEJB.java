package com.telvetor.vantage.config;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.log4j.Logger;

/**
 * The device configuration session bean, as far as the firewall bean uses it: a device's or BB's
 * type and the device entity.
 */
public class TelveTorDeviceConfigEJB implements SessionBean
{
  Logger logger = Logger.getLogger(getClass());

  /**
   * The bean holds no state, so the lifecycle callbacks have nothing to set up or release.
   */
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
   * Returns the type label of a device, or of a BB for a BB id; null when the id is unknown.
   */
  public String getDeviceType(Long id)
  {
    // Null rather than an exception when no row has the id.
    return TelveTorDeviceEntity.getType(id);
  }

  public TelveTorDeviceLocal getTelveTorDevice(Long id) throws TelveTorDeviceConfigException
  {
    // Unlike getDeviceType, an unknown id throws.
    return TelveTorDeviceEntity.find(id);
  }
}
