/*
 * Builds a single SGMP reset request unit (unit type 0x87, item 1, data type 6, 18 data bytes)
 * that lists the settings groups to reset, choosing the list by device type. No reply is parsed,
 * because creatDynaBean and init do nothing.
 */
package com.telvetor.vantage.comserver.sgmp;

import org.apache.commons.beanutils.DynaBean;

public class ResetSpec extends SpecialHandlerBase {

    // Reset item types
    private static final byte CNM_SPT_RESET_GENERAL = 0x0A;
    private static final byte CNM_SPT_RESET_LAN = 0x14;
    private static final byte CNM_SPT_RESET_WLAN = 0x1E;
    private static final byte CNM_SPT_RESET_NAT = 0x28;
    private static final byte CNM_SPT_RESET_STATIC_ROUTE = 0x32;
    private static final byte CNM_SPT_RESET_FIREWALL = 0x3C;
    private static final byte CNM_SPT_RESET_VPN = 0x46;
    private static final byte CNM_SPT_RESET_LOG_SETTINGS = 0x50;
    private static final byte CNM_SPT_RESET_DMZ = 0x5A;

    /**
     * Set by setAgentType; if that is never called it stays 0, which selects the list that
     * includes WLAN.
     */
    private short deviceType;

    public ResetSpec() {

    }

    public void setAgentType(short agtType) {
        deviceType = agtType;
    }

    public SgmpInquireDataUnit[] creatDataArray(DynaBean db, byte actionType) {

        inquire = new SgmpInquireDataUnit[1];
        inquire[0] = new SgmpInquireDataUnit((short) 0x87, (short) 1,
                (short) 6, (short) 18);
        // Byte 1 carries the bean's "number", which must be a non-null Integer; it is not checked
        // against the eight item types written below.
        inquire[0].setByte(((Integer) db.get("number")).byteValue(), 1); /*
                                                         * Number of Item to Configure
                                                         */
        inquire[0].setByte(CNM_SPT_RESET_GENERAL, 3); /* Item Type */
        // Item types sit at the odd offsets 3, 5 and so on up to 17, which gives eight slots;
        // GENERAL at 3 and LAN at 5 are common to both lists.
        inquire[0].setByte(CNM_SPT_RESET_LAN, 5); /* Item Type */

        // this device model has no WLAN item but a DMZ item
        if (10394 == deviceType) {
            // For device type 10394 each later item type moves up two bytes into the space WLAN
            // would take, and DMZ fills the last slot at 17.
            inquire[0].setByte(CNM_SPT_RESET_NAT, 7); /* Item Type */
            inquire[0].setByte(CNM_SPT_RESET_STATIC_ROUTE, 9); /* Item Type */
            inquire[0].setByte(CNM_SPT_RESET_FIREWALL, 11); /* Item Type */
            inquire[0].setByte(CNM_SPT_RESET_VPN, 13); /* Item Type */
            inquire[0].setByte(CNM_SPT_RESET_LOG_SETTINGS, 15); /* Item Type */
            inquire[0].setByte(CNM_SPT_RESET_DMZ, 17); /* Item Type */
        }
        else {
            // For every other device WLAN takes offset 7, and the list ends with log settings at
            // 17.
            inquire[0].setByte(CNM_SPT_RESET_WLAN, 7); /* Item Type */
            inquire[0].setByte(CNM_SPT_RESET_NAT, 9); /* Item Type */
            inquire[0].setByte(CNM_SPT_RESET_STATIC_ROUTE, 11); /* Item Type */
            inquire[0].setByte(CNM_SPT_RESET_FIREWALL, 13); /* Item Type */
            inquire[0].setByte(CNM_SPT_RESET_VPN, 15); /* Item Type */
            inquire[0].setByte(CNM_SPT_RESET_LOG_SETTINGS, 17); /* Item Type */
        }

        return inquire;
    }

    public void init() {

    }

    public void creatDynaBean(DynaBean db, SgmpInquireDataUnit[] runits) {

    }

}
