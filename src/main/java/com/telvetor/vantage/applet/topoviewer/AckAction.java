package com.telvetor.vantage.applet.topoviewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Selects and opens the next alarmed device in the folder of the menu, searching on from the node
 * opened last.
 */
public class AckAction extends AbstractAction {

    TopologyTree theTree;

    public AckAction(String name, TopologyTree tree) {
        super(name);
        this.theTree = tree;
    }

    public void actionPerformed(ActionEvent e) {
        // The folder is read before the selection moves back to the last opened node, because that
        // call changes the selected node.
        DefaultMutableTreeNode folder = theTree.getSelectedTreeNode();
        theTree.setSelectedTreePath(theTree.getLastSelectedPath());
        theTree.selectAlarmedDevicePath(folder);
    }
}
