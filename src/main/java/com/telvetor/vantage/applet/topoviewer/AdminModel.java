package com.telvetor.vantage.applet.topoviewer;

/**
 * An admin associated with a folder; status is "On" while the admin is logged in.
 */
public class AdminModel {

    protected String uid;
    protected String path;
    protected String status;

    /**
     * status is "On" while the admin is logged in. Any other value means the admin is not.
     */
    public AdminModel(String uid, String path, String status) {
        this.uid = uid;
        this.path = path;
        this.status = status;
    }

    public String getUID() {
        return uid;
    }

    public String getPath() {
        return path;
    }

    public String getStatus() {
        return status;
    }
}
