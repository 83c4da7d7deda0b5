package com.telvetor.vantage.applet.topoviewer;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;

/**
 * Opens the web configurator of the selected device, at its WAN address, in a new window.
 */
public class EwcAction extends AbstractAction {

    TopologyTree theTree;

    public EwcAction(String name, TopologyTree tree) {
        super(name);
        this.theTree = tree;
    }

    public void actionPerformed(ActionEvent e) {
        TopoTreeNode node = (TopoTreeNode) theTree.getSelectedTreeNode().getUserObject();
        TelveTorModel model = theTree.getDeviceModel(node.getPath());
        try {
            // If building the URL or opening the page throws, the trace is printed and the user
            // sees no message.
            TopoTreeApplet.getInstance().getAppletContext().showDocument(
                new URL("http://" + model.getWanIP() + "/"), "_blank");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
