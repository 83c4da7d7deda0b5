/*
 * Answers per-model questions about a device. The count helpers turn a device name into a
 * TelveTorType and read one entry limit from it, while getDeviceBBChoice, getMaxRuleNum and
 * getMaxServiceNum take a TelveTorType directly. getDeviceBBChoice builds a DynaBean of eight
 * Boolean flags (general and LAN pages for ZyWALL or ADSL, wlan, dmz, logsetting, firewall) and
 * decides which pages a model shows. The helpers are static and share no state beyond the logger
 * field, so they can be called in any order.
 */
package com.telvetor.vantage.commons;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;

/**
 * <p>Description:This class defines device related limitation/info and
 * version related visibility controlling </p>
 *
 */
public class TelveTorDeviceRule{
   static Logger log = Logger.getLogger(TelveTorDeviceRule.class);

   public TelveTorDeviceRule(){

   }

   /**
    * The count helpers below all look up the type by device name and return its per-model limit.
    * Whatever getTelveTorType does with an unknown name decides what these methods return or throw.
    */
   static public int getStaticRouteCount(String deviceName){
       return TelveTorType.getTelveTorType(deviceName).getStaticRouteEntryNum();
   }

   static public int getStaticDHCPCount(String deviceName){
       return TelveTorType.getTelveTorType(deviceName).getStaticDhcpEntryNum();
   }

   static public int getWLANMacFilterCount(String deviceName){
       return TelveTorType.getTelveTorType(deviceName).getWlanMacFilterEntryNum();
   }

   static public int getWLANLocalUserCount(String deviceName){
       return TelveTorType.getTelveTorType(deviceName).getWlanLocalUserEntryNum();
   }

   static public int getNATSuaServerCount(String deviceName){
       return TelveTorType.getTelveTorType(deviceName).getNatSUAServerEntryNum();
   }

   static public int getNATAddressMappingCount(String deviceName){
       return TelveTorType.getTelveTorType(deviceName).getNatAddrMappingEntryNum();
   }

   static public int getNATTriggerportCount(String deviceName){
       return TelveTorType.getTelveTorType(deviceName).getNatTriggerPortEntryNum();
   }

   /**
    * Returns a bean whose eight Boolean flags say which settings pages apply to the given model.
    * ztype must not be null, since the first equals call is made on it and would throw a
    * NullPointerException.
    */
   static public DynaBean getDeviceBBChoice(TelveTorType ztype){
       DynaBean dynaBean = new DeviceBBChoice().getInstance();

       // Every flag is set to false first, so a type that matches no group below comes back with
       // all eight flags false rather than unset. Any new flag needs a default here too.
       dynaBean.set("generalZyWALL",new Boolean(false));
       dynaBean.set("generalADSL",new Boolean(false));
       dynaBean.set("lanZyWALL",new Boolean(false));
       dynaBean.set("lanADSL",new Boolean(false));
       dynaBean.set("wlan",new Boolean(false));
       dynaBean.set("dmz",new Boolean(false));
       dynaBean.set("logsetting",new Boolean(false));
       dynaBean.set("firewall",new Boolean(false));

       // Each model group is a separate if and not an else-if, so a type listed in two groups
       // would get the union of both groups' true flags. Each group only sets flags to true and
       // never clears one. Example: ZYWALL2 ends with generalZyWALL, lanZyWALL, logsetting and
       // firewall true, while wlan, dmz and both ADSL flags stay false.
       if(ztype.equals(TelveTorType.ZYWALL2)||
          ztype.equals(TelveTorType.ZYWALL2X)||
          ztype.equals(TelveTorType.ZYWALL_HOMEVPNII)||
          ztype.equals(TelveTorType.ZYWALL2_Kodak)||
          ztype.equals(TelveTorType.ZYWALL2Plus)){
         dynaBean.set("generalZyWALL",new Boolean(true));
         dynaBean.set("lanZyWALL",new Boolean(true));
         dynaBean.set("logsetting",new Boolean(true));
         dynaBean.set("firewall",new Boolean(true));
       }
       // Same as the ZYWALL2 group plus wlan, but dmz stays false.
       if(ztype.equals(TelveTorType.ZYWALL10W)){
         dynaBean.set("generalZyWALL",new Boolean(true));
         dynaBean.set("lanZyWALL",new Boolean(true));
         dynaBean.set("wlan",new Boolean(true));
         dynaBean.set("logsetting",new Boolean(true));
         dynaBean.set("firewall",new Boolean(true));
       }
       // Turns on all four ZyWALL-side flags: general, LAN, wlan and dmz, plus logsetting and
       // firewall. The ADSL flags are left false.
       if(ztype.equals(TelveTorType.ZYWALL70)||
          ztype.equals(TelveTorType.ZYWALL5)||
          ztype.equals(TelveTorType.ZYWALL35)){
         dynaBean.set("generalZyWALL",new Boolean(true));
         dynaBean.set("lanZyWALL",new Boolean(true));
         dynaBean.set("wlan",new Boolean(true));
         dynaBean.set("dmz",new Boolean(true));
         dynaBean.set("logsetting",new Boolean(true));
         dynaBean.set("firewall",new Boolean(true));
       }
       if(ztype.equals(TelveTorType.ADSLP652HW31)||
          ztype.equals(TelveTorType.ADSLP652HW33)||
          ztype.equals(TelveTorType.ADSLP652HW37)){
         dynaBean.set("generalADSL",new Boolean(true));
         dynaBean.set("lanADSL",new Boolean(true));
         dynaBean.set("wlan",new Boolean(true));
         dynaBean.set("dmz",new Boolean(true));
         dynaBean.set("logsetting",new Boolean(true));
         dynaBean.set("firewall",new Boolean(true));
       }
       // Unlike the other P662 group below, wlan is not set, so these three models report no
       // wireless page.
       if(ztype.equals(TelveTorType.ADSLP662H61)||
          ztype.equals(TelveTorType.ADSLP662HD1)||
          ztype.equals(TelveTorType.ADSLP662HWD1)){
         dynaBean.set("generalADSL",new Boolean(true));
         dynaBean.set("lanADSL",new Boolean(true));
         dynaBean.set("dmz",new Boolean(true));
         dynaBean.set("logsetting",new Boolean(true));
         dynaBean.set("firewall",new Boolean(true));
       }
       if(ztype.equals(TelveTorType.ADSLP662HW61)||
          ztype.equals(TelveTorType.ADSLP662HW63) ||
          ztype.equals(TelveTorType.ADSLP662HW61TURKEY)){
         dynaBean.set("generalADSL",new Boolean(true));
         dynaBean.set("lanADSL",new Boolean(true));
         dynaBean.set("wlan",new Boolean(true));
         dynaBean.set("dmz",new Boolean(true));
         dynaBean.set("logsetting",new Boolean(true));
         dynaBean.set("firewall",new Boolean(true));
       }
       // Only the general and LAN ADSL pages are enabled. wlan, dmz, logsetting and firewall all
       // stay false for these models.
       if(ztype.equals(TelveTorType.ADSLP650R33)||
                ztype.equals(TelveTorType.ADSLP650R31)
        ||ztype.equals(TelveTorType.ADSLP660R61)){
        dynaBean.set("generalADSL",new Boolean(true));
        dynaBean.set("lanADSL",new Boolean(true));
      }
       // Enables wlan, logsetting and firewall but not dmz.
       if(ztype.equals(TelveTorType.ADSLP660HW61)){
        dynaBean.set("generalADSL",new Boolean(true));
        dynaBean.set("lanADSL",new Boolean(true));
        dynaBean.set("wlan",new Boolean(true));
        dynaBean.set("logsetting",new Boolean(true));
        dynaBean.set("firewall",new Boolean(true));
      }
       // Mixes Boolean.TRUE with autoboxed true. Both store a Boolean true, so the result matches
       // the other ZyWALL groups without wlan or dmz.
       if(ztype.equals(TelveTorType.ZYWALLP1)) {
           dynaBean.set("generalZyWALL",Boolean.TRUE);
           dynaBean.set("lanZyWALL",true);
           dynaBean.set("logsetting",Boolean.TRUE);
           dynaBean.set("firewall",true);
       }
       if (ztype.equals(TelveTorType.ADSLP653HWI11)||
           ztype.equals(TelveTorType.ADSLP653HWI13)||
           ztype.equals(TelveTorType.ADSLP653HWI17)
       ){
           dynaBean.set("generalADSL",new Boolean(true));
           dynaBean.set("lanADSL",new Boolean(true));
           dynaBean.set("wlan",new Boolean(true));
           dynaBean.set("dmz",new Boolean(true));
           dynaBean.set("logsetting",new Boolean(true));
           dynaBean.set("firewall",new Boolean(true));
       }

       return dynaBean;
   }


 /**
  * Reads the access-control rule limit straight from the type. ztype must be non-null.
  */
 static public int getMaxRuleNum(TelveTorType ztype){
    return ztype.getMaxACLRuleNum();
  }

/**
 * Reads the custom port (service) limit from the type. ztype must be non-null.
 */
static public int getMaxServiceNum(TelveTorType ztype){
    return ztype.getMaxCustomPortNum();
  }


}
