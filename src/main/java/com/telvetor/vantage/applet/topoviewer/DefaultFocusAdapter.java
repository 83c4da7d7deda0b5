package com.telvetor.vantage.applet.topoviewer;

import java.awt.event.FocusAdapter;

/**
 * The focus listener of the tree.
 */
public class DefaultFocusAdapter extends FocusAdapter {

    TopologyTree theTree;

    /**
     * Keeps the tree that this listener is attached to.
     */
    public DefaultFocusAdapter(TopologyTree tree) {
        this.theTree = tree;
    }
}
