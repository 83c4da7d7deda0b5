/*
 * Checked exception holding an optional message, with no extra state.
 */
package com.telvetor.vantage.applet.vpneditor;

public class IPSecException extends Exception {
	public IPSecException() {
		super();
	}

	public IPSecException(String message) {
		super(message);
	}
}
