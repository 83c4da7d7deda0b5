package com.telvetor.vantage.web.commons.util;

import com.telvetor.vantage.commons.CommonFunc;
import com.telvetor.vantage.components.web.commons.WebException;

import java.io.InputStream;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Helpers of the web tier: errors and messages of a configuration tab go onto the request as
 * Struts messages (the tab's menu label is their first argument), and the menu keys map to the
 * action paths in menu.properties.
 */
public class WebUtils {
	private static Logger log = Logger.getLogger(WebUtils.class);
	private static WebUtils instance = new WebUtils();
	private static Properties menuPaths = null;

	public static WebUtils getInstance() {
		return instance;
	}

	/**
	 * Shows the error of a service on the page: its key with the tab label and the error message.
	 */
	public void processException(HttpServletRequest request, WebException e, int tabId) {
		log.error("tab " + tabId + ": " + e.getErrorKey() + " " + e.getMessage());
		add(request, Globals.ERROR_KEY, new ActionMessage(e.getErrorKey(), getTabLabel(tabId), e.getMessage()));
	}

	/**
	 * Shows the message msgKey on the page, with the tab label.
	 */
	public void processMessage(HttpServletRequest request, int tabId, String msgKey) {
		add(request, Globals.MESSAGE_KEY, new ActionMessage(msgKey, getTabLabel(tabId)));
	}

	/**
	 * The ActionMessages already on the request are reused, so every error or message added during
	 * one request is shown. The collection is created and stored on first use.
	 */
	private void add(HttpServletRequest request, String attribute, ActionMessage message) {
		ActionMessages messages = (ActionMessages) request.getAttribute(attribute);
		if (messages == null) {
			messages = new ActionMessages();
			request.setAttribute(attribute, messages);
		}
		messages.add(ActionMessages.GLOBAL_MESSAGE, message);
	}

	private String getTabLabel(int tabId) {
		String label = CommonFunc.getMsgByTab(tabId);
		// A tab without a label shows its number, so tab 12 shows "12".
		return label == null ? String.valueOf(tabId) : label.trim();
	}

	/**
	 * Returns the action path of a menu entry, such as "CONFIGURATION.STATICROUTE", from the web
	 * application's menu.properties; null for an unknown key.
	 */
	public static synchronized String getMenuForwardPath(String menuKey) {
		// The method is synchronized so the file is read only once. menuPaths is set even after a
		// failed read, so a missing or unreadable file is not read again and every key returns
		// null until restart.
		if (menuPaths == null) {
			Properties paths = new Properties();
			try {
				// A missing resource gives a null stream, so load throws, and the catch below
				// handles it.
				InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("menu.properties");
				paths.load(in);
				in.close();
			} catch (Exception e) {
				log.error("WebUtils.getMenuForwardPath: cannot read menu.properties: " + e.getMessage());
			}
			menuPaths = paths;
		}
		return menuPaths.getProperty(menuKey);
	}
}
