package com.telvetor.vantage.applet.topoviewer;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/**
 * Listens to folders being expanded and collapsed; the tree keeps them as they are.
 */
public class TreeExpansionAdapter implements TreeExpansionListener {

    TopologyTree theTree;

    public TreeExpansionAdapter(TopologyTree tree) {
        this.theTree = tree;
    }

    /**
     * Both callbacks do nothing, so expanding or collapsing a folder has no effect beyond the
     * tree's own handling.
     */
    public void treeExpanded(TreeExpansionEvent event) {
    }

    public void treeCollapsed(TreeExpansionEvent event) {
    }
}
