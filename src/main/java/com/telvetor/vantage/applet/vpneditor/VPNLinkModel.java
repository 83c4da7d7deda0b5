package com.telvetor.vantage.applet.vpneditor;

import java.io.Serializable;

/**
 * One VPN link between two devices of an account, as the server sends it. The A and Z end IDs are
 * the device IDs the map icons carry; the status is the server's link status (8 and 16 lock the
 * link against edit and delete).
 */
public class VPNLinkModel implements Serializable {

    /**
     * Links are matched by this value, not by object identity.
     */
    private long    id;
    private String  aEndIPSecID;
    private String  zEndIPSecID;
    private String  accountID;
    private int     status;

    /**
     * accountID comes before status in the argument order.
     */
    public VPNLinkModel(long id, String aEndIPSecID, String zEndIPSecID, String accountID, int status) {
        this.id = id;
        this.aEndIPSecID = aEndIPSecID;
        this.zEndIPSecID = zEndIPSecID;
        this.accountID = accountID;
        this.status = status;
    }

    public long getID() {
        return id;
    }

    public String getAEndIPSecID() {
        return aEndIPSecID;
    }

    public String getZEndIPSecID() {
        return zEndIPSecID;
    }

    public String getAccountID() {
        return accountID;
    }

    public int getStatus() {
        return status;
    }
}
