package com.telvetor.vantage.comserver.sgmp.processor;

import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.SgmpDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketBase;

import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

/**
 * The VPN tunnel get, answered in one packet per tunnel entry: the beans of the entries are
 * collected until the device's entry number has arrived, then go up together in one bean.
 */
public class VPNElement extends BufferElementBase {

	private DynaData first;
	private Vector beans = new Vector();

	/**
	 * Left empty: this element is built from decoded DynaData through the two-argument
	 * initElement.
	 */
	public void initPacketInquireArray(SgmpPacketBase spb) {
	}

	public boolean extend(SgmpDataUnit[] dataunit) {
		// The raw-unit form never completes; only extend(DynaData) counts entries.
		return false;
	}

	public void initElement(short entries, DynaData dd) {
		totalSize = entries;
		first = dd;
		key = dd.sessionID;
	}

	public boolean extend(DynaData dd) {
		beans.add(dd.dynaBean);
		currentSize++;
		start_time = System.currentTimeMillis();
		// With entries of 3, the third call returns true; an entries value of 0 or less completes
		// on the first packet.
		return currentSize >= totalSize;
	}

	/**
	 * One DynaData for the whole table: a bean of the entries' class whose "tunnels" holds the
	 * entries, in the order they came.
	 */
	public TransferData getTransferData() {
		DynaBean all;
		try {
			all = first.dynaBean.getDynaClass().newInstance();
		}
		catch (Exception e) {
			// If the bean class cannot be instantiated, the collected entries are lost, because
			// the caller has already removed the element.
			return null;
		}
		// The class of the first entry must declare a "tunnels" property; the live Vector is
		// stored, not a copy.
		all.set("tunnels", beans);
		return new TransferData(TransferData.TO_GOALIE, new DynaData(first.sgid, first.agentIP, first.sgType,
				first.isSuccess, first.functionID, all, first.sessionID));
	}
}
