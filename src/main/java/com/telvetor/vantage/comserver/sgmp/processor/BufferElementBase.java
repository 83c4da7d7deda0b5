package com.telvetor.vantage.comserver.sgmp.processor;

import com.telvetor.vantage.comserver.sgmp.SgmpDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketBase;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;

/**
 * One transaction whose response comes in several packets: the packet they are combined into,
 * how much of it has arrived, and when it last grew.
 */
public abstract class BufferElementBase {

	protected SgmpPacketBase pk;
	protected int totalSize;
	protected int currentSize;
	/**
	 * Set at construction and again in initElement. checkTimeout compares the current time against
	 * it.
	 */
	protected long start_time = System.currentTimeMillis();
	protected int key;
	protected InfoItem info;

	public abstract void initPacketInquireArray(SgmpPacketBase spb);

	/**
	 * Returns whether the transaction is complete.
	 */
	public abstract boolean extend(SgmpDataUnit[] dataunit);

	/**
	 * Builds the combined packet from the first one; heads and sender it does not set are taken
	 * from that packet.
	 */
	public void initElement(SgmpPacketBase spb) {
		initPacketInquireArray(spb);
		if (pk.sgmpHead == null)
			pk.sgmpHead = spb.sgmpHead;
		if (pk.sgmpExHead == null)
			pk.sgmpExHead = spb.sgmpExHead;
		if (pk.agentIP == null) {
			pk.agentIP = spb.agentIP;
			pk.port = spb.port;
		}
		start_time = System.currentTimeMillis();
	}

	/**
	 * Replaces the data unit array with n empty slots. Anything already decoded is discarded.
	 */
	public void initPacket(int n) {
		pk.dataUnit = new SgmpDataUnit[n];
	}

	public void setInfo(InfoItem info) {
		this.info = info;
	}

	public long getStartTime() {
		return start_time;
	}

	/**
	 * Converts the combined packet as it stands, using the info set through setInfo.
	 */
	public TransferData getTransferData() {
		return pk.sgmpToDynaBean(info);
	}
}
