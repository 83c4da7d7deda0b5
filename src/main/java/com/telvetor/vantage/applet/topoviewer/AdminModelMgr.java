/*
 * A single shared table of admins keyed by uid, created lazily by the synchronized getInstance, so
 * two threads cannot make two instances. Adding an admin whose uid is already present replaces the
 * earlier one.
 */
package com.telvetor.vantage.applet.topoviewer;

import java.util.Hashtable;
import java.util.Map;

/**
 * The admins shown in the tree, keyed by uid.
 */
public class AdminModelMgr {

    private static AdminModelMgr instance = null;

    Map admins = new Hashtable();

    public static synchronized AdminModelMgr getInstance() {
        if (instance == null) {
            instance = new AdminModelMgr();
        }
        return instance;
    }

    public void add(AdminModel admin) {
        admins.put(admin.getUID(), admin);
    }

    public AdminModel getAdminModel(String uid) {
        return (AdminModel) admins.get(uid);
    }

    /**
     * An unknown uid counts as logged out, and the status must equal "On" exactly, case included.
     */
    public boolean isAdminLogin(String uid) {
        AdminModel admin = getAdminModel(uid);
        return admin != null && "On".equals(admin.getStatus());
    }
}
