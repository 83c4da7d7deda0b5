/*
 * Declares the operations a client uses to read and change an account's topology views and tree
 * nodes on the server. View changes report success as a boolean, tree-node changes return the
 * server's reply string, and the VPN editor call returns a number. Reads return untyped
 * collections.
 */
package com.telvetor.vantage.communicator;

import java.util.Collection;

public interface CommunicatorMgrIF
{
	public Collection getTopologyByAccount(String accountId) throws Exception;
	public boolean addTopology(String topoViewId, String label, String note, String accountId) throws Exception;
	public boolean editTopology(String topoViewId, String note) throws Exception;
	public boolean deleteTopology(String topoViewId) throws Exception;
	public Collection getAllTreeNodesByViewType(String path) throws Exception;
	public Collection getAvailableAdmin(String uid) throws Exception;
	public Collection getAccountNodesByUID(String uid) throws Exception;
	public Collection getDeviceByScope(String parentId) throws Exception;
	public String addTreeNode(	String topoNodeId, String path, String label, String viewType, String nodeType, String deviceId, String emailNotification) throws Exception;
	public Collection getUnMapDevicesByUID(String uid) throws Exception;
	public Collection getUnMapDevicesByViewType(String uid, String viewType) throws Exception;
	public Collection getUserScope(String uid) throws Exception;
	/**
	 * The node id is the node's path or, for an admin node, its key.
	 */
	public String deleteTreeNode(String uid, String nodeType, String nodeId, String viewType) throws Exception;
	public String removeTreeNode(String nodeId, String deviceId) throws Exception;
	public int addToVpnEditor(String requesterId, String deviceId) throws Exception;
	public boolean removeFromVpnEditor(String deviceId) throws Exception;
	/**
	 * Unlike the other methods, it declares no checked exception, so an implementation has to
	 * report failure through the returned string.
	 */
	public String updateDeviceName(String inUseTree, String deviceId, String newName);
}
