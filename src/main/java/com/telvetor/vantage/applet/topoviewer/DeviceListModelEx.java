package com.telvetor.vantage.applet.topoviewer;

import javax.swing.DefaultListModel;

/**
 * The IDs of devices taken off a topology view.
 */
public class DeviceListModelEx extends DefaultListModel {

    /**
     * contains compares the strings, so "42" and "042" count as different IDs.
     */
    public void add(String deviceId) {
        if (!contains(deviceId))
            addElement(deviceId);
    }
}
