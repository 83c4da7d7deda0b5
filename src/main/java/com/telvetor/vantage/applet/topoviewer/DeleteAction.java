package com.telvetor.vantage.applet.topoviewer;

import com.telvetor.vantage.communicator.ErrorMessage;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Takes the selected node off the tree on the server, then off the tree. "Delete" deletes a
 * folder, "UnAssociate" an admin, "UnMap" takes a device off its folder and "Remove" removes a
 * device, or every device under a folder, from the topology.
 */
public class DeleteAction extends AbstractAction {

    ResourceBundle messagesBundle = ResourceBundle.getBundle("otvresources");
    TopologyTree theTree;
    String type;

    public DeleteAction(String name, String type, TopologyTree tree) {
        super(name);
        this.type = type;
        this.theTree = tree;
    }

    public void actionPerformed(ActionEvent e) {
        theTree.beginTransact();
        TopologyModelMgr topoMgr = TopologyModelMgr.getInstance();
        DefaultMutableTreeNode node = theTree.getSelectedTreeNode();
        // Every exit from this method calls endTransact.
        TopoTreeNode topoNode = (TopoTreeNode) node.getUserObject();
        TopologyModel model = theTree.getTopologyModel();
        String result;
        if ("UnMap".equals(type)) {
            long deviceId = theTree.getDeviceModel(topoNode.getPath()).getID();
            // The path is the parent folder's path plus the device ID, which is where the device
            // sits in that folder.
            result = topoMgr.removeTopoNode(model.ID,
                TopologyTree.getTopoPath(theTree.getSelectedTreePath().getParentPath(), Long.toString(deviceId)),
                model.displayID, deviceId);
        }
        else if ("Remove".equals(type)) {
            result = ErrorMessage.SUCCESS;
            // The preorder walk includes the selected node and stops at the first failure. Devices
            // removed before that failure stay removed.
            for (Enumeration en = node.preorderEnumeration(); en.hasMoreElements() && ErrorMessage.SUCCESS.equals(result);) {
                TopoTreeNode n = (TopoTreeNode) ((DefaultMutableTreeNode) en.nextElement()).getUserObject();
                if (n.isDevice())
                    result = topoMgr.removeDevice(Long.toString(theTree.getDeviceModel(n.getPath()).getID()));
            }
        }
        else {
            // "Delete" and "UnAssociate" send the node type along with the path.
            result = topoMgr.deleteTopoNode(model.ID, TopologyTree.getTopoPath(theTree.getSelectedTreePath()),
                model.displayID, topoNode.getNodeType());
        }
        // On failure the tree is left as it was.
        if (!ErrorMessage.SUCCESS.equals(result)) {
            String msg = ErrorMessage.getErrorMessage(result);
            JOptionPane.showMessageDialog(TopoTreeApplet.getInstance(), msg != null ? msg : result,
                messagesBundle.getString("tree.addFolder.warningDialog.title"), JOptionPane.ERROR_MESSAGE);
            theTree.endTransact();
            return;
        }
        // "Remove" on a folder keeps the folder node. Only its devices go, and the sync below
        // shows that.
        if (topoNode.isDevice())
            theTree.removeTreeNode(node);
        else if ("Delete".equals(type) || "UnAssociate".equals(type))
            theTree.deleteTreeNode(node);
        // A new selection is picked, since the selected node may have left the tree.
        theTree.selectedFitNodeAfterDeletion();
        // Devices under a deleted folder go back to the unmapped list and their alarms leave the
        // folders above, so the tree is read again.
        if (!topoNode.isDevice() && !topoNode.isAdmin())
            TopoTreeApplet.getInstance().SyncInTree();
        theTree.endTransact();
    }
}
