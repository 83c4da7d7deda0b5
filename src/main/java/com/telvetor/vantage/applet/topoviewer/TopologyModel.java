package com.telvetor.vantage.applet.topoviewer;

import com.telvetor.vantage.commons.TopoViewForm;

/**
 * A topology view of an account. ID is the account, DELIMITER and the view name, for example
 * "root@MainView"; displayID is the name shown in the view combo box.
 */
public class TopologyModel {

    public static final String DELIMITER = "@";
    public static final String MAINVIEW = "MainView";
    public static final String TYPEVIEW = "TypeView";
    public static final String ACCOUNTVIEW = "AccountView";
    public static final String DEFAULTROOT = "root";
    /**
     * The fallback path when none is given: the main-view ID of the root account, then a colon and
     * root again.
     */
    public static final String DEFAULTPATH = "root@MainView:root";
    /**
     * Each space in a path or label is swapped for a plus before it goes to the web service.
     */
    public static final char space = ' ';
    public static final char plus = '+';

    public String ID;
    public String displayID;
    public String note;

    protected DeviceListModelEx deviceListModel = new DeviceListModelEx();

    public TopologyModel(String id, String displayID, String note) {
        this.ID = id;
        this.displayID = displayID;
        this.note = note;
    }

    public TopologyModel(TopoViewForm form) {
        this(form.getTopoViewID(), form.getName(), form.getNote());
    }

    public DeviceListModelEx getDeviceListModel() {
        return deviceListModel;
    }

    public String toString() {
        return displayID;
    }
}
