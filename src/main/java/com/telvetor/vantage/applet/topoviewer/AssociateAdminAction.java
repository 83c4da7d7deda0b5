/*
 * The admins the current user may still associate are fetched, the user picks one uid, and that
 * uid is added as a node under the selected folder. The work runs inside a tree transaction that
 * is ended on every path: an empty list, a cancelled dialog, a failed add or success.
 */
package com.telvetor.vantage.applet.topoviewer;

import com.telvetor.vantage.communicator.ErrorMessage;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Lets the user pick an admin not yet associated with a folder and associates it with the
 * selected folder.
 */
public class AssociateAdminAction extends AbstractAction {

    ResourceBundle messagesBundle = ResourceBundle.getBundle("otvresources");
    TopologyTree theTree;

    public AssociateAdminAction(String name, TopologyTree tree) {
        super(name);
        this.theTree = tree;
    }

    public void actionPerformed(ActionEvent e) {
        theTree.beginTransact();
        TopoTreeApplet applet = TopoTreeApplet.getInstance();
        Collection admins = TopologyModelMgr.getInstance().getAvailableAdmin(applet.getCurrentUser());
        // An empty collection shows an information dialog instead, since the chooser needs uids[0]
        // as its preselected value.
        if (admins.isEmpty()) {
            JOptionPane.showMessageDialog(applet, messagesBundle.getString("admin.associate.noAdmin"),
                messagesBundle.getString("admin.associate.action.label"), JOptionPane.INFORMATION_MESSAGE);
            theTree.endTransact();
            return;
        }
        Object[] uids = admins.toArray();
        // The choices are the collection's elements, and the one picked is cast back to String;
        // null means the dialog was cancelled.
        String uid = (String) JOptionPane.showInputDialog(applet, messagesBundle.getString("admin.associate.label"),
            messagesBundle.getString("admin.associate.action.label"), JOptionPane.QUESTION_MESSAGE, null, uids, uids[0]);
        if (uid != null) {
            // A failed add shows the mapped message, or the raw code if none is mapped; only a
            // success expands the folder to show the new node.
            String result = theTree.addTreeNode(uid);
            if (!ErrorMessage.SUCCESS.equals(result)) {
                String msg = ErrorMessage.getErrorMessage(result);
                JOptionPane.showMessageDialog(applet, msg != null ? msg : result,
                    messagesBundle.getString("tree.addFolder.warningDialog.title"), JOptionPane.ERROR_MESSAGE);
            }
            else
                theTree.expandPath(theTree.getSelectedTreePath());
        }
        theTree.endTransact();
    }
}
