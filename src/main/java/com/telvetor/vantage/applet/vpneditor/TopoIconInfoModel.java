package com.telvetor.vantage.applet.vpneditor;

import java.io.Serializable;

/**
 * A device on an account's VPN map, as the server sends it: its place on the map and what the
 * device model of the topology viewer needs (type, WAN IP and status labels). A position of 0,0
 * means it was never saved.
 */
public class TopoIconInfoModel implements Serializable {

    private long    id;
    private String  name;
    private String  fwVersion;
    private int     xPos;
    private int     yPos;
    /**
     * Package-private so that TopoIconInfoModelMgr reads them directly to build the device model.
     */
    String  deviceType;
    String  wanIP;
    String  deviceStatus;

    /**
     * The arguments are in the order the server fills them; xPos and yPos are pixel positions on
     * the map.
     */
    public TopoIconInfoModel(long id, String name, String fwVersion, int xPos, int yPos,
                             String deviceType, String wanIP, String deviceStatus) {
        this.id = id;
        this.name = name;
        this.fwVersion = fwVersion;
        this.xPos = xPos;
        this.yPos = yPos;
        this.deviceType = deviceType;
        this.wanIP = wanIP;
        this.deviceStatus = deviceStatus;
    }

    public long getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public int getXPos() {
        return xPos;
    }

    public int getYPos() {
        return yPos;
    }
}
