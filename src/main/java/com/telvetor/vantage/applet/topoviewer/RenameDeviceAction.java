/*
 * Shows a Swing action that asks the user for a new device name, checks it, and sends the rename
 * through the topology tree. The name is trimmed, then rejected if it is empty, longer than 32
 * characters, a duplicate under the selected node, or refused by the tree's validator. Each
 * rejection shows an error dialog and stops. On success the applet re-syncs its tree. The whole
 * exchange runs between beginTransact and endTransact on the same tree.
 */
package com.telvetor.vantage.applet.topoviewer;

import com.telvetor.vantage.communicator.ErrorMessage;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class RenameDeviceAction extends AbstractAction {

    /**
     * The bundle is loaded when the action is built, so a missing "otvresources" bundle throws
     * MissingResourceException from the constructor rather than on first use.
     */
    ResourceBundle messagesBundle = ResourceBundle.getBundle("otvresources");
    TopologyTree theTree;


    public RenameDeviceAction(String name, TopologyTree tree) {
        super(name);
        this.theTree = tree;
    }

    /**
     * Invoked when an action occurs.
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        System.out.println("Rename device");
        // Every return below calls endTransact before leaving, so each beginTransact is paired
        // with one endTransact; a new early exit must do the same.
        theTree.beginTransact();
        String newName = JOptionPane.showInputDialog(this.messagesBundle.getString("tree.renameDevice.label"));
        // A null result means the user cancelled or closed the input dialog, so nothing is sent
        // and no message is shown.
        if (newName == null) {
            theTree.endTransact();
            return;
        }
        // Trimming comes before every check, so a name of only spaces counts as empty and the
        // length limit applies to the trimmed text.
        newName = newName.trim();
        if ("".equals(newName)) {
            JOptionPane.showMessageDialog(TopoTreeApplet.getInstance(),
                                          this.messagesBundle.
                                          getString("tree.addFolder.nameRequired"),
                                          this.messagesBundle.getString(
                    "tree.addFolder.warningDialog.title"),
                                          JOptionPane.ERROR_MESSAGE);
            theTree.endTransact();
            return;
        }
        // The limit is inclusive: a trimmed name of 32 characters passes and one of 33 is
        // rejected.
        if (newName.length() > 32) {
            JOptionPane.showMessageDialog(TopoTreeApplet.getInstance(),
                                          this.messagesBundle.
                                          getString("tree.addFolder.nameMaxLength"),
                                          this.messagesBundle.getString(
                    "tree.addFolder.warningDialog.title"),
                                          JOptionPane.ERROR_MESSAGE);
            theTree.endTransact();
            return;
        }

        // The duplicate check runs before the validator call, so a repeated name is rejected
        // without asking the tree to validate it.
        if (theTree.hasSameDevice(theTree.getSelectedTreeNode(), newName)) {
            JOptionPane.showMessageDialog(TopoTreeApplet.getInstance(),
                                          this.messagesBundle.
                                          getString("tree.addFolder.nameDuplicate"),
                                          this.messagesBundle.getString(
                    "tree.addFolder.warningDialog.title"),
                                          JOptionPane.ERROR_MESSAGE);
            theTree.endTransact();
            return;
        }

        //check whether the name are or are not only 0-9, a-z, A-Z, -, _, are allowed, if can't, return a msg
        String errorMsg = theTree.validateDeviceName(newName);
        System.out.println(
                "validate new name, only 0-9, a-z, A-Z, -, _,  , are allowed, return msg: " +
                errorMsg);
        // Any code other than SUCCESS is turned into display text by ErrorMessage.getErrorMessage
        // and ends the rename before renameDevice is called.
        if (!ErrorMessage.SUCCESS.equals(errorMsg)) {
            JOptionPane.showMessageDialog(TopoTreeApplet.getInstance(),
                                          ErrorMessage.getErrorMessage(errorMsg),
                                          this.messagesBundle.getString(
                    "tree.addFolder.warningDialog.title"),
                                          JOptionPane.ERROR_MESSAGE);
            theTree.endTransact();
            return;
        }
        if (newName != null) {
            System.out.println("new name: " + newName);
            // renameDevice gets only the new name and returns a status code that is compared with
            // SUCCESS in the same way as the validator result.
            String rMsg = theTree.renameDevice(newName);
            System.out.println("returned message: " + rMsg);
            if (!ErrorMessage.SUCCESS.equals(rMsg)) {
                JOptionPane.showMessageDialog(TopoTreeApplet.getInstance(),
                                              ErrorMessage.getErrorMessage(
                        rMsg),
                                              this.messagesBundle.getString(
                        "tree.addFolder.warningDialog.title"),
                                              JOptionPane.ERROR_MESSAGE);
                theTree.endTransact();
                return;
            } else {
                // The tree is synced only after a successful rename, so a failed rename leaves the
                // displayed tree unchanged.
                TopoTreeApplet.getInstance().SyncInTree();
            }
        }
        // This closes the transaction on the success path; every failure path has already closed
        // it before returning.
        theTree.endTransact();
    }
}
