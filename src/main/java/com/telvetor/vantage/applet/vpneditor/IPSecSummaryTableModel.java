package com.telvetor.vantage.applet.vpneditor;

import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * The VPN links of the account, one row each. The rows are read from IPSecModelMgr on every call,
 * so a reload or delete in the manager shows on the next repaint.
 */
public class IPSecSummaryTableModel extends AbstractTableModel {

    static final String[] COLUMNS = {"id", "aEnd", "zEnd", "status"};

    String accountID;
    /**
     * Loaded when the model is built; a missing bundle throws MissingResourceException then.
     */
    ResourceBundle msg = ResourceBundle.getBundle("vpnresources");

    /**
     * Loads the account's links from the server.
     */
    public IPSecSummaryTableModel(String accountID) {
        this.accountID = accountID;
        // Blocks on the server call; the table then shows whatever is cached, which is the old
        // list when the call fails.
        IPSecModelMgr.getInstance().getVPNLinkAllByAccount(accountID);
    }

    public VPNLinkModel getRow(int row) {
        // A fresh snapshot on every call, so each cell costs a full copy of the list.
        Object[] rows = IPSecModelMgr.getInstance().getAll().toArray();
        // Out-of-range rows give null rather than throwing, since the list can shrink between
        // getRowCount and painting.
        if (row < 0 || row >= rows.length)
            return null;
        return (VPNLinkModel) rows[row];
    }

    public int getRowCount() {
        return IPSecModelMgr.getInstance().getAll().size();
    }

    public int getColumnCount() {
        return COLUMNS.length;
    }

    public String getColumnName(int column) {
        // For example, column 1 reads the key "vpnEditor.summary.column.aEnd".
        return msg.getString("vpnEditor.summary.column." + COLUMNS[column]);
    }

    public Object getValueAt(int row, int column) {
        VPNLinkModel vpn = getRow(row);
        if (vpn == null)
            return null;
        switch (column) {
            case 0:
                return String.valueOf(vpn.getID());
            case 1:
                return vpn.getAEndIPSecID();
            case 2:
                return vpn.getZEndIPSecID();
            // Column 3, and any index past it, shows the status.
            default:
                return String.valueOf(vpn.getStatus());
        }
    }
}
