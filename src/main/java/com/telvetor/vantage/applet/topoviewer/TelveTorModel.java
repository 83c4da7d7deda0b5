/*
 * Holds one device's ID, type, name, WAN address, account and status, all set by the constructor
 * and read through getters. toString returns the name, which Swing lists and choice dialogs show,
 * so two devices with the same name look alike there.
 */
package com.telvetor.vantage.applet.topoviewer;

import com.telvetor.vantage.commons.TelveTorStatus;
import com.telvetor.vantage.commons.TelveTorType;

/**
 * A device as the applets know it: ID, model, name, WAN address, owning account and status.
 */
public class TelveTorModel {

    protected long id;
    protected TelveTorType type;
    protected String name;
    protected String wanIP;
    protected String accountId;
    protected TelveTorStatus status;

    public TelveTorModel(long id, TelveTorType type, String name, String wanIP, String accountId, TelveTorStatus status) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.wanIP = wanIP;
        this.accountId = accountId;
        this.status = status;
    }

    public long getID() {
        return id;
    }

    public TelveTorType getTelveTorType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getWanIP() {
        return wanIP;
    }

    public String getAccountID() {
        return accountId;
    }

    public TelveTorStatus getTelveTorStatus() {
        return status;
    }

    public String toString() {
        return name;
    }
}
