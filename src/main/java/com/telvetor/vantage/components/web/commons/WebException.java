package com.telvetor.vantage.components.web.commons;

/**
 * Error of a web service. It carries the message resource key that WebUtils.processException
 * shows on the page; the exception message is given to that key as its second argument.
 */
public class WebException extends Exception {
	private String errorKey;

	/**
	 * Both values are kept as given, null included; neither is checked here.
	 */
	public WebException(String errorKey, String message) {
		super(message);
		this.errorKey = errorKey;
	}

	public String getErrorKey() {
		return errorKey;
	}
}
