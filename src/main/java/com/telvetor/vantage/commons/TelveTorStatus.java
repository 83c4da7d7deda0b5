package com.telvetor.vantage.commons;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A device's status as the TelveTorDevice table stores it: on or off line, with an alarm and a
 * firmware upgrade marked after the "On"/"Off" part (resetTelveTorDeviceStatus turns every "On"
 * into "Off").
 */
public class TelveTorStatus implements Serializable {
	/**
	 * This must stay above the constants. Static fields initialize in text order and each
	 * constructor puts into this table, so declaring it later would leave it null during those
	 * puts.
	 */
	private static Hashtable statuses = new Hashtable();

	public static final TelveTorStatus ON = new TelveTorStatus("On");
	public static final TelveTorStatus OFF = new TelveTorStatus("Off");
	public static final TelveTorStatus ON_ALARM = new TelveTorStatus("On_Alarm");
	public static final TelveTorStatus OFF_ALARM = new TelveTorStatus("Off_Alarm");
	public static final TelveTorStatus ON_FW = new TelveTorStatus("On_FW");
	public static final TelveTorStatus OFF_FW = new TelveTorStatus("Off_FW");
	public static final TelveTorStatus ON_ALARM_FW = new TelveTorStatus("On_Alarm_FW");
	public static final TelveTorStatus OFF_ALARM_FW = new TelveTorStatus("Off_Alarm_FW");

	private String label;

	private TelveTorStatus(String label) {
		this.label = label;
		// Statuses are registered by label, so a second status with an existing label would
		// replace the first in lookups.
		statuses.put(label, this);
	}

	/**
	 * Returns the status with this label, or null when there is none.
	 */
	public static TelveTorStatus getTelveTorStatus(String label) {
		if (label == null) {
			return null;
		}
		return (TelveTorStatus) statuses.get(label);
	}

	public String getLabel() {
		return label;
	}

	public boolean isOff() {
		// True for the four "Off" statuses. The match is case-sensitive.
		return label.startsWith("Off");
	}

	public boolean isAlarm() {
		// ON_ALARM_FW is on and alarmed. ON_FW is neither off nor alarmed.
		return label.indexOf("Alarm") >= 0;
	}

	public boolean equals(Object o) {
		// Equality and hash use only the label, so they agree with the table key.
		return (o instanceof TelveTorStatus) && ((TelveTorStatus) o).label.equals(label);
	}

	public int hashCode() {
		return label.hashCode();
	}

	public String toString() {
		return label;
	}
}
