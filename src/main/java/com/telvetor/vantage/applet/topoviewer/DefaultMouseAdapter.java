/*
 * Mouse input on the tree takes two routes. A left click on a node selects it, records it as the
 * last selected path and opens it through clickTreeNode. A popup trigger on a node selects it and
 * shows the menu the tree gives that node. Both routes ignore input during a tree transaction and
 * when the pointer is over no node.
 */
package com.telvetor.vantage.applet.topoviewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A left click opens the page of the node; the popup trigger selects the node and shows its menu.
 */
public class DefaultMouseAdapter extends MouseAdapter {

    TopologyTree theTree;

    public DefaultMouseAdapter(TopologyTree tree) {
        this.theTree = tree;
    }

    public void mouseClicked(MouseEvent e) {
        if (theTree.isTransacting() || !SwingUtilities.isLeftMouseButton(e))
            return;
        TreePath path = theTree.getPathForLocation(e.getX(), e.getY());
        if (path == null)
            return;
        theTree.setSelectedTreePath(path);
        theTree.setLastSelectedPath(path);
        theTree.clickTreeNode(path);
    }

    /**
     * Platforms raise the popup trigger on press or on release, so both events are checked.
     */
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    void showPopup(MouseEvent e) {
        // Menus are also off while the tree's showPopup flag is false.
        if (!e.isPopupTrigger() || !theTree.showPopup || theTree.isTransacting())
            return;
        TreePath path = theTree.getPathForLocation(e.getX(), e.getY());
        if (path == null)
            return;
        // The node is selected before the menu shows, so menu actions act on it; unlike a left
        // click, the last selected path is left as it was.
        theTree.setSelectedTreePath(path);
        JPopupMenu menu = theTree.getRelatedPopupMenu((DefaultMutableTreeNode) path.getLastPathComponent());
        if (menu != null)
            menu.show(theTree, e.getX(), e.getY());
    }
}
