package com.telvetor.vantage.com;

import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.SystemEnvironmentVariables;
import com.telvetor.vantage.comserver.sgmp.processor.ConfigComServer;

import java.net.InetAddress;
import java.util.LinkedList;

import org.apache.log4j.Logger;

/**
 * Hands the devices that register with the comserver to the server. Registrations wait here
 * until the server takes them; at most NumberOfMaxRegisteringDevice (comserver.properties) wait
 * at once, and a device over that is told it is queued too long.
 * The address the comserver gives the devices is the setting COMSERVER_IP, 127.0.0.1 when
 * not set.
 */
public class VantageRegisterMgr
{
	public static final String COMSERVER_IP = "COMSERVER_IP";
	private static final byte QUEUED_TOO_LONG = 0;
	private static final byte GO_ON = 100;

	private static Logger log = Logger.getLogger(VantageRegisterMgr.class);
	/**
	 * Built when the class loads, so comserver.properties is read once and maxNumber stays fixed
	 * afterwards.
	 */
	private static VantageRegisterMgr instance = new VantageRegisterMgr();

	private LinkedList queue = new LinkedList();
	private int maxNumber;

	private VantageRegisterMgr()
	{
		ConfigComServer config = new ConfigComServer();
		config.ReadConfig();
		maxNumber = config.getMaxRegNumber();
	}

	public static VantageRegisterMgr getInstance()
	{
		return instance;
	}

	/**
	 * Keeps the registration for the server.
	 * @return 0 when too many registrations wait already, otherwise a value to go on
	 */
	public synchronized byte recvData(DynaData dd)
	{
		// The check uses >=, so the queue never holds more than maxNumber. A maxNumber of 0 or
		// less refuses every registration.
		if (queue.size() >= maxNumber)
		{
			log.info("Registration of " + dd.sgid + " is queued too long.");
			return QUEUED_TOO_LONG;
		}
		queue.addLast(dd);
		// Wakes every thread waiting in getData.
		notifyAll();
		return GO_ON;
	}

	/**
	 * The next registration for the server, waiting up to timeout milliseconds; null if none came.
	 */
	public synchronized DynaData getData(long timeout) throws InterruptedException
	{
		long end = System.currentTimeMillis() + timeout;
		while (queue.isEmpty() && System.currentTimeMillis() < end)
		{
			// Waits at least 1 ms, because wait(0) would wait with no limit. The loop checks again
			// after every wake-up.
			wait(Math.max(1, end - System.currentTimeMillis()));
		}
		return queue.isEmpty() ? null : (DynaData) queue.removeFirst();
	}

	public Object getComServerIP()
	{
		String ip = SystemEnvironmentVariables.get(COMSERVER_IP);
		try
		{
			return InetAddress.getByName(ip == null ? "127.0.0.1" : ip);
		}
		catch (Exception e)
		{
			log.error("Wrong comserver address " + ip, e);
			return null;
		}
	}
}
