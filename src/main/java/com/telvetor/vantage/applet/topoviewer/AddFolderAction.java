/*
 * A new folder is checked step by step, then added under the selected folder as a group or account
 * folder, depending on the type given to the constructor. First the selected path must accept that
 * kind of folder. Then the typed name is trimmed, must be non-empty, at most 32 characters and
 * unique among the folder's child folders, and must pass the tree's own validation. Each failure
 * goes through warn, which shows the message and ends the transaction opened at the start.
 */
package com.telvetor.vantage.applet.topoviewer;

import com.telvetor.vantage.communicator.ErrorMessage;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Adds a group folder or an account folder under the selected folder.
 */
public class AddFolderAction extends AbstractAction {

    /**
     * These equal the node type bytes, so folderType is passed unchanged to addTreeNode as the new
     * node's type.
     */
    public static final byte ACTION_ADDGROUPFOLDER = TopoTreeNode.groupFolder;
    public static final byte ACTION_ADDACCOUNTFOLDER = TopoTreeNode.accountFolder;

    ResourceBundle messagesBundle = ResourceBundle.getBundle("otvresources");
    TopologyTree theTree;
    byte folderType;

    public AddFolderAction(String name, byte folderType, TopologyTree tree) {
        super(name);
        this.folderType = folderType;
        this.theTree = tree;
    }

    public void actionPerformed(ActionEvent e) {
        theTree.beginTransact();
        // Account folders have their own placement check, and every other type uses the group
        // folder check.
        String check = folderType == ACTION_ADDACCOUNTFOLDER ? theTree.canAddAccFoldToSelPath()
            : theTree.canAddFoldToSelPath();
        if (!ErrorMessage.YES.equals(check)) {
            warn(ErrorMessage.getErrorMessage(check));
            // warn has already ended the transaction, so this return leaves none open.
            return;
        }
        String name = JOptionPane.showInputDialog(TopoTreeApplet.getInstance(),
            messagesBundle.getString("tree.addFolder.label"));
        // Null means the dialog was cancelled, which ends quietly with no warning.
        if (name == null) {
            theTree.endTransact();
            return;
        }
        name = name.trim();
        if ("".equals(name)) {
            warn(messagesBundle.getString("tree.addFolder.nameRequired"));
            return;
        }
        // Length is counted after trimming, so a 33-character name is refused and one of exactly
        // 32 is accepted.
        if (name.length() > 32) {
            warn(messagesBundle.getString("tree.addFolder.nameMaxLength"));
            return;
        }
        if (theTree.hasChildFold(theTree.getSelectedTreeNode(), name)) {
            warn(messagesBundle.getString("tree.addFolder.nameDuplicate"));
            return;
        }
        String result = theTree.validateFoldName(name);
        // addTreeNode runs only when validation succeeded; otherwise the validation code itself
        // reaches the error display below.
        if (ErrorMessage.SUCCESS.equals(result))
            result = theTree.addTreeNode(name, folderType);
        if (!ErrorMessage.SUCCESS.equals(result)) {
            String msg = ErrorMessage.getErrorMessage(result);
            warn(msg != null ? msg : result);
            return;
        }
        theTree.expandPath(theTree.getSelectedTreePath());
        theTree.endTransact();
    }

    void warn(String message) {
        JOptionPane.showMessageDialog(TopoTreeApplet.getInstance(), message,
            messagesBundle.getString("tree.addFolder.warningDialog.title"), JOptionPane.ERROR_MESSAGE);
        theTree.endTransact();
    }
}
