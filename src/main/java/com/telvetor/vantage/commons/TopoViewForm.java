package com.telvetor.vantage.commons;

import java.io.Serializable;

/**
 * A stored topology view of an account, as the server sends it to the topology applet.
 */
public class TopoViewForm implements Serializable {
	/**
	 * This class is sent serialized. With no serialVersionUID declared, any field change alters
	 * the computed one, and reading a copy from the other side then fails with
	 * InvalidClassException.
	 */
	private String topoViewID;
	private String name;
	private String note;
	private String accountID;

	public String getTopoViewID() {
		return topoViewID;
	}

	public void setTopoViewID(String topoViewID) {
		this.topoViewID = topoViewID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getAccountID() {
		return accountID;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}
}
