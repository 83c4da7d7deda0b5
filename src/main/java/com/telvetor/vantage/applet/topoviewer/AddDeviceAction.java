/*
 * When the action fires, a tree transaction opens and the shared list of unmapped devices is
 * emptied and then refilled by a server request. The user picks one device in a choice dialog, and
 * the device becomes a child node of the selected folder. The root user's list is requested by
 * user ID, and any other user's by the display name of the tree's view. Each exit ends the
 * transaction begun at the start: an empty list, a cancelled dialog, a duplicate name, a failed
 * add or success.
 */
package com.telvetor.vantage.applet.topoviewer;

import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.communicator.ErrorMessage;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Lets the user pick one of the devices not yet in the tree and adds it to the selected folder.
 */
public class AddDeviceAction extends AbstractAction {

    ResourceBundle messagesBundle = ResourceBundle.getBundle("otvresources");
    TopologyTree theTree;

    public AddDeviceAction(String name, TopologyTree tree) {
        super(name);
        this.theTree = tree;
    }

    public void actionPerformed(ActionEvent e) {
        theTree.beginTransact();
        TopoTreeApplet applet = TopoTreeApplet.getInstance();
        TelveTorModelMgr modelMgr = TelveTorModelMgr.getInstance();
        // Clearing first drops whatever an earlier use left in the shared list before it is read
        // by toArray below.
        modelMgr.clearUnMapDevices();
        if (TopologyModel.DEFAULTROOT.equals(applet.getCurrentUser()))
            TopologyModelMgr.getInstance().getUnMapDevicesbyUID(applet.getCurrentUser());
        else
            TopologyModelMgr.getInstance().getUnMapDevicesbyViewType(theTree.getTopologyModel().displayID);
        Object[] devices = modelMgr.getUnMapDevices().toArray();
        // With no devices, an information dialog stands in for the chooser, which would otherwise
        // have no devices[0] to preselect.
        if (devices.length == 0) {
            JOptionPane.showMessageDialog(applet, messagesBundle.getString("tree.addDevice.noDevice"),
                messagesBundle.getString("tree.addDevice.action.label"), JOptionPane.INFORMATION_MESSAGE);
            theTree.endTransact();
            return;
        }
        // Given an array, showInputDialog shows a choice list labelled by each TelveTorModel's
        // toString (its name), with the first device preselected; it returns null on cancel.
        TelveTorModel device = (TelveTorModel) JOptionPane.showInputDialog(applet,
            messagesBundle.getString("tree.addDevice.label"), messagesBundle.getString("tree.addDevice.action.label"),
            JOptionPane.QUESTION_MESSAGE, null, devices, devices[0]);
        if (device == null) {
            theTree.endTransact();
            return;
        }
        // Device names must be unique among the selected folder's children, and a duplicate is
        // refused before any model or tree change.
        if (theTree.hasChildDevice(theTree.getSelectedTreeNode(), device.getName())) {
            JOptionPane.showMessageDialog(applet, messagesBundle.getString("device.addError.duplicateName"),
                messagesBundle.getString("tree.addFolder.warningDialog.title"), JOptionPane.ERROR_MESSAGE);
            theTree.endTransact();
            return;
        }
        // The node type starts as ZYAIR and is replaced only when the device type tests as ZyWall
        // or, failing that, as ADSL.
        byte nodetype = TopoTreeNode.ZYAIR;
        if (TelveTorType.isZyWall(device.getTelveTorType().getType()))
            nodetype = TopoTreeNode.ZYWALL;
        else if (TelveTorType.isADSL(device.getTelveTorType().getType()))
            nodetype = TopoTreeNode.ADSL;
        // The device joins the known models before the node is added, and it stays there even if
        // addTreeNode fails below.
        modelMgr.add(device);
        String devId = Long.toString(device.getID());
        String result = theTree.addTreeNode(device, TopologyTree.getTopoPath(theTree.getSelectedTreePath(), devId),
            device.getName(), nodetype, devId);
        // A failure code is turned into text by ErrorMessage, and a code with no message is shown
        // as it is.
        if (!ErrorMessage.SUCCESS.equals(result)) {
            String msg = ErrorMessage.getErrorMessage(result);
            JOptionPane.showMessageDialog(applet, msg != null ? msg : result,
                messagesBundle.getString("tree.addFolder.warningDialog.title"), JOptionPane.ERROR_MESSAGE);
            theTree.endTransact();
            return;
        }
        theTree.expandPath(theTree.getSelectedTreePath());
        theTree.endTransact();
    }
}
