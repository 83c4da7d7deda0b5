package com.telvetor.vantage.applet.topoviewer;

/**
 * A tree that shows one topology view.
 */
public interface TopologyTreeIF {
    public void syncWithServer();
    public void search(String keyword);
}
