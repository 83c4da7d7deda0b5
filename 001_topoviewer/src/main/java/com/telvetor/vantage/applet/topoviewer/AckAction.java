package com.telvetor.vantage.applet.topoviewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Selects and opens the next alarmed device in the selected folder.
 */
public class AckAction extends AbstractAction {

    TopologyTree theTree;

    public AckAction(String name, TopologyTree tree) {
        super(name);
        this.theTree = tree;
    }

    public void actionPerformed(ActionEvent e) {
        theTree.selectAlarmedDevicePath(theTree.getSelectedTreeNode());
    }
}
