package com.telvetor.vantage.communicator;

/**
 * Creates the communicator manager for the chosen tool; HTTP is the only one.
 */
public class CommunicatorMgrFactory
{
	/**
	 * This is the only tool value defined, and it is the default.
	 */
	public static final int TOOL_HTTPCLIENT = 0;

	private static CommunicatorMgrFactory instance = null;
	private int tool = TOOL_HTTPCLIENT;

	public static synchronized CommunicatorMgrFactory getInstance()
	{
		if (instance == null)
		{
			instance = new CommunicatorMgrFactory();
		}
		return instance;
	}

	public void setCommunicatingTool(int tool)
	{
		this.tool = tool;
	}

	/**
	 * Returns a new HTTP manager on every call. All managers share Communicator's static site.
	 */
	public CommunicatorMgrIF createCommnicatorMgr()
	{
		return new HttpClientCommunicatorMgrImpl();
	}
}
