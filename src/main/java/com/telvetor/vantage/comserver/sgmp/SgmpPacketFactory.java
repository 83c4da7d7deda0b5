/*
 * Picks the packet class for a parsed head by operation type: 9 and 10 give an inquire packet, 2
 * and 3 a transfer packet, and other listed codes one class each; unknown types yield null.
 */
package com.telvetor.vantage.comserver.sgmp;

public class SgmpPacketFactory {
  static public SgmpPacketBase getPacket(SgmpHead head) {
	switch(head.getOpType()) {
	    case 9:
	    case 10:
		return new SgmpInquirePacket(head);

	    case 2:
	    case 3:
		return new SgmpTransferPacket(head);

	    case 1:
		return new SgmpRegisterPacket(head);

	    case 5:
		return new SgmpAlarmPacket(head);

	    case 15:
		return new SgmpPollingPacket(head);

	    case 6:
		return new SgmpTrapPacket(head);

	    case 12:
		return new SgmpFragPacket(head);

	    case 13:
		return new SgmpV2FragPacket(head);

	    default:
		return null;
	}
    }
}
