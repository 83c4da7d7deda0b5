package com.telvetor.vantage.comserver.commons.com.pkt;

import java.util.LinkedList;

import org.apache.log4j.Logger;

/**
 * A first-in first-out queue of packets. Callers synchronize on the buffer themselves.
 * When the queue holds its maximum, the oldest entry is dropped for the new one.
 */
public class FIFOBuffer
{
	private static Logger log = Logger.getLogger(FIFOBuffer.class);

	private LinkedList list = new LinkedList();
	private int max;
	private String name;

	public FIFOBuffer(int max, String name)
	{
		this.max = max;
		this.name = name;
	}

	/**
	 * At max entries the oldest entry goes first, so the size never exceeds max. max must be at
	 * least one, because the removal expects an entry to be there.
	 */
	public void addData(Object data)
	{
		if (list.size() >= max)
		{
			list.removeFirst();
			log.warn("Buffer " + name + " is full, the oldest entry is dropped.");
		}
		list.addLast(data);
	}

	public boolean hasMorePackets()
	{
		return !list.isEmpty();
	}

	/**
	 * Returns null when empty, so a queued null cannot be told apart from an empty buffer.
	 */
	public Object getData()
	{
		if (list.isEmpty())
			return null;
		return list.removeFirst();
	}
}
