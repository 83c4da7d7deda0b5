/*
 * Implements the manager interface over HTTP. Each method builds a relative path under
 * /vantage/config/general that names a server method and its parameters, sets it on
 * Communicator.getInstance() with setUrl, then calls one request method and hands back the reply.
 * Reads go through execute, getTopoView or getAdmin. Changes go through setData2Server, whose
 * reply is returned as is, compared with ErrorMessage.SUCCESS, or parsed as a number. Every method
 * except getTopologyByAccount and setHost catches exceptions and returns a default instead: false,
 * null, an empty string, 1 or "false".
 */
package com.telvetor.vantage.communicator;

import java.net.URLEncoder;
import java.util.Collection;

/**
 * Sends each operation as a GET-style URL to the server through the shared Communicator instance.
 * The values of a topology view are URL-encoded, so spaces, ampersands or equals signs in a label
 * or note stay in it; tree values are appended as given, their callers turn spaces into '+'.
 */
public class HttpClientCommunicatorMgrImpl implements CommunicatorMgrIF
{	
	/**
	 * new String(host) throws NullPointerException for a null host before setSite is reached.
	 */
	public void setHost(String host)
	{		
		Communicator.setSite(new String(host));
	}	

	/**
	 * A value as it goes into the query; null goes as "null", as appended before.
	 */
	private static String encode(String value) throws Exception
	{
		// For example, the label "A & B" becomes "A+%26+B", so the ampersand cannot start a new
		// parameter.
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}


	/**
	 * This method has no try block, so any exception from building the request or from getTopoView
	 * reaches the caller instead of becoming a default result; the account id is appended
	 * unencoded.
	 */
	public java.util.Collection getTopologyByAccount(String accountId) throws Exception
	{
		String url = new StringBuffer().append("/vantage/config/general/Topology.do")
										.append("?method=getTopologyByAccount")
										.append("&uid=").append(accountId).toString();

		Communicator t_client = Communicator.getInstance();
		t_client.setUrl(url);
		return t_client.getTopoView();
	}

	public boolean addTopology(String topoId, String label, String note, String accountId) throws Exception
	{
		boolean result = false;
		try
		{
			Communicator t_client = Communicator.getInstance();
			t_client.setUrl(new StringBuffer().append("/vantage/config/general/Topology.do")
											  .append("?method=addTopology")
											  .append("&topoViewID=").append(encode(topoId))
											  .append("&name=").append(encode(label))
											  .append("&note=").append(encode(note))
											  .append("&uid=").append(encode(accountId)).toString());
			// True only when the server replies success; a refusal or an exception gives false.
			result = ErrorMessage.SUCCESS.equals(t_client.setData2Server());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public boolean editTopology(String topoId, String note ) throws Exception
	{
		// The label is not part of this request; only the view id and the note are sent, and
		// success is tested the same way as in addTopology.
		boolean result = false;
		try
		{
			Communicator t_client = Communicator.getInstance();
			t_client.setUrl(new StringBuffer().append("/vantage/config/general/Topology.do")
											  .append("?method=editTopology")
											  .append("&topoViewID=").append(encode(topoId))
											  .append("&note=").append(encode(note)).toString());
			result = ErrorMessage.SUCCESS.equals(t_client.setData2Server());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public boolean deleteTopology(String topoId) throws Exception
	{
		// Stays false when the reply is anything other than "success" or when sending throws.
		boolean result = false;
		try
		{
			Communicator t_client = Communicator.getInstance();
			t_client.setUrl(new StringBuffer().append("/vantage/config/general/Topology.do")
											  .append("?method=deleteTopology")
											  .append("&topoViewID=").append(encode(topoId)).toString());
			result = ErrorMessage.SUCCESS.equals(t_client.setData2Server());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The path is appended as given. A failed request gives null rather than an empty collection,
	 * so callers must check for null.
	 */
	public Collection getAllTreeNodesByViewType(String path) throws Exception
	{
		Collection result = null;
		try
		{
			Communicator t_client = Communicator.getInstance();
			t_client.setUrl(new StringBuffer().append("/vantage/config/general/Tree.do")
											  .append("?method=getAllTreeNodesByViewType")
											  .append("&path=").append(path).toString());
			// A reply that is not a Collection throws ClassCastException, which the catch below
			// turns into a null result; a null reply casts to null without error.
			result = (Collection)t_client.execute();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result ;
	}

	public Collection getAvailableAdmin(String accountId) throws Exception
	{
		Collection result = null;
		try
		{
			Communicator t_client = Communicator.getInstance();
			t_client.setUrl(new StringBuffer().append("/vantage/config/general/Topology.do")
											  .append("?method=getAvailableAdmin")
											  .append("&uid=").append(accountId).toString());
			// getAdmin already returns a Collection, so no cast is needed here, unlike the execute
			// calls.
			result = t_client.getAdmin();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;		
	}

	public Collection getAccountNodesByUID(String accountId) throws Exception
	{
		Collection result = null;
		try
		{
			Communicator t_client = Communicator.getInstance();
			t_client.setUrl(new StringBuffer().append("/vantage/config/general/Tree.do")
											  .append("?method=getAccountNodesByUID")
											  .append("&uid=").append(accountId).toString());
			result = (Collection)t_client.execute();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The node id is sent as the scope parameter.
	 */
	public Collection getDeviceByScope(String nodeId) throws Exception
	{
		Collection result = null;
		try
		{
			Communicator t_client = Communicator.getInstance();
			t_client.setUrl(new StringBuffer().append("/vantage/config/general/Tree.do")
											  .append("?method=getDeviceByScope")
											  .append("&scope=").append(nodeId).toString());
			result = (Collection)t_client.execute();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The server's reply string is passed back unchanged. An exception gives an empty string,
	 * which is not one of the ErrorMessage codes.
	 */
	public String addTreeNode(	String topoNodeId, String path, String label, 
								String viewType, String nodeType, String deviceId, String emailNotification) throws Exception
	{
		String result = "";
		try
		{
			Communicator t_client = Communicator.getInstance();
			t_client.setUrl(new StringBuffer().append("/vantage/config/general/Tree.do")
											  .append("?method=addTreeNode")
											  .append("&topoNodeID=").append(topoNodeId)
	 										  .append("&path=").append(path)
											  .append("&label=").append(label)
											  .append("&viewType=").append(viewType)
											  .append("&nodeType=").append(nodeType)
											  .append("&deviceID=").append(deviceId).toString());
			result = t_client.setData2Server();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public Collection getUnMapDevicesByUID(String accountId) throws Exception
	{
		Collection result = null;
		try
		{
			Communicator t_client = Communicator.getInstance();
			t_client.setUrl(new StringBuffer().append("/vantage/config/general/Tree.do")
											  .append("?method=getUnMapDevicesByUID")
											  .append("&uid=").append(accountId).toString());
			result = (Collection)t_client.execute();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Both the account and the view type go into the query unencoded, and the result is null on
	 * any failure.
	 */
	public Collection getUnMapDevicesByViewType(String account, String viewType) throws Exception
	{
		Collection result = null;
		try
		{
			Communicator t_client = Communicator.getInstance();
			t_client.setUrl(new StringBuffer().append("/vantage/config/general/Tree.do")
											  .append("?method=getUnMapDevicesByViewType")
											  .append("&uid=").append(account)
											  .append("&viewType=").append(viewType).toString());
			result = (Collection)t_client.execute();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The uid is sent under the accountID parameter name, not uid as in the other tree requests.
	 */
	public Collection getUserScope(String uid) throws Exception
	{
		Collection result = null;
		try
		{
			Communicator t_client = Communicator.getInstance();
			t_client.setUrl(new StringBuffer().append("/vantage/config/general/Tree.do")
											  .append("?method=getUserScope")
											  .append("&accountID=").append(uid).toString());
			result = (Collection)t_client.execute();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Whichever id the caller has, path or admin key, travels as topoNodeID together with the node
	 * type, so the server can tell them apart.
	 */
	public String deleteTreeNode(String uid, String nodeType, String id, String viewType) throws Exception
	{
		String result = "";
		try
		{
			Communicator t_client = Communicator.getInstance();
			t_client.setUrl(new StringBuffer().append("/vantage/config/general/Tree.do")
											  .append("?method=deleteTreeNode")
											  .append("&uid=").append(uid)
											  .append("&nodeType=").append(nodeType)
											  .append("&viewType=").append(viewType)
											  .append("&topoNodeID=").append(id).toString());
			result = t_client.setData2Server();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * The path is sent as topoNodeID next to the device id; the reply string comes back unchanged,
	 * or "" if sending throws.
	 */
	public String removeTreeNode(String path, String deviceId) throws Exception
	{
		String result = "";
		try
		{
			Communicator t_client = Communicator.getInstance();
			t_client.setUrl(new StringBuffer().append("/vantage/config/general/Tree.do")
											  .append("?method=removeTreeNode")
											  .append("&topoNodeID=").append(path)
											  .append("&deviceID=").append(deviceId).toString());
			result = t_client.setData2Server();

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The reply is parsed as an int. For example, "0" gives 0, while a non-numeric reply such as
	 * "success", or a null one, makes Integer.valueOf throw NumberFormatException, and the catch
	 * returns 1. A failure is therefore indistinguishable from a server reply of "1".
	 */
	public int addToVpnEditor(String requesterId, String deviceId)
	{
		int result = 0;
		try
		{
			Communicator t_client = Communicator.getInstance();
			String url = new StringBuffer().append("/vantage/config/general/Tree.do")
				.append("?method=addToVpnEditor")
				.append("&deviceID=").append(deviceId)
				.append("&uid=").append(requesterId).toString();

			// Requests and failures in the VPN and rename methods are written to standard output,
			// not to a logger.
			System.out.println(new StringBuffer().append("addToVpnEditor send request: ").append(url).toString());
			t_client.setUrl(url);
			result = Integer.valueOf(t_client.setData2Server());

		}
		catch(Exception e)
		{
			System.out.println(new StringBuffer().append("addToVpnEditor Exception: ").append(e.getMessage()).toString());
			result = 1;
		}
		return result;
	}

	/**
	 * The reply is ignored, so the result is true whenever setData2Server returns without
	 * throwing, whatever the server answered.
	 */
	public boolean removeFromVpnEditor(String deviceId) throws Exception
	{
		boolean result = false;

		try
		{
			System.out.println(new StringBuffer().append("HttpClientCommunicatorMgrImpl - removeFromVpnEditor, device: ").append( deviceId ).toString());
			Communicator t_client = Communicator.getInstance();
			String url = new StringBuffer().append("/vantage/config/general/Tree.do")
				.append("?method=removeFromVpnEditor")
				.append("&deviceID=").append(deviceId).toString();

			System.out.println(new StringBuffer().append("removeFromVpnEditor send request: ").append(url).toString());
			t_client.setUrl(url);
			t_client.setData2Server();
			result = true;
		}
		catch(Exception e)
		{
			System.out.println(new StringBuffer().append("removeFromVpnEditor Exception: ").append(e.getMessage()).toString());
		}
		return result;

	}

	/**
	 * The new name and the tree path are appended unencoded. The reply comes back unchanged, and
	 * result keeps "false" only when an exception is thrown before setData2Server returns.
	 */
	public String updateDeviceName(String inUseTreeTable, String deviceId, String newName)
	{
		String result = "false";

		try
		{
			System.out.println(new StringBuffer().append("HttpClientCommunicatorMgrImpl - updateDeviceName, device: ").append( deviceId ).toString());
			Communicator t_client = Communicator.getInstance();
			String url = new StringBuffer().append("/vantage/config/general/Tree.do")
				.append("?method=updateDeviceName")
				.append("&deviceID=").append(deviceId)
				.append("&name=").append(newName)
				.append("&path=").append(inUseTreeTable).toString();

			System.out.println(new StringBuffer().append("updateDeviceName send request: ").append(url).toString());
			t_client.setUrl(url);
			result = t_client.setData2Server();
		}
		catch(Exception e)
		{
			System.out.println(new StringBuffer().append("updateDeviceName Exception: ").append(e.getMessage()).toString());
		}
		return result;

	}


}
