/*
 * Reads a device row's status through the shared column lookup and keeps its sync flags, one
 * TelveTorDeviceSync row per device id and tab id. The constructor passes no stored columns, so
 * the inherited setData and getData copy nothing for a device. find checks that the row exists
 * before building an entity. getType reads the type from the BB table or the device table, chosen
 * by the kind of id.
 */
package com.telvetor.vantage.config;

import com.telvetor.vantage.commons.ConstantInfo;
import com.telvetor.vantage.service.firewall.FirewallEntity;

import java.util.Collection;

/**
 * The device entity, a row of TelveTorDevice; its sync flags are rows of TelveTorDeviceSync.
 */
public class TelveTorDeviceEntity extends FirewallEntity implements TelveTorDeviceLocal
{

  TelveTorDeviceEntity(Long id)
  {
    super("TelveTorDevice", "id", id, new String[0]);
  }

  public String getStatus()
  {
    return (String) getColumn("status", String.class);
  }

  public void addSyncFlag(int tabId)
  {
    Object[] params = new Object[] { key, new Integer(tabId) };
    // Inserts only when no flag row for this device and tab exists yet, so adding the same tab
    // twice still leaves a single flag.
    if (queryKeys("SELECT tabId FROM TelveTorDeviceSync WHERE id = ? AND tabId = ?", params, Integer.class).isEmpty()) {
      update("INSERT INTO TelveTorDeviceSync (id, tabId) VALUES (?, ?)", params);
    }
  }

  public Collection getSyncFlags()
  {
    return queryKeys("SELECT tabId FROM TelveTorDeviceSync WHERE id = ? ORDER BY tabId", new Object[] { key }, Integer.class);
  }

  public void removeSyncFlag(int tabId)
  {
    update("DELETE FROM TelveTorDeviceSync WHERE id = ? AND tabId = ?", new Object[] { key, new Integer(tabId) });
  }

  static TelveTorDeviceLocal find(Long id) throws TelveTorDeviceConfigException
  {
    if (queryKeys("SELECT id FROM TelveTorDevice WHERE id = ?", new Object[] { id }, Long.class).isEmpty()) {
      throw new TelveTorDeviceConfigException("No device " + id);
    }
    return new TelveTorDeviceEntity(id);
  }

  static String getType(Long id)
  {
    // A BB id is looked up in TelveTorBB and any other id in TelveTorDevice; the table name comes
    // from these two constants and only the id is bound.
    String table = ConstantInfo.getIDType(id) == ConstantInfo.ID_TYPE_BB ? "TelveTorBB" : "TelveTorDevice";
    Collection types = queryKeys("SELECT type FROM " + table + " WHERE id = ?", new Object[] { id }, String.class);
    return types.isEmpty() ? null : (String) types.iterator().next();
  }
}
