/*
 * Builds the main-view topology tree. The constructor wraps the model in a TopologyTree, and
 * callers then run buildListeners, buildActions, buildMenus and buildTree in that order, because
 * buildMenus reads the action fields and buildTree reads the menu and listener fields, which stay
 * null until their build step runs. Every build step returns at once when the tree is disabled, so
 * a disabled tree gets no actions, menus or listeners. Which items go into the popup menus depends
 * on permission flags read from the TopoTreeApplet singleton while the menus are built.
 */
package com.telvetor.vantage.applet.topoviewer;

import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;

public class TreeBuilderInMainView implements TreeBuilderIF {
    
    /**
     * Set in the constructor to TopologyModel.MAINVIEW and returned by getTopoViewID.
     */
    String topoViewID=null;
    /**
     * Loaded when the instance is created. getBundle throws MissingResourceException if
     * "otvresources" cannot be found, and getString throws the same exception for a missing label
     * key.
     */
    ResourceBundle messagesBundle = ResourceBundle.getBundle(
    		"otvresources");
    
    DeleteAction deleteAction = null;
    /**
     * These three DeleteAction fields differ only in their label and in the command string,
     * "UnMap", "Remove" or "UnAssociate", that is passed to the constructor.
     */
    DeleteAction unMapAction = null;
    DeleteAction removeAction = null;
    DeleteAction unassociateAction = null;
    AddDeviceAction addDeviceAction = null;
    AssociateAdminAction associateAdminAction = null;
    AddFolderAction addFolderAction = null;
    AddFolderAction addAccountFolderAction = null;
    EwcAction ewcAction = null;
    AckAction ackAction = null;
    GroupConfigAction groupConfigAction = null;
    VpnEditorAction vpnEditorAction = null;
    RenameDeviceAction renameDeviceAction = null;

    MouseAdapter theMouseAdapter = null;
    TreeWillExpandListener willExpandListener = null;
    TreeExpansionListener expandedListener= null;
    FocusListener theFocusListener = null;

    JPopupMenu devicePopupMenu;
    JPopupMenu offLineDevicePopupMenu;
    JPopupMenu folderPopupMenu;
    JPopupMenu folderPopupMenuForRoot;
    JPopupMenu adminPopupMenu;
    /**
     * Reassigned in buildMenus, so after it runs these fields point at the root popup's submenus.
     */
    JMenu subMenu;
    JMenu subAlarmMenu;

    TopologyTree theTree = null;

    public TreeBuilderInMainView(TopologyModel model)
    {
        topoViewID = TopologyModel.MAINVIEW;
	theTree = new TopologyTree(model, true);
    }

    public void buildListeners()
    {
        // Leaves every listener field null for a disabled tree.
        if(!theTree.isEnabled()) return;

       	theMouseAdapter = new DefaultMouseAdapter(theTree);
	// buildTree registers these on the tree, with the mouse adapter.
	willExpandListener = new TreeWillExpandAdapter(theTree);
	expandedListener = new TreeExpansionAdapter(theTree);
	theFocusListener = new DefaultFocusAdapter(theTree);
    }

    public void buildActions()
    {
        if(!theTree.isEnabled()) return;

	deleteAction =
		new DeleteAction(
		messagesBundle.getString("tree.deleteNode.action.label"),
		"Delete", theTree);
	unMapAction =
		new DeleteAction(
		messagesBundle.getString("tree.unmapDevice.action.label"),
		"UnMap", theTree);
	removeAction =
		new DeleteAction(
		messagesBundle.getString("tree.removeDevice.action.label"),
		"Remove", theTree);
	unassociateAction =
		new DeleteAction(
		messagesBundle.getString(
			"tree.unassociateAdmin.action.label"),
		"UnAssociate", theTree);
	addDeviceAction =
		new AddDeviceAction(
		messagesBundle.getString("tree.addDevice.action.label"), theTree);
	associateAdminAction =
		new AssociateAdminAction(
		messagesBundle.getString("admin.associate.action.label"),
		theTree);
	addFolderAction =
		new AddFolderAction(
		messagesBundle.getString("tree.addGroupFolder.action.label"),
		AddFolderAction.ACTION_ADDGROUPFOLDER, theTree);
	addAccountFolderAction =
		new AddFolderAction(
		messagesBundle.getString("tree.addAccountFolder.action.label"),
		AddFolderAction.ACTION_ADDACCOUNTFOLDER, theTree);
	ewcAction =
		new EwcAction(
		messagesBundle.getString("tree.ewc.action.label"),
		theTree);
	ackAction = 
		new AckAction(
                messagesBundle.getString("tree.locate.action.label"),
		theTree);
	groupConfigAction =
		new GroupConfigAction(
		messagesBundle.getString("tree.groupConfig.action.label"),
		theTree);
	vpnEditorAction =
		new VpnEditorAction(
                messagesBundle.getString("tree.vpnEditor.action.label"),
		theTree);
        renameDeviceAction =
            new RenameDeviceAction(
            messagesBundle.getString("tree.renameDevice.action.label"),
            theTree);
    }

    public void buildMenus()
    {
        if(!theTree.isEnabled()) return;

	// device popup menu
	devicePopupMenu = new JPopupMenu();
	// One Action instance is shared across several popups, so a change to its enabled state
	// affects every menu item built from it.
	devicePopupMenu.add(unMapAction);
	devicePopupMenu.add(removeAction);
        devicePopupMenu.add(ewcAction);
        // The permission is read only once, while the menu is built. If it changes later, the menu
        // is not updated.
        if (TopoTreeApplet.getInstance().hasMonitoringPermission) {
            devicePopupMenu.add(vpnEditorAction);
        }
        System.out.println("Current User: " + TopoTreeApplet.getInstance().currentUser);

        // The rename item is added without any permission check.
        devicePopupMenu.add(renameDeviceAction);

        // Holds the same items as the device popup, except that ewcAction is left out.
        offLineDevicePopupMenu = new JPopupMenu();
	offLineDevicePopupMenu.add(unMapAction);
	offLineDevicePopupMenu.add(removeAction);
        if (TopoTreeApplet.getInstance().hasMonitoringPermission) {
            offLineDevicePopupMenu.add(vpnEditorAction);
        }
        offLineDevicePopupMenu.add(renameDeviceAction);

	// folder popup menu
	folderPopupMenu = new JPopupMenu();
	folderPopupMenu.add(addDeviceAction);
	folderPopupMenu.add(deleteAction);
	folderPopupMenu.add(removeAction);
	folderPopupMenu.add(associateAdminAction);
	// "Add folder" and "Alarm" are fixed strings here, not labels from the bundle.
	subMenu = new JMenu("Add folder");
	subMenu.add(addFolderAction);
	subMenu.add(addAccountFolderAction);
	folderPopupMenu.add(subMenu);
	subAlarmMenu = new JMenu("Alarm");
	subAlarmMenu.add(ackAction);
	folderPopupMenu.add(subAlarmMenu);
	if(TopoTreeApplet.getInstance().hasDeviceConfigPermission) {
	    folderPopupMenu.add(groupConfigAction);
	}

	// root folder popup menu
	folderPopupMenuForRoot = new JPopupMenu();
	folderPopupMenuForRoot.add(addDeviceAction);
	folderPopupMenuForRoot.add(associateAdminAction);
	// New JMenu instances are needed here because a Swing component can have only one parent.
	// Reusing the first submenus would move them out of folderPopupMenu.
	subMenu = new JMenu("Add folder");
	subMenu.add(addFolderAction);
	subMenu.add(addAccountFolderAction);
	folderPopupMenuForRoot.add(subMenu);
	subAlarmMenu = new JMenu("Alarm");
	subAlarmMenu.add(ackAction);
	folderPopupMenuForRoot.add(subAlarmMenu);
	if(TopoTreeApplet.getInstance().hasDeviceConfigPermission) {
	    folderPopupMenuForRoot.add(groupConfigAction);
	}

	// admin popup menu
        adminPopupMenu = new JPopupMenu();
	adminPopupMenu.add(unassociateAction);
    }

    public void buildTree()
    {
        if(!theTree.isEnabled()) return;

	// The values passed here are null unless buildMenus and buildListeners have already run on an
	// enabled tree.
	theTree.setDevicePopupMenu(devicePopupMenu);
        theTree.setOffLineDevicePopupMenu(offLineDevicePopupMenu);
	theTree.setFolderPopupMenu(folderPopupMenu);
        theTree.setFolderPopupMenuForRoot(folderPopupMenuForRoot);
	theTree.setAdminPopupMenu(adminPopupMenu);
	// Listeners are added on every call, so calling buildTree twice registers each one twice.
	theTree.addMouseListener(theMouseAdapter);

	theTree.addTreeWillExpandListener(willExpandListener);
	theTree.addTreeExpansionListener(expandedListener);
	
	theTree.addFocusListener(theFocusListener);
    }
    
    public String getTopoViewID() {
    	return topoViewID;
    }
    
    /**
     * Returns the tree built in the constructor, whether or not the build steps have run.
     */
    public TopologyTree getTree() {
    	return theTree;
    }

}
