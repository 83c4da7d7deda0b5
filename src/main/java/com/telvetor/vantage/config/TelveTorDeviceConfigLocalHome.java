/*
 * Local home that creates the device configuration bean's local interface.
 */
package com.telvetor.vantage.config;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface TelveTorDeviceConfigLocalHome extends EJBLocalHome
{
  public TelveTorDeviceConfigLocal create() throws CreateException;
}
