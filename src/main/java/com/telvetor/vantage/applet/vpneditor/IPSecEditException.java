/*
 * Checked exception type whose two constructors only forward to Exception.
 */
package com.telvetor.vantage.applet.vpneditor;

public class IPSecEditException extends Exception {
	public IPSecEditException() {
		super();
	}

	public IPSecEditException(String message) {
		super(message);
	}
}
