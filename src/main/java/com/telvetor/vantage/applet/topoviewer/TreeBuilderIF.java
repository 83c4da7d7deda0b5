package com.telvetor.vantage.applet.topoviewer;

/**
 * Builds the tree of one topology view; call the build methods in order: listeners, actions,
 * menus, then buildTree.
 */
public interface TreeBuilderIF {
    public void buildListeners();
    public void buildActions();
    public void buildMenus();
    public void buildTree();
    public String getTopoViewID();
    public TopologyTree getTree();
}
