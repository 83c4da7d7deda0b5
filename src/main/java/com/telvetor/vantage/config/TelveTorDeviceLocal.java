package com.telvetor.vantage.config;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * A managed device, a row of TelveTorDevice, with the tabs whose settings still have to be sent to
 * it (its sync flags).
 */
public interface TelveTorDeviceLocal extends EJBLocalObject
{
  public String getStatus();

  /**
   * Adding a tab that is already flagged leaves one flag.
   */
  public void addSyncFlag(int tabId);

  /** The flagged tab ids (Integers), lowest first. */
  public Collection getSyncFlags();

  /**
   * Unflagging a tab that is not flagged does nothing.
   */
  public void removeSyncFlag(int tabId);
}
