/*
 * Keys each BufferElementBase by its session id wrapped as an Integer. addElement replaces any
 * element under the same session, and getElement returns null when none is stored.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The transactions waiting for more packets, by session id. An element that has not grown for
 * the timeout is dropped by checkTimeout.
 */
public class SgmpFlitBuffer {
	private static Logger log = Logger.getLogger(SgmpFlitBuffer.class);

	private Hashtable elements = new Hashtable();
	/**
	 * In milliseconds; the default 50000 is 50 seconds.
	 */
	private long timeout = 50000;

	public void setTimeoutValue(long value) {
		timeout = value;
	}

	public void checkTimeout() {
		long now = System.currentTimeMillis();
		// Locks the table so that Hashtable calls from other threads wait until the sweep ends.
		// Removing through the iterator avoids a ConcurrentModificationException.
		synchronized (elements) {
			for (Iterator it = elements.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				// Strictly greater: an element exactly 50000 ms old stays until a later check.
				if (now - ((BufferElementBase) e.getValue()).getStartTime() > timeout) {
					log.debug("Time out of session " + e.getKey());
					it.remove();
				}
			}
		}
	}

	public BufferElementBase getElement(int session) {
		return (BufferElementBase) elements.get(new Integer(session));
	}

	public void addElement(int session, BufferElementBase element) {
		elements.put(new Integer(session), element);
	}

	public void delElement(int session) {
		elements.remove(new Integer(session));
	}
}
