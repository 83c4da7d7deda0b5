package com.telvetor.vantage.commons;

import java.io.Serializable;

/**
 * One error of a failed configuration call: its code (1 already exists, 4 invalid value, 5 not
 * found, 6 add, 7 edit and 8 remove failed, 11 limit reached, 600 duplicate rule name) and the
 * place or field it concerns, such as "service.port".
 */
public class ErrorInfo implements Serializable {
	private int errorCode;
	private String errorField;

	public ErrorInfo(int errorCode, String errorField) {
		this.errorCode = errorCode;
		this.errorField = errorField;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * For example, code 1 on "service.port" gives "1:service.port", and a null field prints
	 * "null".
	 */
	public String toString() {
		return errorCode + ":" + errorField;
	}
}
