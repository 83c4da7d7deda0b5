package com.telvetor.vantage.commons;

import java.io.Serializable;

/**
 * One node of a topology tree as the server sends it to the topology applet: a folder (node type 1
 * or 2), an admin (0) or a device (above 2). topoNodeID is the node's full path; for a device the
 * device fields are filled, for an admin accountID is the admin and deviceStatus its login state.
 */
public class TreeNodeForm implements Serializable {
	/**
	 * Sent serialized like TopoViewForm. With no serialVersionUID declared, both sides need the
	 * same fields or reading fails with InvalidClassException.
	 */
	private String topoNodeID;
	private String path;
	private String label;
	/**
	 * This is a Byte object, so it may be null. Check for null before unboxing or comparing: 3 is
	 * a device and 1 a folder.
	 */
	private Byte nodeType;
	private Long deviceID;
	private String deviceType;
	private String deviceStatus;
	private String name;
	private String wanIP;
	private String accountID;
	/**
	 * These are primitives, so alarmNum and isDeleted read 0 when never set.
	 */
	private int alarmNum;
	private int isDeleted;

	public String getTopoNodeID() {
		return topoNodeID;
	}

	public void setTopoNodeID(String topoNodeID) {
		this.topoNodeID = topoNodeID;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Byte getNodeType() {
		return nodeType;
	}

	public void setNodeType(Byte nodeType) {
		this.nodeType = nodeType;
	}

	public Long getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(Long deviceID) {
		this.deviceID = deviceID;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeviceStatus() {
		return deviceStatus;
	}

	public void setDeviceStatus(String deviceStatus) {
		this.deviceStatus = deviceStatus;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWanIP() {
		return wanIP;
	}

	public void setWanIP(String wanIP) {
		this.wanIP = wanIP;
	}

	public String getAccountID() {
		return accountID;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public int getAlarmNum() {
		return alarmNum;
	}

	public void setAlarmNum(int alarmNum) {
		this.alarmNum = alarmNum;
	}

	public int getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}
}
