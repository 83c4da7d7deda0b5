/*
 * init stores this applet in a static field that the actions reach through getInstance, and reads
 * the page parameters. It points Communicator at the server and makes the current user's main view
 * the current topology. It fills the view combo box with each view's display name and has a
 * TreeBuilderInMainView build the tree in the required order before laying out. Pressing Enter in
 * the search field searches the tree. destroy drops the shared topology manager instance.
 */
package com.telvetor.vantage.applet.topoviewer;

import com.telvetor.vantage.communicator.Communicator;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The topology tree applet. The page gives it currentUser, PROVIDER_URL (the management server)
 * and the flags isAssociated, hasDelMapPermission, hasMonitoringPermission and
 * hasDeviceConfigPermission ("true" or "false"). It shows the view combo box, a search field and
 * the main-view tree; node pages open in the frame "contentFrame".
 */
public class TopoTreeApplet extends JApplet {

    /**
     * Set by init; before that getInstance returns null, and a later init replaces it.
     */
    private static TopoTreeApplet instance = null;

    public String currentUser;
    public boolean hasMonitoringPermission;
    public boolean hasDeviceConfigPermission;
    protected boolean isAssociated;
    protected boolean hasDelMapPermission;
    protected String userScope;

    protected JComboBox viewTypeCombox;
    protected JTextField searchField;
    protected TopologyTree theTree;

    public static TopoTreeApplet getInstance() {
        return instance;
    }

    public void init() {
        instance = this;
        // The user becomes the account part of the view ID, so "root" looks up "root@MainView".
        currentUser = getParameter("currentUser");
        Communicator.setSite(getParameter("PROVIDER_URL"));
        // A missing parameter is null, which equalsIgnoreCase rejects, so each flag is on only for
        // "true" in any case.
        isAssociated = "true".equalsIgnoreCase(getParameter("isAssociated"));
        hasDelMapPermission = "true".equalsIgnoreCase(getParameter("hasDelMapPermission"));
        hasMonitoringPermission = "true".equalsIgnoreCase(getParameter("hasMonitoringPermission"));
        hasDeviceConfigPermission = "true".equalsIgnoreCase(getParameter("hasDeviceConfigPermission"));

        TopologyModelMgr topoMgr = TopologyModelMgr.getInstance();
        TopologyModel model = topoMgr.getTopologyModel(currentUser + TopologyModel.DELIMITER + TopologyModel.MAINVIEW);
        topoMgr.setCurrentTopology(model);
        viewTypeCombox = new JComboBox();
        // The combo lists display names in the order getAll returns them, and no listener is
        // attached to it here.
        for (Iterator i = topoMgr.getAll().iterator(); i.hasNext();) {
            viewTypeCombox.addItem(((TopologyModel) i.next()).displayID);
        }

        TreeBuilderIF builder = new TreeBuilderInMainView(model);
        // The order follows TreeBuilderIF: listeners, actions, menus, then buildTree; the tree is
        // fetched only after it is built.
        builder.buildListeners();
        builder.buildActions();
        builder.buildMenus();
        builder.buildTree();
        theTree = builder.getTree();

        searchField = new JTextField();
        searchField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The text is trimmed before searching, and an empty field is passed on as an
                // empty keyword.
                theTree.search(searchField.getText().trim());
            }
        });
        JPanel top = new JPanel(new BorderLayout());
        top.add(viewTypeCombox, BorderLayout.NORTH);
        top.add(searchField, BorderLayout.SOUTH);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(theTree), BorderLayout.CENTER);
    }

    /**
     * The next applet on the page reads its views again.
     */
    public void destroy() {
        TopologyModelMgr.destoryCurInstance();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * userScope is null until setUserScope is called.
     */
    public String getUserScope() {
        return userScope;
    }

    public void setUserScope(String userScope) {
        this.userScope = userScope;
    }

    public boolean getIsAssociated() {
        return isAssociated;
    }

    public boolean getHasDelMapPermission() {
        return hasDelMapPermission;
    }

    public JComboBox getViewTypeCombox() {
        return viewTypeCombox;
    }

    public JTextField getSearchField() {
        return searchField;
    }

    public TopologyTree getTree() {
        return theTree;
    }

    /**
     * Reads the tree again from the server, as after a rename or when the page asks.
     */
    public void SyncInTree() {
        theTree.syncWithServer();
    }
}
