package com.telvetor.vantage.config.bean;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * The bean a configuration entity is created from: the id (device or BB) it belongs to.
 */
public class ConfigHook
{
  /**
   * One class shared by all hooks; each bean has the single Long property "id".
   */
  private static BasicDynaClass dynaClass = new BasicDynaClass("ConfigHook", null, new DynaProperty[] {
      new DynaProperty("id", Long.class) });

  public DynaBean getInstance()
  {
    try {
      return dynaClass.newInstance();
    } catch (Exception e) {
      // The checked exception of newInstance becomes unchecked; only its message is kept.
      throw new IllegalStateException(e.getMessage());
    }
  }
}
