package com.telvetor.vantage.comserver.sgmp.processor;

import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.SgmpDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketBase;

import java.util.Vector;

/**
 * The VPN tunnel get, answered in one packet per tunnel entry: the beans of the entries are
 * collected until the device's entry number has arrived, then go up together.
 */
public class VPNElement extends BufferElementBase {

	private DynaData first;
	private Vector beans = new Vector();

	public void initPacketInquireArray(SgmpPacketBase spb) {
	}

	public boolean extend(SgmpDataUnit[] dataunit) {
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
		return currentSize >= totalSize;
	}

	/**
	 * One DynaData per entry, in the order they came.
	 */
	public TransferData getTransferData() {
		DynaData[] all = new DynaData[beans.size()];
		for (int i = 0; i < all.length; i++) {
			all[i] = new DynaData(first.sgid, first.agentIP, first.sgType, first.isSuccess, first.functionID,
					(org.apache.commons.beanutils.DynaBean) beans.get(i), first.sessionID);
		}
		return new TransferData(TransferData.TO_GOALIE, all);
	}
}
