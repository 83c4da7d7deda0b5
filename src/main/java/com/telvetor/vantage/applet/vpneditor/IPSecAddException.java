/*
 * Checked exception with an optional message; adds nothing to Exception.
 */
package com.telvetor.vantage.applet.vpneditor;

public class IPSecAddException extends Exception {
	public IPSecAddException() {
		super();
	}

	public IPSecAddException(String message) {
		super(message);
	}
}
