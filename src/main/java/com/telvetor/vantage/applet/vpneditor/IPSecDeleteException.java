/*
 * Plain checked exception, built with or without a detail message.
 */
package com.telvetor.vantage.applet.vpneditor;

public class IPSecDeleteException extends Exception {
	public IPSecDeleteException() {
		super();
	}

	public IPSecDeleteException(String message) {
		super(message);
	}
}
