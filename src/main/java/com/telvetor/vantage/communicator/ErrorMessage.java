/*
 * Maps the status codes the server replies with to localized text from the otvresources resource
 * bundle. Callers compare replies against the public code strings, and getErrorMessage turns a
 * code into its message. The first call to either synchronized method fills the map from the
 * bundle, and addErrorMessage can add or replace entries afterwards.
 */
package com.telvetor.vantage.communicator;

import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

public class ErrorMessage
{
	/**
	 * Built lazily on first use, under the class lock, so a concurrent first call waits for the
	 * whole map.
	 */
	static Map map = null;
	static ResourceBundle messagesBundle = null;

	public static String SUCCESS = "success";
	public static String YES = "yes";
	
	public static String VPNEXIST = "failed@VPNEXIST";
	public static String ADMINISLOGIN = "failed@ADMINISLOGIN";
	public static String ACCOUNTFOLDEREXIST = "failed@ACCOUNTFOLDEREXIST";
	public static String NOTCREATOR = "failed@NOTCREATOR";
	public static String MAXTREEDEEPTH = "error:maxdeepth";
	public static String ADDACCFOLDERR = "error:add accountfold error ";
	public static String NODELDEVPERMISSION = "error:noDelDevPermission";
	public static String NAMEDUPLICATE = "error:nameduplicate";
	public static String STARTSWITHNUMERROR = "error:startswithnum";
	public static String CONTAINILLEGALCHAR = "error:illegalchar";

	/**
	 * If the bundle or a key is missing, getBundle or getString throws MissingResourceException
	 * out of the calling method. Because map is assigned first, later calls then skip init and see
	 * only the entries put before the throw.
	 */
	private static void init()
	{
		map = new Hashtable();
		messagesBundle = ResourceBundle.getBundle("otvresources");

		map.put(VPNEXIST, messagesBundle.getString("device.deleteError.vpnexist"));
		map.put(ADMINISLOGIN, messagesBundle.getString("admin.unassociateError.online"));
		map.put(NOTCREATOR, messagesBundle.getString("admin.unassociateError.notCreator"));
		// ACCOUNTFOLDEREXIST and ADDACCFOLDERR read the same key, so both codes give the same
		// text.
		map.put(ACCOUNTFOLDEREXIST, messagesBundle.getString("folder.addAccFolderError"));
		map.put(MAXTREEDEEPTH, messagesBundle.getString("folder.addFolderError.maxDeepth"));
		map.put(ADDACCFOLDERR, messagesBundle.getString("folder.addAccFolderError"));
		map.put(NODELDEVPERMISSION, messagesBundle.getString("device.deleteError.noPermission"));
		map.put(NAMEDUPLICATE, messagesBundle.getString("device.addError.duplicateName"));
		map.put(STARTSWITHNUMERROR, messagesBundle.getString("folder.addFolderError.nameInvalid"));
		map.put(CONTAINILLEGALCHAR, messagesBundle.getString("device.renameError.nameInvalid"));
	}

	/**
	 * Hashtable rejects a null code or message with NullPointerException; an existing code,
	 * including one loaded from the bundle, has its text replaced.
	 */
	public static synchronized void addErrorMessage(String errorCode, String message)
	{
		if (map == null) init();
		map.put(errorCode, message);
	}

	public static synchronized String getErrorMessage(String errorCode)
	{
		if (map == null) init();
		// An unknown code gives null.
		return (String) map.get(errorCode);
	}
}
