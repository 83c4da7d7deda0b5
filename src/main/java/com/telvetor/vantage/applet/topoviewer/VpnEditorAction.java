/*
 * Swing action that adds the device selected in the topology tree to the current user's VPN editor
 * through TopologyModelMgr, then reports the result in a dialog over the applet.
 */
package com.telvetor.vantage.applet.topoviewer;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Adds the selected device to the current user's VPN editor.
 */
public class VpnEditorAction extends AbstractAction {

    ResourceBundle messagesBundle = ResourceBundle.getBundle("otvresources");
    TopologyTree theTree;

    public VpnEditorAction(String name, TopologyTree tree) {
        super(name);
        this.theTree = tree;
    }

    public void actionPerformed(ActionEvent e) {
        TopoTreeApplet applet = TopoTreeApplet.getInstance();
        // The selected node's user object is a TopoTreeNode, whose path finds the device model.
        TopoTreeNode node = (TopoTreeNode) theTree.getSelectedTreeNode().getUserObject();
        TelveTorModel model = theTree.getDeviceModel(node.getPath());
        // The device's numeric ID is sent as a decimal string; a return of 0 means added, and any
        // other value shows the error dialog.
        int ret = TopologyModelMgr.getInstance().addToVpnEditor(applet.getCurrentUser(), Long.toString(model.getID()));
        if (ret == 0)
            JOptionPane.showMessageDialog(applet, messagesBundle.getString("tree.vpnEditor.added"),
                messagesBundle.getString("tree.vpnEditor.action.label"), JOptionPane.INFORMATION_MESSAGE);
        else
            JOptionPane.showMessageDialog(applet, messagesBundle.getString("tree.vpnEditor.addError"),
                messagesBundle.getString("tree.addFolder.warningDialog.title"), JOptionPane.ERROR_MESSAGE);
    }
}
