package com.telvetor.vantage.applet.vpneditor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the cells of the summary table; the rows of links in status 8 or 16, which cannot be
 * edited or deleted, are grey.
 */
public class IPSecSummaryTableRenderer extends DefaultTableCellRenderer {

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // super sets text, background and the default colours first; only the foreground is
        // changed after it.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The table's model must be an IPSecSummaryTableModel, or this cast throws
        // ClassCastException.
        VPNLinkModel vpn = ((IPSecSummaryTableModel) table.getModel()).getRow(row);
        int status = vpn == null ? 0 : vpn.getStatus();
        // Selected rows keep the selection colours set by super.
        if (!isSelected)
            setForeground(status == 8 || status == 16 ? Color.gray : table.getForeground());
        return this;
    }
}
