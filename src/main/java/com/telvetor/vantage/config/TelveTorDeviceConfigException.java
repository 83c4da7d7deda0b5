package com.telvetor.vantage.config;

/**
 * Thrown by the device configuration bean, for example for an unknown device.
 */
public class TelveTorDeviceConfigException extends Exception
{

  public TelveTorDeviceConfigException(String message)
  {
    // The message names the cause, as "No device " followed by the id.
    super(message);
  }
}
