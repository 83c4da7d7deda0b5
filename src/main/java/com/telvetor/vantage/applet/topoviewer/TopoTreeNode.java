package com.telvetor.vantage.applet.topoviewer;

/**
 * The user object of a tree node: its label, node type and full topology path, for example
 * "root@MainView:root:Lab:690511138287" for a device. Node types above 2 are devices.
 */
public class TopoTreeNode {

    /**
     * Separates the path parts. Paths are split on it in getDeepth and in the renderer.
     */
    public static String DELIMITER = ":";

    public static final byte ADMIN = 0;
    public static final byte groupFolder = 1;
    public static final byte accountFolder = 2;
    /**
     * The types from 3 up are devices. Any type added above ZYAIR is treated as a device too.
     */
    public static final byte ZYWALL = 3;
    public static final byte ADSL = 4;
    public static final byte ZYAIR = 5;

    public String label;
    protected byte nodeType;
    protected String path;
    protected int alarmNum = 0;

    public TopoTreeNode(String label, byte type) {
        this.label = label;
        this.nodeType = type;
    }

    public TopoTreeNode(String label, byte type, String path) {
        this(label, type);
        this.path = path;
    }

    public String getLable() {
        return label;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public byte getNodeType() {
        return nodeType;
    }

    /**
     * Admins (0) and both kinds of folder (1, 2) are not devices.
     */
    public boolean isDevice() {
        return nodeType > accountFolder;
    }

    public boolean isAdmin() {
        return nodeType == ADMIN;
    }

    public boolean isGroupFolder() {
        return nodeType == groupFolder;
    }

    public boolean isAccountFolder() {
        return nodeType == accountFolder;
    }

    public boolean isAlarmed() {
        return alarmNum > 0;
    }

    public int getAlarmNum() {
        return alarmNum;
    }

    public void setAlarmNum(int alarmNum) {
        this.alarmNum = alarmNum;
    }

    /**
     * Adds one, so each call counts one more alarmed device.
     */
    public void addAlarmNum() {
        alarmNum++;
    }

    /**
     * The depth below the view: the root folder ("root@MainView:root") is 1, its children 2.
     */
    public int getDeepth() {
        // A node without a path has depth 0. For example, "root@MainView:root:Lab:690511138287"
        // has three delimiters and so depth 3.
        if (path == null)
            return 0;
        int count = 0;
        for (int i = path.indexOf(DELIMITER); i >= 0; i = path.indexOf(DELIMITER, i + 1))
            count++;
        return count;
    }

    /**
     * Nodes are equal when label, type and path are, so a node read again from the server
     * matches the one in the tree.
     */
    public boolean equals(Object o) {
        if (!(o instanceof TopoTreeNode))
            return false;
        TopoTreeNode n = (TopoTreeNode) o;
        // label must not be null. A null path equals only another null path.
        return nodeType == n.nodeType && label.equals(n.label)
            && (path == null ? n.path == null : path.equals(n.path));
    }

    public int hashCode() {
        // Uses only label and type, which equal nodes share, so it stays consistent with equals.
        return label.hashCode() + nodeType;
    }

    public String toString() {
        return label;
    }
}
