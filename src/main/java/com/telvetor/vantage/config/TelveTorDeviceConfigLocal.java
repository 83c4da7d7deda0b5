package com.telvetor.vantage.config;

import javax.ejb.EJBLocalObject;

public interface TelveTorDeviceConfigLocal extends EJBLocalObject
{
  /** The type label of a device or BB. */
  public String getDeviceType(Long id);

  /**
   * Throws TelveTorDeviceConfigException when no TelveTorDevice row has the id.
   */
  public TelveTorDeviceLocal getTelveTorDevice(Long id) throws TelveTorDeviceConfigException;
}
