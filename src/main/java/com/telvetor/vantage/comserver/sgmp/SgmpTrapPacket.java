/*
 * Marks a received trap packet as carrying timestamp info and needing no decryption, while its
 * create, parse, createMessage, initDataUnitArray and setExHead methods do nothing or return 0 or
 * null.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import java.net.InetAddress;

public class SgmpTrapPacket extends SgmpPacketBase {

	public SgmpTrapPacket(SgmpHead sgmpHead) {
		this.sgmpHead = sgmpHead;
		if(sgmpHead.getOpType() == 0x000f) {
			flag = TIMESTAMP_INFO;
		} else {
			flag = TIMESTAMP_INFO;
		}
		need_decryption = false;
	}

	public SgmpTrapPacket() {
	}

	public short createMessage(byte data[]) {
		return 0;
	}

	public TransferData create(InfoItem infoitem, DynaData dynadata) {
		return null;
	}

	public TransferData parse(InetAddress inetaddress) {
		return null;
	}

	public void initDataUnitArray() {
	}

	/**
	 * The extended head is ignored, so when SgmpUnidentifidPacket.getPacket hands one over for a
	 * trap it is not kept.
	 */
	public void setExHead(SgmpExHead sgmpexhead) {
	}
}
