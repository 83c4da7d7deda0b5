package com.telvetor.vantage.communicator;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;

/**
 * Sends one request to the management server by HTTP GET: the site (PROVIDER_URL, for example
 * http://host:port) followed by the path and query set with setUrl. Lists come back as a
 * serialized object, changes as the reply text.
 */
public class Communicator
{
	/**
	 * This is static and shared by every caller. Until setSite runs, the URL starts with "null"
	 * and new URL throws MalformedURLException.
	 */
	private static String site = null;
	private static Communicator instance = null;

	/**
	 * The instance is a singleton, so this holds the URL last set by any caller.
	 */
	private String url = null;

	public static void setSite(String aSite)
	{
		site = aSite;
	}

	public static synchronized Communicator getInstance()
	{
		if (instance == null)
		{
			instance = new Communicator();
		}
		return instance;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	/**
	 * Reads the reply as one serialized object.
	 */
	public Object execute() throws Exception
	{
		HttpURLConnection conn = open();
		try
		{
			ObjectInputStream in = new ObjectInputStream(conn.getInputStream());
			// Reads exactly one object. Its classes must be on this side's classpath, or
			// ClassNotFoundException follows.
			return in.readObject();
		}
		finally
		{
			conn.disconnect();
		}
	}

	public Collection getTopoView() throws Exception
	{
		return (Collection) execute();
	}

	public Collection getAdmin() throws Exception
	{
		return (Collection) execute();
	}

	/**
	 * Sends a change and returns the server's reply text, such as "success" or an error code.
	 */
	public String setData2Server() throws Exception
	{
		HttpURLConnection conn = open();
		try
		{
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0)
			{
				out.write(buf, 0, n);
			}
			// Trimming lets "success\n" still equal ErrorMessage.SUCCESS.
			return new String(out.toByteArray(), "UTF-8").trim();
		}
		finally
		{
			conn.disconnect();
		}
	}

	private HttpURLConnection open() throws Exception
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(site + url).openConnection();
		conn.setUseCaches(false);
		// getResponseCode sends the request. Any status other than 200, redirects included,
		// becomes an exception.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
		{
			conn.disconnect();
			throw new Exception("HTTP " + conn.getResponseCode() + " for " + url);
		}
		return conn;
	}
}
