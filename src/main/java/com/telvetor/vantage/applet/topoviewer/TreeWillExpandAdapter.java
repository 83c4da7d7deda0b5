/*
 * Both handlers are empty and never throw ExpandVetoException, so no folder is ever kept from
 * expanding or collapsing.
 */
package com.telvetor.vantage.applet.topoviewer;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

/**
 * Lets every folder expand and collapse.
 */
public class TreeWillExpandAdapter implements TreeWillExpandListener {

    TopologyTree theTree;

    public TreeWillExpandAdapter(TopologyTree tree) {
        this.theTree = tree;
    }

    public void treeWillExpand(TreeExpansionEvent event) {
    }

    public void treeWillCollapse(TreeExpansionEvent event) {
    }
}
