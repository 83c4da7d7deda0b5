/*
 * Holds 123 named long settings, each paired with a boolean that records whether the value was
 * ever assigned, and moves them to and from XML through the Castor library. Callers fill an
 * instance through the setters, each of which stores its value and raises the matching flag. They
 * read values back with the getters and use the has methods to tell an assigned zero from a
 * default one. unmarshal builds an instance from a Reader, validate and isValid check it with a
 * Castor Validator, and the two marshal methods write it to a Writer or to a SAX ContentHandler.
 */
package com.telvetor.vantage.commons;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * Implements Serializable, so Java object serialization writes the has flags together with the
 * values and restores both. Every value is a primitive long, so no field can be null and a getter
 * never needs a null check.
 */
public class DeviceTimeOut implements Serializable {
    /**
     * Each value is a private long followed by a has flag with the same name. The long starts at 0
     * and the flag at false, and inside this class the pair changes only through the matching
     * setter. A field and its flag must therefore be added, renamed or removed together with their
     * getter, has method and setter.
     */
    private long NEED_PRINT_DYNABEAN;
    /**
     * Stays false until setNEED_PRINT_DYNABEAN runs, even when that call passes 0, which is the
     * only way a reader can tell an explicit zero from the default.
     */
    private boolean hasNEED_PRINT_DYNABEAN;
    /**
     * Stored as a long like every other entry, so its setter accepts any long, including
     * negatives, and no other value range is enforced.
     */
    private long VRPT_ENABLE;
    private boolean hasVRPT_ENABLE;
    /**
     * Many SET_ entries have a GET_ entry with the same suffix further down, for example
     * SET_SYSTEM_INFO and GET_SYSTEM_INFO. Each is still its own field: setting one never changes
     * the other, and nothing copies values between them.
     */
    private long SET_SYSTEM_INFO;
    private boolean hasSET_SYSTEM_INFO;
    private long SET_DDNS_INFO;
    private boolean hasSET_DDNS_INFO;
    private long SET_TIME_SETTING_INFO;
    private boolean hasSET_TIME_SETTING_INFO;
    private long SET_LAN_IP_INFO;
    private boolean hasSET_LAN_IP_INFO;
    private long SET_LAN_DHCP_INFO;
    private boolean hasSET_LAN_DHCP_INFO;
    private long SET_LAN_IP_ALIAS_INFO;
    private boolean hasSET_LAN_IP_ALIAS_INFO;
    private long SET_LAN_VPN_IP;
    private boolean hasSET_LAN_VPN_IP;
    private long SET_WIRELESS_INFO;
    private boolean hasSET_WIRELESS_INFO;
    private long SET_WLAN_MAC_FILTER_INFO;
    private boolean hasSET_WLAN_MAC_FILTER_INFO;
    private long SET_WLAN_8021X_INFO;
    private boolean hasSET_WLAN_8021X_INFO;
    private long SET_WLAN_USER_DB_INFO;
    private boolean hasSET_WLAN_USER_DB_INFO;
    private long SET_WLAN_RADIUS_INFO;
    private boolean hasSET_WLAN_RADIUS_INFO;
    /**
     * SET_WLAN_ROAMING_INFO has no GET_ counterpart, unlike the wireless entries around it, and it
     * is handled exactly like every other pair.
     */
    private long SET_WLAN_ROAMING_INFO;
    private boolean hasSET_WLAN_ROAMING_INFO;
    /**
     * The ZW_ and ADSL_ names are kept as they stand. Each SET_ZW_WAN and SET_ADSL_WAN entry in
     * this run has a GET_ entry with the same suffix further down.
     */
    private long SET_ZW_WAN_ISP_INFO;
    private boolean hasSET_ZW_WAN_ISP_INFO;
    private long SET_ZW_WAN_DIAL_BAK_INFO;
    private boolean hasSET_ZW_WAN_DIAL_BAK_INFO;
    private long SET_ZW_WAN_IP_INFO;
    private boolean hasSET_ZW_WAN_IP_INFO;
    private long SET_ZW_WAN_INFO;
    private boolean hasSET_ZW_WAN_INFO;
    private long SET_ADSL_WAN_SETUP_INFO;
    private boolean hasSET_ADSL_WAN_SETUP_INFO;
    private long SET_ADSL_WAN_BACKUP_INFO;
    private boolean hasSET_ADSL_WAN_BACKUP_INFO;
    private long SET_ADSL_WAN_AD_BACKUP_INFO;
    private boolean hasSET_ADSL_WAN_AD_BACKUP_INFO;
    /**
     * SET_NAT_TYPE_INFO, SET_NAT_SUA_SERVER_INFO, SET_NAT_ADDRESS_MAPPING_INFO and
     * SET_ZW_NAT_TRIGGER_PORT_INFO each have a GET_ partner with the same suffix later in the
     * class.
     */
    private long SET_NAT_TYPE_INFO;
    private boolean hasSET_NAT_TYPE_INFO;
    private long SET_NAT_SUA_SERVER_INFO;
    private boolean hasSET_NAT_SUA_SERVER_INFO;
    private long SET_NAT_ADDRESS_MAPPING_INFO;
    private boolean hasSET_NAT_ADDRESS_MAPPING_INFO;
    private long SET_ZW_NAT_TRIGGER_PORT_INFO;
    private boolean hasSET_ZW_NAT_TRIGGER_PORT_INFO;
    /**
     * SET_VPN_IPSEC_INFO has no GET_VPN_IPSEC_INFO partner. GET_VPN_GLOBAL_INFO and
     * GET_IPSEC_DETAIL_INFO pair with SET_VPN_GLOBAL_INFO and SET_IPSEC_DETAIL_INFO, not with this
     * field.
     */
    private long SET_VPN_IPSEC_INFO;
    private boolean hasSET_VPN_IPSEC_INFO;
    private long SET_VPN_GLOBAL_INFO;
    private boolean hasSET_VPN_GLOBAL_INFO;
    private long SET_IPSEC_DETAIL_INFO;
    private boolean hasSET_IPSEC_DETAIL_INFO;
    /**
     * SET_FIREWALL_ACL_REC_INFO and SET_FIREWALL_ACL_SET_INFO are separate values despite the
     * similar names. The second one's accessors repeat SET, as in getSET_FIREWALL_ACL_SET_INFO.
     */
    private long SET_FIREWALL_ACL_REC_INFO;
    private boolean hasSET_FIREWALL_ACL_REC_INFO;
    private long SET_FIREWALL_ACL_SET_INFO;
    private boolean hasSET_FIREWALL_ACL_SET_INFO;
    private long SET_DMZ_INFO;
    private boolean hasSET_DMZ_INFO;
    private long SET_DMZ_ALIAS;
    private boolean hasSET_DMZ_ALIAS;
    private long SET_ZW_STATIC_ROUTE_INFO;
    private boolean hasSET_ZW_STATIC_ROUTE_INFO;
    private long SET_LOG_SETTING_INFO;
    private boolean hasSET_LOG_SETTING_INFO;
    private long SET_DEVICE_MODE;
    private boolean hasSET_DEVICE_MODE;
    private long SET_RSTP;
    private boolean hasSET_RSTP;
    /**
     * CIPHER_SET, REGISTER_RESPONSE and RE_REGISTER sit between the SET_ and GET_ runs. They
     * follow the same long-plus-flag pattern and get no extra handling.
     */
    private long CIPHER_SET;
    private boolean hasCIPHER_SET;
    private long REGISTER_RESPONSE;
    private boolean hasREGISTER_RESPONSE;
    private long RE_REGISTER;
    private boolean hasRE_REGISTER;
    /**
     * The GET_ run starts here. The accessors below are grouped by kind and then ordered
     * alphabetically, so a field's accessors are not found in field-declaration order.
     */
    private long GET_LAN_IP_INFO;
    private boolean hasGET_LAN_IP_INFO;
    private long GET_LAN_DHCP_INFO;
    private boolean hasGET_LAN_DHCP_INFO;
    private long GET_LAN_IP_ALIAS_INFO;
    private boolean hasGET_LAN_IP_ALIAS_INFO;
    private long GET_LAN_VPN_IP;
    private boolean hasGET_LAN_VPN_IP;
    private long GET_ADSL_WAN_SETUP_INFO;
    private boolean hasGET_ADSL_WAN_SETUP_INFO;
    private long GET_ADSL_WAN_BACKUP_INFO;
    private boolean hasGET_ADSL_WAN_BACKUP_INFO;
    private long GET_ADSL_WAN_AD_BACKUP_INFO;
    private boolean hasGET_ADSL_WAN_AD_BACKUP_INFO;
    private long GET_ZW_WAN_ISP_INFO;
    private boolean hasGET_ZW_WAN_ISP_INFO;
    private long GET_ZW_WAN_DIAL_BAK_INFO;
    private boolean hasGET_ZW_WAN_DIAL_BAK_INFO;
    private long GET_ZW_WAN_IP_INFO;
    private boolean hasGET_ZW_WAN_IP_INFO;
    private long GET_ZW_WAN_INFO;
    private boolean hasGET_ZW_WAN_INFO;
    private long GET_LOG_SETTING_INFO;
    private boolean hasGET_LOG_SETTING_INFO;
    private long GET_WIRELESS_INFO;
    private boolean hasGET_WIRELESS_INFO;
    private long GET_WLAN_MAC_FILTER_INFO;
    private boolean hasGET_WLAN_MAC_FILTER_INFO;
    private long GET_WLAN_8021X_INFO;
    private boolean hasGET_WLAN_8021X_INFO;
    private long GET_WLAN_USER_DB_INFO;
    private boolean hasGET_WLAN_USER_DB_INFO;
    private long GET_WLAN_RADIUS_INFO;
    private boolean hasGET_WLAN_RADIUS_INFO;
    private long GET_SYSTEM_INFO;
    private boolean hasGET_SYSTEM_INFO;
    private long GET_DDNS_INFO;
    private boolean hasGET_DDNS_INFO;
    private long GET_TIME_SETTING_INFO;
    private boolean hasGET_TIME_SETTING_INFO;
    private long GET_ZW_STATIC_ROUTE_INFO;
    private boolean hasGET_ZW_STATIC_ROUTE_INFO;
    private long GET_ZW_NAT_TRIGGER_PORT_INFO;
    private boolean hasGET_ZW_NAT_TRIGGER_PORT_INFO;
    private long GET_NAT_TYPE_INFO;
    private boolean hasGET_NAT_TYPE_INFO;
    private long GET_NAT_SUA_SERVER_INFO;
    private boolean hasGET_NAT_SUA_SERVER_INFO;
    private long GET_NAT_ADDRESS_MAPPING_INFO;
    private boolean hasGET_NAT_ADDRESS_MAPPING_INFO;
    private long GET_VPN_GLOBAL_INFO;
    private boolean hasGET_VPN_GLOBAL_INFO;
    private long GET_FIREWALL_ACL_REC_INFO;
    private boolean hasGET_FIREWALL_ACL_REC_INFO;
    private long GET_FIREWALL_ACL_SET_INFO;
    private boolean hasGET_FIREWALL_ACL_SET_INFO;
    private long GET_IPSEC_DETAIL_INFO;
    private boolean hasGET_IPSEC_DETAIL_INFO;
    private long GET_DMZ_INFO;
    private boolean hasGET_DMZ_INFO;
    private long GET_DMZ_ALIAS;
    private boolean hasGET_DMZ_ALIAS;
    private long GET_DEVICE_MODE;
    private boolean hasGET_DEVICE_MODE;
    private long GET_RSTP;
    private boolean hasGET_RSTP;
    /**
     * GET_MONITORING1 through GET_MONITORING9 are nine separate slots, and no array or loop ties
     * them together. A tenth slot would need its own field, flag, getter, has method and setter,
     * written out like these.
     */
    private long GET_MONITORING1;
    private boolean hasGET_MONITORING1;
    private long GET_MONITORING2;
    private boolean hasGET_MONITORING2;
    private long GET_MONITORING3;
    private boolean hasGET_MONITORING3;
    private long GET_MONITORING4;
    private boolean hasGET_MONITORING4;
    private long GET_MONITORING5;
    private boolean hasGET_MONITORING5;
    private long GET_MONITORING6;
    private boolean hasGET_MONITORING6;
    private long GET_MONITORING7;
    private boolean hasGET_MONITORING7;
    private long GET_MONITORING8;
    private boolean hasGET_MONITORING8;
    private long GET_MONITORING9;
    private boolean hasGET_MONITORING9;
    /**
     * From here most names drop the SET_ and GET_ prefixes. The TRIGGER_, ROMFILE_, FTP_ and SR_
     * entries are still plain longs with flags and get no special treatment.
     */
    private long TRIGGER_RETRIEVE;
    private boolean hasTRIGGER_RETRIEVE;
    /**
     * RETRIEVE_FIRMWARE is a different field from TRIGGER_RETRIEVE and SR_RETRIEVE_REQUEST.
     * Setting one of the three leaves the other two and their flags untouched.
     */
    private long RETRIEVE_FIRMWARE;
    private boolean hasRETRIEVE_FIRMWARE;
    private long TRIGGER_BACKUP;
    private boolean hasTRIGGER_BACKUP;
    private long TRIGGER_RESTORE;
    private boolean hasTRIGGER_RESTORE;
    /**
     * ROMFILE_BACKUP_RESPONSE, TRIGGER_BACKUP and SR_ROMFILE_BACKUP_REQUEST are three independent
     * values, and the same holds for the restore-named trio. The class never derives one from
     * another.
     */
    private long ROMFILE_BACKUP_RESPONSE;
    private boolean hasROMFILE_BACKUP_RESPONSE;
    private long ROMFILE_RESTORE_RESPONSE;
    private boolean hasROMFILE_RESTORE_RESPONSE;
    /**
     * The class stores these TIMEOUT-named values exactly as given, with no unit conversion or
     * bounds. Whatever unit a caller writes in is the unit read back.
     */
    private long FIRMWARE_UPGRADE_TIMEOUT;
    private boolean hasFIRMWARE_UPGRADE_TIMEOUT;
    private long ROMFILE_TIMEOUT;
    private boolean hasROMFILE_TIMEOUT;
    private long BACKUP_DATABASE_TIMEOUT;
    private boolean hasBACKUP_DATABASE_TIMEOUT;
    private long RESTORE_DATABASE_TIMEOUT;
    private boolean hasRESTORE_DATABASE_TIMEOUT;
    private long FTP_CONNECT_TIMEOUT;
    private boolean hasFTP_CONNECT_TIMEOUT;
    private long FTP_SOCKET_TIMEOUT;
    private boolean hasFTP_SOCKET_TIMEOUT;
    private long FTP_DATA_TIMEOUT;
    private boolean hasFTP_DATA_TIMEOUT;
    /**
     * FTP_SESSION_RANGE holds one long like its neighbours. The class neither splits it into parts
     * nor checks it against the FTP timeout fields.
     */
    private long FTP_SESSION_RANGE;
    private boolean hasFTP_SESSION_RANGE;
    /**
     * RESET_ANY is a single stored long. Setting it does not reset or otherwise affect any other
     * field in the object.
     */
    private long RESET_ANY;
    private boolean hasRESET_ANY;
    private long SR_RETRIEVE_REQUEST;
    private boolean hasSR_RETRIEVE_REQUEST;
    private long SR_ROMFILE_RESTORE_REQUEST;
    private boolean hasSR_ROMFILE_RESTORE_REQUEST;
    private long SR_ROMFILE_BACKUP_REQUEST;
    private boolean hasSR_ROMFILE_BACKUP_REQUEST;
    /**
     * A POLLING of 0 on a fresh object is the default, not an assignment. Only hasPOLLING tells
     * the two apart.
     */
    private long POLLING;
    private boolean hasPOLLING;
    /**
     * The VPN11 entries, the NAT_OVER_IPSEC pair and GET_QUERY_VPN11 follow. GET_QUERY_VPN11 and
     * GET_VPN11_CERTIFICATES have no SET_ partner.
     */
    private long GET_VPN11_GLOBAL_SETTING;
    private boolean hasGET_VPN11_GLOBAL_SETTING;
    private long SET_VPN11_GLOBAL_SETTING;
    private boolean hasSET_VPN11_GLOBAL_SETTING;
    private long GET_VPN11_IKE;
    private boolean hasGET_VPN11_IKE;
    private long SET_VPN11_IKE;
    private boolean hasSET_VPN11_IKE;
    private long GET_VPN11_IPSEC;
    private boolean hasGET_VPN11_IPSEC;
    private long SET_VPN11_IPSEC;
    private boolean hasSET_VPN11_IPSEC;
    private long GET_VPN11_MANUAL;
    private boolean hasGET_VPN11_MANUAL;
    private long SET_VPN11_MANUAL;
    private boolean hasSET_VPN11_MANUAL;
    private long GET_NAT_OVER_IPSEC;
    private boolean hasGET_NAT_OVER_IPSEC;
    private long SET_NAT_OVER_IPSEC;
    private boolean hasSET_NAT_OVER_IPSEC;
    private long GET_QUERY_VPN11;
    private boolean hasGET_QUERY_VPN11;
    private long GET_VPN11_CERTIFICATES;
    private boolean hasGET_VPN11_CERTIFICATES;
    /**
     * SET_DDNS and GET_DDNS are distinct from the SET_DDNS_INFO and GET_DDNS_INFO fields declared
     * earlier, and from the DDNS_SYS pair below. None of these share storage.
     */
    private long SET_DNS_CACHE;
    private boolean hasSET_DNS_CACHE;
    private long GET_DNS_CACHE;
    private boolean hasGET_DNS_CACHE;
    private long SET_DDNS;
    private boolean hasSET_DDNS;
    private long GET_DDNS;
    private boolean hasGET_DDNS;
    private long SET_DDNS_SYS;
    private boolean hasSET_DDNS_SYS;
    private long GET_DDNS_SYS;
    private boolean hasGET_DDNS_SYS;
    private long SET_WAN_MERGED;
    private boolean hasSET_WAN_MERGED;
    private long GET_WAN_MERGED;
    private boolean hasGET_WAN_MERGED;
    /**
     * The digits in DHCP_364 are part of the name only. The class does not use that number
     * anywhere.
     */
    private long SET_DHCP_364;
    private boolean hasSET_DHCP_364;
    private long GET_DHCP_364;
    private boolean hasGET_DHCP_364;

    /**
     * Leaves every long at 0 and every has flag at false, so a fresh instance reports nothing as
     * assigned. Castor's unmarshal needs a public no-argument constructor like this one to create
     * instances before filling them.
     */
    public DeviceTimeOut() {
        super();
    }

    /**
     * Returns the stored long and says nothing about whether it was assigned. A 0 from a fresh
     * object and a 0 after setBACKUP_DATABASE_TIMEOUT(0) look the same until
     * hasBACKUP_DATABASE_TIMEOUT is checked.
     */
    public long getBACKUP_DATABASE_TIMEOUT() {
        return BACKUP_DATABASE_TIMEOUT;
    }

    /**
     * Returns 0 on a fresh object. Pair it with hasCIPHER_SET wherever 0 could also be a real
     * setting.
     */
    public long getCIPHER_SET() {
        return CIPHER_SET;
    }

    public long getFIRMWARE_UPGRADE_TIMEOUT() {
        return FIRMWARE_UPGRADE_TIMEOUT;
    }

    public long getFTP_CONNECT_TIMEOUT() {
        return FTP_CONNECT_TIMEOUT;
    }

    public long getFTP_DATA_TIMEOUT() {
        return FTP_DATA_TIMEOUT;
    }

    /**
     * Returns exactly the long last passed to setFTP_SESSION_RANGE, with no clamping. For example,
     * setFTP_SESSION_RANGE(-5) makes this return -5.
     */
    public long getFTP_SESSION_RANGE() {
        return FTP_SESSION_RANGE;
    }

    public long getFTP_SOCKET_TIMEOUT() {
        return FTP_SOCKET_TIMEOUT;
    }

    public long getGET_ADSL_WAN_AD_BACKUP_INFO() {
        return GET_ADSL_WAN_AD_BACKUP_INFO;
    }

    public long getGET_ADSL_WAN_BACKUP_INFO() {
        return GET_ADSL_WAN_BACKUP_INFO;
    }

    public long getGET_ADSL_WAN_SETUP_INFO() {
        return GET_ADSL_WAN_SETUP_INFO;
    }

    /**
     * Reads GET_DDNS only. getGET_DDNS_INFO and getGET_DDNS_SYS read their own separate fields.
     */
    public long getGET_DDNS() {
        return GET_DDNS;
    }

    public long getGET_DDNS_INFO() {
        return GET_DDNS_INFO;
    }

    public long getGET_DDNS_SYS() {
        return GET_DDNS_SYS;
    }

    public long getGET_DEVICE_MODE() {
        return GET_DEVICE_MODE;
    }

    public long getGET_DHCP_364() {
        return GET_DHCP_364;
    }

    public long getGET_DMZ_ALIAS() {
        return GET_DMZ_ALIAS;
    }

    public long getGET_DMZ_INFO() {
        return GET_DMZ_INFO;
    }

    public long getGET_DNS_CACHE() {
        return GET_DNS_CACHE;
    }

    public long getGET_FIREWALL_ACL_REC_INFO() {
        return GET_FIREWALL_ACL_REC_INFO;
    }

    public long getGET_FIREWALL_ACL_SET_INFO() {
        return GET_FIREWALL_ACL_SET_INFO;
    }

    public long getGET_IPSEC_DETAIL_INFO() {
        return GET_IPSEC_DETAIL_INFO;
    }

    public long getGET_LAN_DHCP_INFO() {
        return GET_LAN_DHCP_INFO;
    }

    public long getGET_LAN_IP_ALIAS_INFO() {
        return GET_LAN_IP_ALIAS_INFO;
    }

    public long getGET_LAN_IP_INFO() {
        return GET_LAN_IP_INFO;
    }

    public long getGET_LAN_VPN_IP() {
        return GET_LAN_VPN_IP;
    }

    public long getGET_LOG_SETTING_INFO() {
        return GET_LOG_SETTING_INFO;
    }

    /**
     * Each monitoring getter reads only its own numbered field. getGET_MONITORING1 does not fall
     * back to another slot when its own is unset; it returns 0.
     */
    public long getGET_MONITORING1() {
        return GET_MONITORING1;
    }

    public long getGET_MONITORING2() {
        return GET_MONITORING2;
    }

    public long getGET_MONITORING3() {
        return GET_MONITORING3;
    }

    public long getGET_MONITORING4() {
        return GET_MONITORING4;
    }

    public long getGET_MONITORING5() {
        return GET_MONITORING5;
    }

    public long getGET_MONITORING6() {
        return GET_MONITORING6;
    }

    public long getGET_MONITORING7() {
        return GET_MONITORING7;
    }

    public long getGET_MONITORING8() {
        return GET_MONITORING8;
    }

    public long getGET_MONITORING9() {
        return GET_MONITORING9;
    }

    public long getGET_NAT_ADDRESS_MAPPING_INFO() {
        return GET_NAT_ADDRESS_MAPPING_INFO;
    }

    public long getGET_NAT_OVER_IPSEC() {
        return GET_NAT_OVER_IPSEC;
    }

    public long getGET_NAT_SUA_SERVER_INFO() {
        return GET_NAT_SUA_SERVER_INFO;
    }

    public long getGET_NAT_TYPE_INFO() {
        return GET_NAT_TYPE_INFO;
    }

    public long getGET_QUERY_VPN11() {
        return GET_QUERY_VPN11;
    }

    public long getGET_RSTP() {
        return GET_RSTP;
    }

    public long getGET_SYSTEM_INFO() {
        return GET_SYSTEM_INFO;
    }

    public long getGET_TIME_SETTING_INFO() {
        return GET_TIME_SETTING_INFO;
    }

    public long getGET_VPN11_CERTIFICATES() {
        return GET_VPN11_CERTIFICATES;
    }

    public long getGET_VPN11_GLOBAL_SETTING() {
        return GET_VPN11_GLOBAL_SETTING;
    }

    public long getGET_VPN11_IKE() {
        return GET_VPN11_IKE;
    }

    public long getGET_VPN11_IPSEC() {
        return GET_VPN11_IPSEC;
    }

    public long getGET_VPN11_MANUAL() {
        return GET_VPN11_MANUAL;
    }

    public long getGET_VPN_GLOBAL_INFO() {
        return GET_VPN_GLOBAL_INFO;
    }

    public long getGET_WAN_MERGED() {
        return GET_WAN_MERGED;
    }

    public long getGET_WIRELESS_INFO() {
        return GET_WIRELESS_INFO;
    }

    public long getGET_WLAN_8021X_INFO() {
        return GET_WLAN_8021X_INFO;
    }

    public long getGET_WLAN_MAC_FILTER_INFO() {
        return GET_WLAN_MAC_FILTER_INFO;
    }

    public long getGET_WLAN_RADIUS_INFO() {
        return GET_WLAN_RADIUS_INFO;
    }

    public long getGET_WLAN_USER_DB_INFO() {
        return GET_WLAN_USER_DB_INFO;
    }

    public long getGET_ZW_NAT_TRIGGER_PORT_INFO() {
        return GET_ZW_NAT_TRIGGER_PORT_INFO;
    }

    public long getGET_ZW_STATIC_ROUTE_INFO() {
        return GET_ZW_STATIC_ROUTE_INFO;
    }

    public long getGET_ZW_WAN_DIAL_BAK_INFO() {
        return GET_ZW_WAN_DIAL_BAK_INFO;
    }

    public long getGET_ZW_WAN_INFO() {
        return GET_ZW_WAN_INFO;
    }

    public long getGET_ZW_WAN_IP_INFO() {
        return GET_ZW_WAN_IP_INFO;
    }

    public long getGET_ZW_WAN_ISP_INFO() {
        return GET_ZW_WAN_ISP_INFO;
    }

    /**
     * Hands back the raw long with no interpretation. Whatever numbers a caller treats as
     * meaningful for this setting is decided outside this class.
     */
    public long getNEED_PRINT_DYNABEAN() {
        return NEED_PRINT_DYNABEAN;
    }

    /**
     * Returns 0 both when POLLING was never set and when it was set to 0. hasPOLLING separates
     * those cases.
     */
    public long getPOLLING() {
        return POLLING;
    }

    public long getREGISTER_RESPONSE() {
        return REGISTER_RESPONSE;
    }

    public long getRESET_ANY() {
        return RESET_ANY;
    }

    public long getRESTORE_DATABASE_TIMEOUT() {
        return RESTORE_DATABASE_TIMEOUT;
    }

    public long getRETRIEVE_FIRMWARE() {
        return RETRIEVE_FIRMWARE;
    }

    public long getRE_REGISTER() {
        return RE_REGISTER;
    }

    public long getROMFILE_BACKUP_RESPONSE() {
        return ROMFILE_BACKUP_RESPONSE;
    }

    public long getROMFILE_RESTORE_RESPONSE() {
        return ROMFILE_RESTORE_RESPONSE;
    }

    public long getROMFILE_TIMEOUT() {
        return ROMFILE_TIMEOUT;
    }

    public long getSET_ADSL_WAN_AD_BACKUP_INFO() {
        return SET_ADSL_WAN_AD_BACKUP_INFO;
    }

    public long getSET_ADSL_WAN_BACKUP_INFO() {
        return SET_ADSL_WAN_BACKUP_INFO;
    }

    public long getSET_ADSL_WAN_SETUP_INFO() {
        return SET_ADSL_WAN_SETUP_INFO;
    }

    public long getSET_DDNS() {
        return SET_DDNS;
    }

    public long getSET_DDNS_INFO() {
        return SET_DDNS_INFO;
    }

    public long getSET_DDNS_SYS() {
        return SET_DDNS_SYS;
    }

    public long getSET_DEVICE_MODE() {
        return SET_DEVICE_MODE;
    }

    public long getSET_DHCP_364() {
        return SET_DHCP_364;
    }

    public long getSET_DMZ_ALIAS() {
        return SET_DMZ_ALIAS;
    }

    public long getSET_DMZ_INFO() {
        return SET_DMZ_INFO;
    }

    public long getSET_DNS_CACHE() {
        return SET_DNS_CACHE;
    }

    public long getSET_FIREWALL_ACL_REC_INFO() {
        return SET_FIREWALL_ACL_REC_INFO;
    }

    public long getSET_FIREWALL_ACL_SET_INFO() {
        return SET_FIREWALL_ACL_SET_INFO;
    }

    public long getSET_IPSEC_DETAIL_INFO() {
        return SET_IPSEC_DETAIL_INFO;
    }

    public long getSET_LAN_DHCP_INFO() {
        return SET_LAN_DHCP_INFO;
    }

    public long getSET_LAN_IP_ALIAS_INFO() {
        return SET_LAN_IP_ALIAS_INFO;
    }

    public long getSET_LAN_IP_INFO() {
        return SET_LAN_IP_INFO;
    }

    public long getSET_LAN_VPN_IP() {
        return SET_LAN_VPN_IP;
    }

    public long getSET_LOG_SETTING_INFO() {
        return SET_LOG_SETTING_INFO;
    }

    public long getSET_NAT_ADDRESS_MAPPING_INFO() {
        return SET_NAT_ADDRESS_MAPPING_INFO;
    }

    public long getSET_NAT_OVER_IPSEC() {
        return SET_NAT_OVER_IPSEC;
    }

    public long getSET_NAT_SUA_SERVER_INFO() {
        return SET_NAT_SUA_SERVER_INFO;
    }

    public long getSET_NAT_TYPE_INFO() {
        return SET_NAT_TYPE_INFO;
    }

    public long getSET_RSTP() {
        return SET_RSTP;
    }

    public long getSET_SYSTEM_INFO() {
        return SET_SYSTEM_INFO;
    }

    public long getSET_TIME_SETTING_INFO() {
        return SET_TIME_SETTING_INFO;
    }

    public long getSET_VPN11_GLOBAL_SETTING() {
        return SET_VPN11_GLOBAL_SETTING;
    }

    public long getSET_VPN11_IKE() {
        return SET_VPN11_IKE;
    }

    public long getSET_VPN11_IPSEC() {
        return SET_VPN11_IPSEC;
    }

    public long getSET_VPN11_MANUAL() {
        return SET_VPN11_MANUAL;
    }

    public long getSET_VPN_GLOBAL_INFO() {
        return SET_VPN_GLOBAL_INFO;
    }

    public long getSET_VPN_IPSEC_INFO() {
        return SET_VPN_IPSEC_INFO;
    }

    public long getSET_WAN_MERGED() {
        return SET_WAN_MERGED;
    }

    public long getSET_WIRELESS_INFO() {
        return SET_WIRELESS_INFO;
    }

    public long getSET_WLAN_8021X_INFO() {
        return SET_WLAN_8021X_INFO;
    }

    public long getSET_WLAN_MAC_FILTER_INFO() {
        return SET_WLAN_MAC_FILTER_INFO;
    }

    public long getSET_WLAN_RADIUS_INFO() {
        return SET_WLAN_RADIUS_INFO;
    }

    public long getSET_WLAN_ROAMING_INFO() {
        return SET_WLAN_ROAMING_INFO;
    }

    public long getSET_WLAN_USER_DB_INFO() {
        return SET_WLAN_USER_DB_INFO;
    }

    public long getSET_ZW_NAT_TRIGGER_PORT_INFO() {
        return SET_ZW_NAT_TRIGGER_PORT_INFO;
    }

    public long getSET_ZW_STATIC_ROUTE_INFO() {
        return SET_ZW_STATIC_ROUTE_INFO;
    }

    public long getSET_ZW_WAN_DIAL_BAK_INFO() {
        return SET_ZW_WAN_DIAL_BAK_INFO;
    }

    public long getSET_ZW_WAN_INFO() {
        return SET_ZW_WAN_INFO;
    }

    public long getSET_ZW_WAN_IP_INFO() {
        return SET_ZW_WAN_IP_INFO;
    }

    public long getSET_ZW_WAN_ISP_INFO() {
        return SET_ZW_WAN_ISP_INFO;
    }

    public long getSR_RETRIEVE_REQUEST() {
        return SR_RETRIEVE_REQUEST;
    }

    public long getSR_ROMFILE_BACKUP_REQUEST() {
        return SR_ROMFILE_BACKUP_REQUEST;
    }

    public long getSR_ROMFILE_RESTORE_REQUEST() {
        return SR_ROMFILE_RESTORE_REQUEST;
    }

    public long getTRIGGER_BACKUP() {
        return TRIGGER_BACKUP;
    }

    public long getTRIGGER_RESTORE() {
        return TRIGGER_RESTORE;
    }

    public long getTRIGGER_RETRIEVE() {
        return TRIGGER_RETRIEVE;
    }

    /**
     * VRPT_ENABLE comes back as the exact long stored, not as a boolean, so values other than 0
     * and 1 pass through unchanged.
     */
    public long getVRPT_ENABLE() {
        return VRPT_ENABLE;
    }

    /**
     * The has methods only read a flag. For example, new
     * DeviceTimeOut().hasBACKUP_DATABASE_TIMEOUT() is false, and after
     * setBACKUP_DATABASE_TIMEOUT(0) it is true even though getBACKUP_DATABASE_TIMEOUT() still
     * returns 0.
     */
    public boolean hasBACKUP_DATABASE_TIMEOUT() {
        return hasBACKUP_DATABASE_TIMEOUT;
    }

    public boolean hasCIPHER_SET() {
        return hasCIPHER_SET;
    }

    public boolean hasFIRMWARE_UPGRADE_TIMEOUT() {
        return hasFIRMWARE_UPGRADE_TIMEOUT;
    }

    public boolean hasFTP_CONNECT_TIMEOUT() {
        return hasFTP_CONNECT_TIMEOUT;
    }

    public boolean hasFTP_DATA_TIMEOUT() {
        return hasFTP_DATA_TIMEOUT;
    }

    public boolean hasFTP_SESSION_RANGE() {
        return hasFTP_SESSION_RANGE;
    }

    public boolean hasFTP_SOCKET_TIMEOUT() {
        return hasFTP_SOCKET_TIMEOUT;
    }

    public boolean hasGET_ADSL_WAN_AD_BACKUP_INFO() {
        return hasGET_ADSL_WAN_AD_BACKUP_INFO;
    }

    public boolean hasGET_ADSL_WAN_BACKUP_INFO() {
        return hasGET_ADSL_WAN_BACKUP_INFO;
    }

    public boolean hasGET_ADSL_WAN_SETUP_INFO() {
        return hasGET_ADSL_WAN_SETUP_INFO;
    }

    public boolean hasGET_DDNS() {
        return hasGET_DDNS;
    }

    public boolean hasGET_DDNS_INFO() {
        return hasGET_DDNS_INFO;
    }

    public boolean hasGET_DDNS_SYS() {
        return hasGET_DDNS_SYS;
    }

    public boolean hasGET_DEVICE_MODE() {
        return hasGET_DEVICE_MODE;
    }

    public boolean hasGET_DHCP_364() {
        return hasGET_DHCP_364;
    }

    public boolean hasGET_DMZ_ALIAS() {
        return hasGET_DMZ_ALIAS;
    }

    public boolean hasGET_DMZ_INFO() {
        return hasGET_DMZ_INFO;
    }

    public boolean hasGET_DNS_CACHE() {
        return hasGET_DNS_CACHE;
    }

    public boolean hasGET_FIREWALL_ACL_REC_INFO() {
        return hasGET_FIREWALL_ACL_REC_INFO;
    }

    public boolean hasGET_FIREWALL_ACL_SET_INFO() {
        return hasGET_FIREWALL_ACL_SET_INFO;
    }

    public boolean hasGET_IPSEC_DETAIL_INFO() {
        return hasGET_IPSEC_DETAIL_INFO;
    }

    public boolean hasGET_LAN_DHCP_INFO() {
        return hasGET_LAN_DHCP_INFO;
    }

    public boolean hasGET_LAN_IP_ALIAS_INFO() {
        return hasGET_LAN_IP_ALIAS_INFO;
    }

    public boolean hasGET_LAN_IP_INFO() {
        return hasGET_LAN_IP_INFO;
    }

    public boolean hasGET_LAN_VPN_IP() {
        return hasGET_LAN_VPN_IP;
    }

    public boolean hasGET_LOG_SETTING_INFO() {
        return hasGET_LOG_SETTING_INFO;
    }

    /**
     * hasGET_MONITORING1 through hasGET_MONITORING9 are independent. Calling setGET_MONITORING3
     * makes only hasGET_MONITORING3 true.
     */
    public boolean hasGET_MONITORING1() {
        return hasGET_MONITORING1;
    }

    public boolean hasGET_MONITORING2() {
        return hasGET_MONITORING2;
    }

    public boolean hasGET_MONITORING3() {
        return hasGET_MONITORING3;
    }

    public boolean hasGET_MONITORING4() {
        return hasGET_MONITORING4;
    }

    public boolean hasGET_MONITORING5() {
        return hasGET_MONITORING5;
    }

    public boolean hasGET_MONITORING6() {
        return hasGET_MONITORING6;
    }

    public boolean hasGET_MONITORING7() {
        return hasGET_MONITORING7;
    }

    public boolean hasGET_MONITORING8() {
        return hasGET_MONITORING8;
    }

    public boolean hasGET_MONITORING9() {
        return hasGET_MONITORING9;
    }

    public boolean hasGET_NAT_ADDRESS_MAPPING_INFO() {
        return hasGET_NAT_ADDRESS_MAPPING_INFO;
    }

    public boolean hasGET_NAT_OVER_IPSEC() {
        return hasGET_NAT_OVER_IPSEC;
    }

    public boolean hasGET_NAT_SUA_SERVER_INFO() {
        return hasGET_NAT_SUA_SERVER_INFO;
    }

    public boolean hasGET_NAT_TYPE_INFO() {
        return hasGET_NAT_TYPE_INFO;
    }

    public boolean hasGET_QUERY_VPN11() {
        return hasGET_QUERY_VPN11;
    }

    public boolean hasGET_RSTP() {
        return hasGET_RSTP;
    }

    public boolean hasGET_SYSTEM_INFO() {
        return hasGET_SYSTEM_INFO;
    }

    public boolean hasGET_TIME_SETTING_INFO() {
        return hasGET_TIME_SETTING_INFO;
    }

    public boolean hasGET_VPN11_CERTIFICATES() {
        return hasGET_VPN11_CERTIFICATES;
    }

    public boolean hasGET_VPN11_GLOBAL_SETTING() {
        return hasGET_VPN11_GLOBAL_SETTING;
    }

    public boolean hasGET_VPN11_IKE() {
        return hasGET_VPN11_IKE;
    }

    public boolean hasGET_VPN11_IPSEC() {
        return hasGET_VPN11_IPSEC;
    }

    public boolean hasGET_VPN11_MANUAL() {
        return hasGET_VPN11_MANUAL;
    }

    public boolean hasGET_VPN_GLOBAL_INFO() {
        return hasGET_VPN_GLOBAL_INFO;
    }

    public boolean hasGET_WAN_MERGED() {
        return hasGET_WAN_MERGED;
    }

    public boolean hasGET_WIRELESS_INFO() {
        return hasGET_WIRELESS_INFO;
    }

    public boolean hasGET_WLAN_8021X_INFO() {
        return hasGET_WLAN_8021X_INFO;
    }

    public boolean hasGET_WLAN_MAC_FILTER_INFO() {
        return hasGET_WLAN_MAC_FILTER_INFO;
    }

    public boolean hasGET_WLAN_RADIUS_INFO() {
        return hasGET_WLAN_RADIUS_INFO;
    }

    public boolean hasGET_WLAN_USER_DB_INFO() {
        return hasGET_WLAN_USER_DB_INFO;
    }

    public boolean hasGET_ZW_NAT_TRIGGER_PORT_INFO() {
        return hasGET_ZW_NAT_TRIGGER_PORT_INFO;
    }

    public boolean hasGET_ZW_STATIC_ROUTE_INFO() {
        return hasGET_ZW_STATIC_ROUTE_INFO;
    }

    public boolean hasGET_ZW_WAN_DIAL_BAK_INFO() {
        return hasGET_ZW_WAN_DIAL_BAK_INFO;
    }

    public boolean hasGET_ZW_WAN_INFO() {
        return hasGET_ZW_WAN_INFO;
    }

    public boolean hasGET_ZW_WAN_IP_INFO() {
        return hasGET_ZW_WAN_IP_INFO;
    }

    public boolean hasGET_ZW_WAN_ISP_INFO() {
        return hasGET_ZW_WAN_ISP_INFO;
    }

    /**
     * True once setNEED_PRINT_DYNABEAN has run on this object, whatever value it stored. No method
     * in the class turns it back to false.
     */
    public boolean hasNEED_PRINT_DYNABEAN() {
        return hasNEED_PRINT_DYNABEAN;
    }

    /**
     * Lets a caller apply its own default for POLLING when this returns false, instead of acting
     * on the stored 0.
     */
    public boolean hasPOLLING() {
        return hasPOLLING;
    }

    public boolean hasREGISTER_RESPONSE() {
        return hasREGISTER_RESPONSE;
    }

    public boolean hasRESET_ANY() {
        return hasRESET_ANY;
    }

    public boolean hasRESTORE_DATABASE_TIMEOUT() {
        return hasRESTORE_DATABASE_TIMEOUT;
    }

    public boolean hasRETRIEVE_FIRMWARE() {
        return hasRETRIEVE_FIRMWARE;
    }

    public boolean hasRE_REGISTER() {
        return hasRE_REGISTER;
    }

    public boolean hasROMFILE_BACKUP_RESPONSE() {
        return hasROMFILE_BACKUP_RESPONSE;
    }

    public boolean hasROMFILE_RESTORE_RESPONSE() {
        return hasROMFILE_RESTORE_RESPONSE;
    }

    public boolean hasROMFILE_TIMEOUT() {
        return hasROMFILE_TIMEOUT;
    }

    public boolean hasSET_ADSL_WAN_AD_BACKUP_INFO() {
        return hasSET_ADSL_WAN_AD_BACKUP_INFO;
    }

    public boolean hasSET_ADSL_WAN_BACKUP_INFO() {
        return hasSET_ADSL_WAN_BACKUP_INFO;
    }

    public boolean hasSET_ADSL_WAN_SETUP_INFO() {
        return hasSET_ADSL_WAN_SETUP_INFO;
    }

    public boolean hasSET_DDNS() {
        return hasSET_DDNS;
    }

    public boolean hasSET_DDNS_INFO() {
        return hasSET_DDNS_INFO;
    }

    public boolean hasSET_DDNS_SYS() {
        return hasSET_DDNS_SYS;
    }

    public boolean hasSET_DEVICE_MODE() {
        return hasSET_DEVICE_MODE;
    }

    public boolean hasSET_DHCP_364() {
        return hasSET_DHCP_364;
    }

    public boolean hasSET_DMZ_ALIAS() {
        return hasSET_DMZ_ALIAS;
    }

    public boolean hasSET_DMZ_INFO() {
        return hasSET_DMZ_INFO;
    }

    public boolean hasSET_DNS_CACHE() {
        return hasSET_DNS_CACHE;
    }

    public boolean hasSET_FIREWALL_ACL_REC_INFO() {
        return hasSET_FIREWALL_ACL_REC_INFO;
    }

    public boolean hasSET_FIREWALL_ACL_SET_INFO() {
        return hasSET_FIREWALL_ACL_SET_INFO;
    }

    public boolean hasSET_IPSEC_DETAIL_INFO() {
        return hasSET_IPSEC_DETAIL_INFO;
    }

    public boolean hasSET_LAN_DHCP_INFO() {
        return hasSET_LAN_DHCP_INFO;
    }

    public boolean hasSET_LAN_IP_ALIAS_INFO() {
        return hasSET_LAN_IP_ALIAS_INFO;
    }

    public boolean hasSET_LAN_IP_INFO() {
        return hasSET_LAN_IP_INFO;
    }

    public boolean hasSET_LAN_VPN_IP() {
        return hasSET_LAN_VPN_IP;
    }

    public boolean hasSET_LOG_SETTING_INFO() {
        return hasSET_LOG_SETTING_INFO;
    }

    public boolean hasSET_NAT_ADDRESS_MAPPING_INFO() {
        return hasSET_NAT_ADDRESS_MAPPING_INFO;
    }

    public boolean hasSET_NAT_OVER_IPSEC() {
        return hasSET_NAT_OVER_IPSEC;
    }

    public boolean hasSET_NAT_SUA_SERVER_INFO() {
        return hasSET_NAT_SUA_SERVER_INFO;
    }

    public boolean hasSET_NAT_TYPE_INFO() {
        return hasSET_NAT_TYPE_INFO;
    }

    public boolean hasSET_RSTP() {
        return hasSET_RSTP;
    }

    public boolean hasSET_SYSTEM_INFO() {
        return hasSET_SYSTEM_INFO;
    }

    public boolean hasSET_TIME_SETTING_INFO() {
        return hasSET_TIME_SETTING_INFO;
    }

    public boolean hasSET_VPN11_GLOBAL_SETTING() {
        return hasSET_VPN11_GLOBAL_SETTING;
    }

    public boolean hasSET_VPN11_IKE() {
        return hasSET_VPN11_IKE;
    }

    public boolean hasSET_VPN11_IPSEC() {
        return hasSET_VPN11_IPSEC;
    }

    public boolean hasSET_VPN11_MANUAL() {
        return hasSET_VPN11_MANUAL;
    }

    public boolean hasSET_VPN_GLOBAL_INFO() {
        return hasSET_VPN_GLOBAL_INFO;
    }

    public boolean hasSET_VPN_IPSEC_INFO() {
        return hasSET_VPN_IPSEC_INFO;
    }

    public boolean hasSET_WAN_MERGED() {
        return hasSET_WAN_MERGED;
    }

    public boolean hasSET_WIRELESS_INFO() {
        return hasSET_WIRELESS_INFO;
    }

    public boolean hasSET_WLAN_8021X_INFO() {
        return hasSET_WLAN_8021X_INFO;
    }

    public boolean hasSET_WLAN_MAC_FILTER_INFO() {
        return hasSET_WLAN_MAC_FILTER_INFO;
    }

    public boolean hasSET_WLAN_RADIUS_INFO() {
        return hasSET_WLAN_RADIUS_INFO;
    }

    public boolean hasSET_WLAN_ROAMING_INFO() {
        return hasSET_WLAN_ROAMING_INFO;
    }

    public boolean hasSET_WLAN_USER_DB_INFO() {
        return hasSET_WLAN_USER_DB_INFO;
    }

    public boolean hasSET_ZW_NAT_TRIGGER_PORT_INFO() {
        return hasSET_ZW_NAT_TRIGGER_PORT_INFO;
    }

    public boolean hasSET_ZW_STATIC_ROUTE_INFO() {
        return hasSET_ZW_STATIC_ROUTE_INFO;
    }

    public boolean hasSET_ZW_WAN_DIAL_BAK_INFO() {
        return hasSET_ZW_WAN_DIAL_BAK_INFO;
    }

    public boolean hasSET_ZW_WAN_INFO() {
        return hasSET_ZW_WAN_INFO;
    }

    public boolean hasSET_ZW_WAN_IP_INFO() {
        return hasSET_ZW_WAN_IP_INFO;
    }

    public boolean hasSET_ZW_WAN_ISP_INFO() {
        return hasSET_ZW_WAN_ISP_INFO;
    }

    public boolean hasSR_RETRIEVE_REQUEST() {
        return hasSR_RETRIEVE_REQUEST;
    }

    public boolean hasSR_ROMFILE_BACKUP_REQUEST() {
        return hasSR_ROMFILE_BACKUP_REQUEST;
    }

    public boolean hasSR_ROMFILE_RESTORE_REQUEST() {
        return hasSR_ROMFILE_RESTORE_REQUEST;
    }

    public boolean hasTRIGGER_BACKUP() {
        return hasTRIGGER_BACKUP;
    }

    public boolean hasTRIGGER_RESTORE() {
        return hasTRIGGER_RESTORE;
    }

    public boolean hasTRIGGER_RETRIEVE() {
        return hasTRIGGER_RETRIEVE;
    }

    /**
     * The last has method. Like every other one, it reports whether the setter ran, not whether
     * the value is nonzero.
     */
    public boolean hasVRPT_ENABLE() {
        return hasVRPT_ENABLE;
    }

    /**
     * Turns validate's exception into a boolean: false when Castor reports a ValidationException,
     * true when validate returns normally. Any other exception thrown during validation is not
     * caught here and reaches the caller.
     */
    public boolean isValid() {
        try {
            // The whole result rests on whether this call throws; validate itself returns nothing.
            validate();
        }
        catch (ValidationException vex) {
            // The exception and its message are dropped here. Callers who need the reason for a
            // failure must call validate directly.
            return false;
        }
        return true;
    }

    /**
     * Writes this object as XML to the given Writer through Castor's static Marshaller.marshal.
     * This method does not close the Writer, so the caller keeps ownership of it.
     */
    public void marshal(Writer out)
            throws MarshalException,
                ValidationException {
        // Castor chooses element names and which values to emit from its view of this class. The
        // declared exceptions let a marshalling or validation failure reach the caller unchanged.
        Marshaller.marshal(this, out);
    }

    /**
     * Emits the same content as SAX events to a ContentHandler instead of text, so the output can
     * feed a SAX pipeline directly. It adds IOException to the exceptions the Writer variant
     * declares.
     */
    public void marshal(ContentHandler handler)
            throws IOException,
                MarshalException,
                ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
     * Each setter stores its argument and then raises the matching flag. A later call simply
     * overwrites the value, and no setter lowers a flag, so once true the flag stays true for the
     * object's life. Setters take no lock, so threads sharing one instance must coordinate between
     * themselves.
     */
    public void setBACKUP_DATABASE_TIMEOUT(long BACKUP_DATABASE_TIMEOUT) {
        // No range check: 0, negative numbers and Long.MAX_VALUE are all stored as given.
        this.BACKUP_DATABASE_TIMEOUT = BACKUP_DATABASE_TIMEOUT;
        // Raising the flag is what makes hasBACKUP_DATABASE_TIMEOUT report the value as assigned,
        // including when that value is 0.
        hasBACKUP_DATABASE_TIMEOUT = true;
    }

    public void setCIPHER_SET(long CIPHER_SET) {
        this.CIPHER_SET = CIPHER_SET;
        hasCIPHER_SET = true;
    }

    public void setFIRMWARE_UPGRADE_TIMEOUT(long FIRMWARE_UPGRADE_TIMEOUT) {
        this.FIRMWARE_UPGRADE_TIMEOUT = FIRMWARE_UPGRADE_TIMEOUT;
        hasFIRMWARE_UPGRADE_TIMEOUT = true;
    }

    public void setFTP_CONNECT_TIMEOUT(long FTP_CONNECT_TIMEOUT) {
        this.FTP_CONNECT_TIMEOUT = FTP_CONNECT_TIMEOUT;
        hasFTP_CONNECT_TIMEOUT = true;
    }

    public void setFTP_DATA_TIMEOUT(long FTP_DATA_TIMEOUT) {
        this.FTP_DATA_TIMEOUT = FTP_DATA_TIMEOUT;
        hasFTP_DATA_TIMEOUT = true;
    }

    /**
     * For example, setFTP_SESSION_RANGE(10) followed by setFTP_SESSION_RANGE(20) leaves 20 stored
     * and the flag true. The first value is not kept anywhere.
     */
    public void setFTP_SESSION_RANGE(long FTP_SESSION_RANGE) {
        this.FTP_SESSION_RANGE = FTP_SESSION_RANGE;
        hasFTP_SESSION_RANGE = true;
    }

    public void setFTP_SOCKET_TIMEOUT(long FTP_SOCKET_TIMEOUT) {
        this.FTP_SOCKET_TIMEOUT = FTP_SOCKET_TIMEOUT;
        hasFTP_SOCKET_TIMEOUT = true;
    }

    public void setGET_ADSL_WAN_AD_BACKUP_INFO(long GET_ADSL_WAN_AD_BACKUP_INFO) {
        this.GET_ADSL_WAN_AD_BACKUP_INFO = GET_ADSL_WAN_AD_BACKUP_INFO;
        hasGET_ADSL_WAN_AD_BACKUP_INFO = true;
    }

    public void setGET_ADSL_WAN_BACKUP_INFO(long GET_ADSL_WAN_BACKUP_INFO) {
        this.GET_ADSL_WAN_BACKUP_INFO = GET_ADSL_WAN_BACKUP_INFO;
        hasGET_ADSL_WAN_BACKUP_INFO = true;
    }

    public void setGET_ADSL_WAN_SETUP_INFO(long GET_ADSL_WAN_SETUP_INFO) {
        this.GET_ADSL_WAN_SETUP_INFO = GET_ADSL_WAN_SETUP_INFO;
        hasGET_ADSL_WAN_SETUP_INFO = true;
    }

    public void setGET_DDNS(long GET_DDNS) {
        this.GET_DDNS = GET_DDNS;
        hasGET_DDNS = true;
    }

    public void setGET_DDNS_INFO(long GET_DDNS_INFO) {
        this.GET_DDNS_INFO = GET_DDNS_INFO;
        hasGET_DDNS_INFO = true;
    }

    public void setGET_DDNS_SYS(long GET_DDNS_SYS) {
        this.GET_DDNS_SYS = GET_DDNS_SYS;
        hasGET_DDNS_SYS = true;
    }

    public void setGET_DEVICE_MODE(long GET_DEVICE_MODE) {
        this.GET_DEVICE_MODE = GET_DEVICE_MODE;
        hasGET_DEVICE_MODE = true;
    }

    public void setGET_DHCP_364(long GET_DHCP_364) {
        this.GET_DHCP_364 = GET_DHCP_364;
        hasGET_DHCP_364 = true;
    }

    public void setGET_DMZ_ALIAS(long GET_DMZ_ALIAS) {
        this.GET_DMZ_ALIAS = GET_DMZ_ALIAS;
        hasGET_DMZ_ALIAS = true;
    }

    public void setGET_DMZ_INFO(long GET_DMZ_INFO) {
        this.GET_DMZ_INFO = GET_DMZ_INFO;
        hasGET_DMZ_INFO = true;
    }

    public void setGET_DNS_CACHE(long GET_DNS_CACHE) {
        this.GET_DNS_CACHE = GET_DNS_CACHE;
        hasGET_DNS_CACHE = true;
    }

    public void setGET_FIREWALL_ACL_REC_INFO(long GET_FIREWALL_ACL_REC_INFO) {
        this.GET_FIREWALL_ACL_REC_INFO = GET_FIREWALL_ACL_REC_INFO;
        hasGET_FIREWALL_ACL_REC_INFO = true;
    }

    public void setGET_FIREWALL_ACL_SET_INFO(long GET_FIREWALL_ACL_SET_INFO) {
        this.GET_FIREWALL_ACL_SET_INFO = GET_FIREWALL_ACL_SET_INFO;
        hasGET_FIREWALL_ACL_SET_INFO = true;
    }

    public void setGET_IPSEC_DETAIL_INFO(long GET_IPSEC_DETAIL_INFO) {
        this.GET_IPSEC_DETAIL_INFO = GET_IPSEC_DETAIL_INFO;
        hasGET_IPSEC_DETAIL_INFO = true;
    }

    public void setGET_LAN_DHCP_INFO(long GET_LAN_DHCP_INFO) {
        this.GET_LAN_DHCP_INFO = GET_LAN_DHCP_INFO;
        hasGET_LAN_DHCP_INFO = true;
    }

    public void setGET_LAN_IP_ALIAS_INFO(long GET_LAN_IP_ALIAS_INFO) {
        this.GET_LAN_IP_ALIAS_INFO = GET_LAN_IP_ALIAS_INFO;
        hasGET_LAN_IP_ALIAS_INFO = true;
    }

    public void setGET_LAN_IP_INFO(long GET_LAN_IP_INFO) {
        this.GET_LAN_IP_INFO = GET_LAN_IP_INFO;
        hasGET_LAN_IP_INFO = true;
    }

    public void setGET_LAN_VPN_IP(long GET_LAN_VPN_IP) {
        this.GET_LAN_VPN_IP = GET_LAN_VPN_IP;
        hasGET_LAN_VPN_IP = true;
    }

    public void setGET_LOG_SETTING_INFO(long GET_LOG_SETTING_INFO) {
        this.GET_LOG_SETTING_INFO = GET_LOG_SETTING_INFO;
        hasGET_LOG_SETTING_INFO = true;
    }

    /**
     * Writes only slot 1 of the monitoring group. The other eight GET_MONITORING values and their
     * flags are untouched.
     */
    public void setGET_MONITORING1(long GET_MONITORING1) {
        this.GET_MONITORING1 = GET_MONITORING1;
        hasGET_MONITORING1 = true;
    }

    public void setGET_MONITORING2(long GET_MONITORING2) {
        this.GET_MONITORING2 = GET_MONITORING2;
        hasGET_MONITORING2 = true;
    }

    public void setGET_MONITORING3(long GET_MONITORING3) {
        this.GET_MONITORING3 = GET_MONITORING3;
        hasGET_MONITORING3 = true;
    }

    public void setGET_MONITORING4(long GET_MONITORING4) {
        this.GET_MONITORING4 = GET_MONITORING4;
        hasGET_MONITORING4 = true;
    }

    public void setGET_MONITORING5(long GET_MONITORING5) {
        this.GET_MONITORING5 = GET_MONITORING5;
        hasGET_MONITORING5 = true;
    }

    public void setGET_MONITORING6(long GET_MONITORING6) {
        this.GET_MONITORING6 = GET_MONITORING6;
        hasGET_MONITORING6 = true;
    }

    public void setGET_MONITORING7(long GET_MONITORING7) {
        this.GET_MONITORING7 = GET_MONITORING7;
        hasGET_MONITORING7 = true;
    }

    public void setGET_MONITORING8(long GET_MONITORING8) {
        this.GET_MONITORING8 = GET_MONITORING8;
        hasGET_MONITORING8 = true;
    }

    public void setGET_MONITORING9(long GET_MONITORING9) {
        this.GET_MONITORING9 = GET_MONITORING9;
        hasGET_MONITORING9 = true;
    }

    public void setGET_NAT_ADDRESS_MAPPING_INFO(long GET_NAT_ADDRESS_MAPPING_INFO) {
        this.GET_NAT_ADDRESS_MAPPING_INFO = GET_NAT_ADDRESS_MAPPING_INFO;
        hasGET_NAT_ADDRESS_MAPPING_INFO = true;
    }

    public void setGET_NAT_OVER_IPSEC(long GET_NAT_OVER_IPSEC) {
        this.GET_NAT_OVER_IPSEC = GET_NAT_OVER_IPSEC;
        hasGET_NAT_OVER_IPSEC = true;
    }

    public void setGET_NAT_SUA_SERVER_INFO(long GET_NAT_SUA_SERVER_INFO) {
        this.GET_NAT_SUA_SERVER_INFO = GET_NAT_SUA_SERVER_INFO;
        hasGET_NAT_SUA_SERVER_INFO = true;
    }

    public void setGET_NAT_TYPE_INFO(long GET_NAT_TYPE_INFO) {
        this.GET_NAT_TYPE_INFO = GET_NAT_TYPE_INFO;
        hasGET_NAT_TYPE_INFO = true;
    }

    public void setGET_QUERY_VPN11(long GET_QUERY_VPN11) {
        this.GET_QUERY_VPN11 = GET_QUERY_VPN11;
        hasGET_QUERY_VPN11 = true;
    }

    public void setGET_RSTP(long GET_RSTP) {
        this.GET_RSTP = GET_RSTP;
        hasGET_RSTP = true;
    }

    public void setGET_SYSTEM_INFO(long GET_SYSTEM_INFO) {
        this.GET_SYSTEM_INFO = GET_SYSTEM_INFO;
        hasGET_SYSTEM_INFO = true;
    }

    public void setGET_TIME_SETTING_INFO(long GET_TIME_SETTING_INFO) {
        this.GET_TIME_SETTING_INFO = GET_TIME_SETTING_INFO;
        hasGET_TIME_SETTING_INFO = true;
    }

    public void setGET_VPN11_CERTIFICATES(long GET_VPN11_CERTIFICATES) {
        this.GET_VPN11_CERTIFICATES = GET_VPN11_CERTIFICATES;
        hasGET_VPN11_CERTIFICATES = true;
    }

    public void setGET_VPN11_GLOBAL_SETTING(long GET_VPN11_GLOBAL_SETTING) {
        this.GET_VPN11_GLOBAL_SETTING = GET_VPN11_GLOBAL_SETTING;
        hasGET_VPN11_GLOBAL_SETTING = true;
    }

    public void setGET_VPN11_IKE(long GET_VPN11_IKE) {
        this.GET_VPN11_IKE = GET_VPN11_IKE;
        hasGET_VPN11_IKE = true;
    }

    public void setGET_VPN11_IPSEC(long GET_VPN11_IPSEC) {
        this.GET_VPN11_IPSEC = GET_VPN11_IPSEC;
        hasGET_VPN11_IPSEC = true;
    }

    public void setGET_VPN11_MANUAL(long GET_VPN11_MANUAL) {
        this.GET_VPN11_MANUAL = GET_VPN11_MANUAL;
        hasGET_VPN11_MANUAL = true;
    }

    public void setGET_VPN_GLOBAL_INFO(long GET_VPN_GLOBAL_INFO) {
        this.GET_VPN_GLOBAL_INFO = GET_VPN_GLOBAL_INFO;
        hasGET_VPN_GLOBAL_INFO = true;
    }

    public void setGET_WAN_MERGED(long GET_WAN_MERGED) {
        this.GET_WAN_MERGED = GET_WAN_MERGED;
        hasGET_WAN_MERGED = true;
    }

    public void setGET_WIRELESS_INFO(long GET_WIRELESS_INFO) {
        this.GET_WIRELESS_INFO = GET_WIRELESS_INFO;
        hasGET_WIRELESS_INFO = true;
    }

    public void setGET_WLAN_8021X_INFO(long GET_WLAN_8021X_INFO) {
        this.GET_WLAN_8021X_INFO = GET_WLAN_8021X_INFO;
        hasGET_WLAN_8021X_INFO = true;
    }

    public void setGET_WLAN_MAC_FILTER_INFO(long GET_WLAN_MAC_FILTER_INFO) {
        this.GET_WLAN_MAC_FILTER_INFO = GET_WLAN_MAC_FILTER_INFO;
        hasGET_WLAN_MAC_FILTER_INFO = true;
    }

    public void setGET_WLAN_RADIUS_INFO(long GET_WLAN_RADIUS_INFO) {
        this.GET_WLAN_RADIUS_INFO = GET_WLAN_RADIUS_INFO;
        hasGET_WLAN_RADIUS_INFO = true;
    }

    public void setGET_WLAN_USER_DB_INFO(long GET_WLAN_USER_DB_INFO) {
        this.GET_WLAN_USER_DB_INFO = GET_WLAN_USER_DB_INFO;
        hasGET_WLAN_USER_DB_INFO = true;
    }

    public void setGET_ZW_NAT_TRIGGER_PORT_INFO(long GET_ZW_NAT_TRIGGER_PORT_INFO) {
        this.GET_ZW_NAT_TRIGGER_PORT_INFO = GET_ZW_NAT_TRIGGER_PORT_INFO;
        hasGET_ZW_NAT_TRIGGER_PORT_INFO = true;
    }

    public void setGET_ZW_STATIC_ROUTE_INFO(long GET_ZW_STATIC_ROUTE_INFO) {
        this.GET_ZW_STATIC_ROUTE_INFO = GET_ZW_STATIC_ROUTE_INFO;
        hasGET_ZW_STATIC_ROUTE_INFO = true;
    }

    public void setGET_ZW_WAN_DIAL_BAK_INFO(long GET_ZW_WAN_DIAL_BAK_INFO) {
        this.GET_ZW_WAN_DIAL_BAK_INFO = GET_ZW_WAN_DIAL_BAK_INFO;
        hasGET_ZW_WAN_DIAL_BAK_INFO = true;
    }

    public void setGET_ZW_WAN_INFO(long GET_ZW_WAN_INFO) {
        this.GET_ZW_WAN_INFO = GET_ZW_WAN_INFO;
        hasGET_ZW_WAN_INFO = true;
    }

    public void setGET_ZW_WAN_IP_INFO(long GET_ZW_WAN_IP_INFO) {
        this.GET_ZW_WAN_IP_INFO = GET_ZW_WAN_IP_INFO;
        hasGET_ZW_WAN_IP_INFO = true;
    }

    public void setGET_ZW_WAN_ISP_INFO(long GET_ZW_WAN_ISP_INFO) {
        this.GET_ZW_WAN_ISP_INFO = GET_ZW_WAN_ISP_INFO;
        hasGET_ZW_WAN_ISP_INFO = true;
    }

    /**
     * Takes a long, not a boolean, and stores it unchanged. Even a call with 0 marks the value as
     * assigned.
     */
    public void setNEED_PRINT_DYNABEAN(long NEED_PRINT_DYNABEAN) {
        this.NEED_PRINT_DYNABEAN = NEED_PRINT_DYNABEAN;
        hasNEED_PRINT_DYNABEAN = true;
    }

    /**
     * After this call, hasPOLLING is true and getPOLLING returns the argument, so a later caller
     * no longer sees POLLING as unset.
     */
    public void setPOLLING(long POLLING) {
        this.POLLING = POLLING;
        hasPOLLING = true;
    }

    public void setREGISTER_RESPONSE(long REGISTER_RESPONSE) {
        this.REGISTER_RESPONSE = REGISTER_RESPONSE;
        hasREGISTER_RESPONSE = true;
    }

    public void setRESET_ANY(long RESET_ANY) {
        this.RESET_ANY = RESET_ANY;
        hasRESET_ANY = true;
    }

    public void setRESTORE_DATABASE_TIMEOUT(long RESTORE_DATABASE_TIMEOUT) {
        this.RESTORE_DATABASE_TIMEOUT = RESTORE_DATABASE_TIMEOUT;
        hasRESTORE_DATABASE_TIMEOUT = true;
    }

    public void setRETRIEVE_FIRMWARE(long RETRIEVE_FIRMWARE) {
        this.RETRIEVE_FIRMWARE = RETRIEVE_FIRMWARE;
        hasRETRIEVE_FIRMWARE = true;
    }

    public void setRE_REGISTER(long RE_REGISTER) {
        this.RE_REGISTER = RE_REGISTER;
        hasRE_REGISTER = true;
    }

    public void setROMFILE_BACKUP_RESPONSE(long ROMFILE_BACKUP_RESPONSE) {
        this.ROMFILE_BACKUP_RESPONSE = ROMFILE_BACKUP_RESPONSE;
        hasROMFILE_BACKUP_RESPONSE = true;
    }

    public void setROMFILE_RESTORE_RESPONSE(long ROMFILE_RESTORE_RESPONSE) {
        this.ROMFILE_RESTORE_RESPONSE = ROMFILE_RESTORE_RESPONSE;
        hasROMFILE_RESTORE_RESPONSE = true;
    }

    public void setROMFILE_TIMEOUT(long ROMFILE_TIMEOUT) {
        this.ROMFILE_TIMEOUT = ROMFILE_TIMEOUT;
        hasROMFILE_TIMEOUT = true;
    }

    public void setSET_ADSL_WAN_AD_BACKUP_INFO(long SET_ADSL_WAN_AD_BACKUP_INFO) {
        this.SET_ADSL_WAN_AD_BACKUP_INFO = SET_ADSL_WAN_AD_BACKUP_INFO;
        hasSET_ADSL_WAN_AD_BACKUP_INFO = true;
    }

    public void setSET_ADSL_WAN_BACKUP_INFO(long SET_ADSL_WAN_BACKUP_INFO) {
        this.SET_ADSL_WAN_BACKUP_INFO = SET_ADSL_WAN_BACKUP_INFO;
        hasSET_ADSL_WAN_BACKUP_INFO = true;
    }

    public void setSET_ADSL_WAN_SETUP_INFO(long SET_ADSL_WAN_SETUP_INFO) {
        this.SET_ADSL_WAN_SETUP_INFO = SET_ADSL_WAN_SETUP_INFO;
        hasSET_ADSL_WAN_SETUP_INFO = true;
    }

    public void setSET_DDNS(long SET_DDNS) {
        this.SET_DDNS = SET_DDNS;
        hasSET_DDNS = true;
    }

    public void setSET_DDNS_INFO(long SET_DDNS_INFO) {
        this.SET_DDNS_INFO = SET_DDNS_INFO;
        hasSET_DDNS_INFO = true;
    }

    public void setSET_DDNS_SYS(long SET_DDNS_SYS) {
        this.SET_DDNS_SYS = SET_DDNS_SYS;
        hasSET_DDNS_SYS = true;
    }

    public void setSET_DEVICE_MODE(long SET_DEVICE_MODE) {
        this.SET_DEVICE_MODE = SET_DEVICE_MODE;
        hasSET_DEVICE_MODE = true;
    }

    public void setSET_DHCP_364(long SET_DHCP_364) {
        this.SET_DHCP_364 = SET_DHCP_364;
        hasSET_DHCP_364 = true;
    }

    public void setSET_DMZ_ALIAS(long SET_DMZ_ALIAS) {
        this.SET_DMZ_ALIAS = SET_DMZ_ALIAS;
        hasSET_DMZ_ALIAS = true;
    }

    public void setSET_DMZ_INFO(long SET_DMZ_INFO) {
        this.SET_DMZ_INFO = SET_DMZ_INFO;
        hasSET_DMZ_INFO = true;
    }

    public void setSET_DNS_CACHE(long SET_DNS_CACHE) {
        this.SET_DNS_CACHE = SET_DNS_CACHE;
        hasSET_DNS_CACHE = true;
    }

    public void setSET_FIREWALL_ACL_REC_INFO(long SET_FIREWALL_ACL_REC_INFO) {
        this.SET_FIREWALL_ACL_REC_INFO = SET_FIREWALL_ACL_REC_INFO;
        hasSET_FIREWALL_ACL_REC_INFO = true;
    }

    public void setSET_FIREWALL_ACL_SET_INFO(long SET_FIREWALL_ACL_SET_INFO) {
        this.SET_FIREWALL_ACL_SET_INFO = SET_FIREWALL_ACL_SET_INFO;
        hasSET_FIREWALL_ACL_SET_INFO = true;
    }

    public void setSET_IPSEC_DETAIL_INFO(long SET_IPSEC_DETAIL_INFO) {
        this.SET_IPSEC_DETAIL_INFO = SET_IPSEC_DETAIL_INFO;
        hasSET_IPSEC_DETAIL_INFO = true;
    }

    public void setSET_LAN_DHCP_INFO(long SET_LAN_DHCP_INFO) {
        this.SET_LAN_DHCP_INFO = SET_LAN_DHCP_INFO;
        hasSET_LAN_DHCP_INFO = true;
    }

    public void setSET_LAN_IP_ALIAS_INFO(long SET_LAN_IP_ALIAS_INFO) {
        this.SET_LAN_IP_ALIAS_INFO = SET_LAN_IP_ALIAS_INFO;
        hasSET_LAN_IP_ALIAS_INFO = true;
    }

    public void setSET_LAN_IP_INFO(long SET_LAN_IP_INFO) {
        this.SET_LAN_IP_INFO = SET_LAN_IP_INFO;
        hasSET_LAN_IP_INFO = true;
    }

    public void setSET_LAN_VPN_IP(long SET_LAN_VPN_IP) {
        this.SET_LAN_VPN_IP = SET_LAN_VPN_IP;
        hasSET_LAN_VPN_IP = true;
    }

    public void setSET_LOG_SETTING_INFO(long SET_LOG_SETTING_INFO) {
        this.SET_LOG_SETTING_INFO = SET_LOG_SETTING_INFO;
        hasSET_LOG_SETTING_INFO = true;
    }

    public void setSET_NAT_ADDRESS_MAPPING_INFO(long SET_NAT_ADDRESS_MAPPING_INFO) {
        this.SET_NAT_ADDRESS_MAPPING_INFO = SET_NAT_ADDRESS_MAPPING_INFO;
        hasSET_NAT_ADDRESS_MAPPING_INFO = true;
    }

    public void setSET_NAT_OVER_IPSEC(long SET_NAT_OVER_IPSEC) {
        this.SET_NAT_OVER_IPSEC = SET_NAT_OVER_IPSEC;
        hasSET_NAT_OVER_IPSEC = true;
    }

    public void setSET_NAT_SUA_SERVER_INFO(long SET_NAT_SUA_SERVER_INFO) {
        this.SET_NAT_SUA_SERVER_INFO = SET_NAT_SUA_SERVER_INFO;
        hasSET_NAT_SUA_SERVER_INFO = true;
    }

    public void setSET_NAT_TYPE_INFO(long SET_NAT_TYPE_INFO) {
        this.SET_NAT_TYPE_INFO = SET_NAT_TYPE_INFO;
        hasSET_NAT_TYPE_INFO = true;
    }

    public void setSET_RSTP(long SET_RSTP) {
        this.SET_RSTP = SET_RSTP;
        hasSET_RSTP = true;
    }

    public void setSET_SYSTEM_INFO(long SET_SYSTEM_INFO) {
        this.SET_SYSTEM_INFO = SET_SYSTEM_INFO;
        hasSET_SYSTEM_INFO = true;
    }

    public void setSET_TIME_SETTING_INFO(long SET_TIME_SETTING_INFO) {
        this.SET_TIME_SETTING_INFO = SET_TIME_SETTING_INFO;
        hasSET_TIME_SETTING_INFO = true;
    }

    public void setSET_VPN11_GLOBAL_SETTING(long SET_VPN11_GLOBAL_SETTING) {
        this.SET_VPN11_GLOBAL_SETTING = SET_VPN11_GLOBAL_SETTING;
        hasSET_VPN11_GLOBAL_SETTING = true;
    }

    public void setSET_VPN11_IKE(long SET_VPN11_IKE) {
        this.SET_VPN11_IKE = SET_VPN11_IKE;
        hasSET_VPN11_IKE = true;
    }

    public void setSET_VPN11_IPSEC(long SET_VPN11_IPSEC) {
        this.SET_VPN11_IPSEC = SET_VPN11_IPSEC;
        hasSET_VPN11_IPSEC = true;
    }

    public void setSET_VPN11_MANUAL(long SET_VPN11_MANUAL) {
        this.SET_VPN11_MANUAL = SET_VPN11_MANUAL;
        hasSET_VPN11_MANUAL = true;
    }

    public void setSET_VPN_GLOBAL_INFO(long SET_VPN_GLOBAL_INFO) {
        this.SET_VPN_GLOBAL_INFO = SET_VPN_GLOBAL_INFO;
        hasSET_VPN_GLOBAL_INFO = true;
    }

    public void setSET_VPN_IPSEC_INFO(long SET_VPN_IPSEC_INFO) {
        this.SET_VPN_IPSEC_INFO = SET_VPN_IPSEC_INFO;
        hasSET_VPN_IPSEC_INFO = true;
    }

    public void setSET_WAN_MERGED(long SET_WAN_MERGED) {
        this.SET_WAN_MERGED = SET_WAN_MERGED;
        hasSET_WAN_MERGED = true;
    }

    public void setSET_WIRELESS_INFO(long SET_WIRELESS_INFO) {
        this.SET_WIRELESS_INFO = SET_WIRELESS_INFO;
        hasSET_WIRELESS_INFO = true;
    }

    public void setSET_WLAN_8021X_INFO(long SET_WLAN_8021X_INFO) {
        this.SET_WLAN_8021X_INFO = SET_WLAN_8021X_INFO;
        hasSET_WLAN_8021X_INFO = true;
    }

    public void setSET_WLAN_MAC_FILTER_INFO(long SET_WLAN_MAC_FILTER_INFO) {
        this.SET_WLAN_MAC_FILTER_INFO = SET_WLAN_MAC_FILTER_INFO;
        hasSET_WLAN_MAC_FILTER_INFO = true;
    }

    public void setSET_WLAN_RADIUS_INFO(long SET_WLAN_RADIUS_INFO) {
        this.SET_WLAN_RADIUS_INFO = SET_WLAN_RADIUS_INFO;
        hasSET_WLAN_RADIUS_INFO = true;
    }

    public void setSET_WLAN_ROAMING_INFO(long SET_WLAN_ROAMING_INFO) {
        this.SET_WLAN_ROAMING_INFO = SET_WLAN_ROAMING_INFO;
        hasSET_WLAN_ROAMING_INFO = true;
    }

    public void setSET_WLAN_USER_DB_INFO(long SET_WLAN_USER_DB_INFO) {
        this.SET_WLAN_USER_DB_INFO = SET_WLAN_USER_DB_INFO;
        hasSET_WLAN_USER_DB_INFO = true;
    }

    public void setSET_ZW_NAT_TRIGGER_PORT_INFO(long SET_ZW_NAT_TRIGGER_PORT_INFO) {
        this.SET_ZW_NAT_TRIGGER_PORT_INFO = SET_ZW_NAT_TRIGGER_PORT_INFO;
        hasSET_ZW_NAT_TRIGGER_PORT_INFO = true;
    }

    public void setSET_ZW_STATIC_ROUTE_INFO(long SET_ZW_STATIC_ROUTE_INFO) {
        this.SET_ZW_STATIC_ROUTE_INFO = SET_ZW_STATIC_ROUTE_INFO;
        hasSET_ZW_STATIC_ROUTE_INFO = true;
    }

    public void setSET_ZW_WAN_DIAL_BAK_INFO(long SET_ZW_WAN_DIAL_BAK_INFO) {
        this.SET_ZW_WAN_DIAL_BAK_INFO = SET_ZW_WAN_DIAL_BAK_INFO;
        hasSET_ZW_WAN_DIAL_BAK_INFO = true;
    }

    public void setSET_ZW_WAN_INFO(long SET_ZW_WAN_INFO) {
        this.SET_ZW_WAN_INFO = SET_ZW_WAN_INFO;
        hasSET_ZW_WAN_INFO = true;
    }

    public void setSET_ZW_WAN_IP_INFO(long SET_ZW_WAN_IP_INFO) {
        this.SET_ZW_WAN_IP_INFO = SET_ZW_WAN_IP_INFO;
        hasSET_ZW_WAN_IP_INFO = true;
    }

    public void setSET_ZW_WAN_ISP_INFO(long SET_ZW_WAN_ISP_INFO) {
        this.SET_ZW_WAN_ISP_INFO = SET_ZW_WAN_ISP_INFO;
        hasSET_ZW_WAN_ISP_INFO = true;
    }

    public void setSR_RETRIEVE_REQUEST(long SR_RETRIEVE_REQUEST) {
        this.SR_RETRIEVE_REQUEST = SR_RETRIEVE_REQUEST;
        hasSR_RETRIEVE_REQUEST = true;
    }

    public void setSR_ROMFILE_BACKUP_REQUEST(long SR_ROMFILE_BACKUP_REQUEST) {
        this.SR_ROMFILE_BACKUP_REQUEST = SR_ROMFILE_BACKUP_REQUEST;
        hasSR_ROMFILE_BACKUP_REQUEST = true;
    }

    public void setSR_ROMFILE_RESTORE_REQUEST(long SR_ROMFILE_RESTORE_REQUEST) {
        this.SR_ROMFILE_RESTORE_REQUEST = SR_ROMFILE_RESTORE_REQUEST;
        hasSR_ROMFILE_RESTORE_REQUEST = true;
    }

    public void setTRIGGER_BACKUP(long TRIGGER_BACKUP) {
        this.TRIGGER_BACKUP = TRIGGER_BACKUP;
        hasTRIGGER_BACKUP = true;
    }

    public void setTRIGGER_RESTORE(long TRIGGER_RESTORE) {
        this.TRIGGER_RESTORE = TRIGGER_RESTORE;
        hasTRIGGER_RESTORE = true;
    }

    public void setTRIGGER_RETRIEVE(long TRIGGER_RETRIEVE) {
        this.TRIGGER_RETRIEVE = TRIGGER_RETRIEVE;
        hasTRIGGER_RETRIEVE = true;
    }

    /**
     * As with every setter, the flag is raised after the value is stored. A reader on the same
     * thread that sees hasVRPT_ENABLE true also sees the new VRPT_ENABLE.
     */
    public void setVRPT_ENABLE(long VRPT_ENABLE) {
        this.VRPT_ENABLE = VRPT_ENABLE;
        hasVRPT_ENABLE = true;
    }

    /**
     * Builds a new DeviceTimeOut from XML read from reader, using Castor's static Unmarshaller.
     * Castor creates the instance through the no-argument constructor and fills it through the
     * setters. Because only setters raise a flag, any value the XML does not supply keeps 0 with
     * its has flag false.
     */
    public static DeviceTimeOut unmarshal(Reader reader)
            throws MarshalException,
                ValidationException {
        // The Class passed to Castor comes from cachedClass, which is filled by the assignment
        // inside the conditional on the first call. Two threads reaching this together can each
        // run the lookup, and both store the same Class. The cast holds because Castor builds an
        // instance of the Class it is given.
        return (DeviceTimeOut) Unmarshaller.unmarshal(
                (cachedClass == null) ? (cachedClass = classForName(
                        "com.telvetor.vantage.commons.DeviceTimeOut"))
                        : cachedClass, reader);
    }

    /**
     * Checks this object with Castor's Validator and returns normally when nothing is reported. It
     * throws ValidationException when Castor finds a constraint broken, and isValid builds on
     * exactly that behaviour.
     */
    public void validate()
            throws ValidationException {
        // A new Validator is made on every call, so no validation state carries over between calls
        // or between objects.
        Validator validator = new Validator();
        validator.validate(this);
    }

    /**
     * Package-private static cache for the Class object used by unmarshal. It is null until the
     * first unmarshal call and is shared by every later call once set.
     */
    static Class cachedClass;

    /**
     * Resolves a class by name through Class.forName, which uses the class loader that loaded this
     * class. It turns the checked ClassNotFoundException into NoClassDefFoundError so that
     * unmarshal need not declare it.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // NoClassDefFoundError is an Error, so it passes through unmarshal's declared
            // MarshalException and ValidationException and through any catch of Exception. Only
            // the message of the original exception is kept, not the exception itself.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
