/*
 * A groupConfig.do address under the applet's code base is built from the view's display name, the
 * selected node's path and the tree path of the selected node, then opened in the frame
 * "contentFrame".
 */
package com.telvetor.vantage.applet.topoviewer;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;

/**
 * Opens the configuration page for the devices of the selected folder in "contentFrame".
 */
public class GroupConfigAction extends AbstractAction {

    TopologyTree theTree;

    public GroupConfigAction(String name, TopologyTree tree) {
        super(name);
        this.theTree = tree;
    }

    public void actionPerformed(ActionEvent e) {
        TopoTreeApplet applet = TopoTreeApplet.getInstance();
        TopoTreeNode node = (TopoTreeNode) theTree.getSelectedTreeNode().getUserObject();
        // uniKey, the current time in milliseconds, makes each request's address different from
        // the last.
        String url = applet.getCodeBase() + "groupConfig.do?viewType=" + theTree.getTopologyModel().displayID
            + "&scope=" + node.getPath() + "&objpath=" + TopologyTree.getTopoPath(theTree.getSelectedTreeNode())
            + "&uniKey=" + System.currentTimeMillis();
        try {
            applet.getAppletContext().showDocument(new URL(url), "contentFrame");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
