/*
 * The default renderer first sets text, colours and icons, and then TopoTreeNode values are
 * adjusted. A device gets the icon ZyWallTypeUIMgr gives its model. A non-device node with alarms
 * gets its alarm count after the label. Any other user object renders as the default renderer left
 * it.
 */
package com.telvetor.vantage.applet.topoviewer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows a device with the icon of its type and status, and a folder with the number of alarmed
 * devices under it.
 */
public class TopoNodeRenderer extends DefaultTreeCellRenderer {

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
        if (!(userObject instanceof TopoTreeNode))
            return this;
        TopoTreeNode node = (TopoTreeNode) userObject;
        if (node.isDevice()) {
            // The device ID is the segment after the last ":" of the path, for example
            // "690511138287" from "root@MainView:root:Lab:690511138287", and it is the key into
            // the known models.
            TelveTorModel model = TelveTorModelMgr.getInstance().getTelveTorModel(
                node.getPath().substring(node.getPath().lastIndexOf(TopoTreeNode.DELIMITER) + 1));
            // An unknown model or a null icon keeps the default icon.
            Icon icon = model == null ? null : ZyWallTypeUIMgr.getZyWallImageIcon(model);
            if (icon != null)
                setIcon(icon);
        }
        else if (node.isAlarmed()) {
            // For example, the label "Lab" with 3 alarms shows as "Lab (3)".
            setText(node.label + " (" + node.getAlarmNum() + ")");
        }
        return this;
    }
}
