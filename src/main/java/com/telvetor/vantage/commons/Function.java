package com.telvetor.vantage.commons;

import java.io.Serializable;

/**
 * One entry of functionID.xml: an SGMP function id with its tab, its response id and its name.
 * The name starts with GET or SET for the get and set functions.
 */
public class Function implements Serializable {
	/**
	 * A plain bean built with the no-argument constructor, so the ids stay 0 and name stays null
	 * until their setters run.
	 */
	private int funcID;
	private int tabID;
	private int respID;
	private String name;

	public int getFuncID() {
		return funcID;
	}

	public void setFuncID(int funcID) {
		this.funcID = funcID;
	}

	public int getTabID() {
		return tabID;
	}

	public void setTabID(int tabID) {
		this.tabID = tabID;
	}

	public int getRespID() {
		return respID;
	}

	public void setRespID(int respID) {
		this.respID = respID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
