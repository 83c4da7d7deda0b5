/*
 * Marks a packet as an inquire packet and gives quick access to the first data unit's type and
 * item, returning 0 for either when the SGMP head reports no units. Both header-taking
 * constructors set the same flag, and parse builds nothing and returns null.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import org.apache.log4j.Logger;

public class SgmpInquirePacket extends SgmpPacketBase {
    private Logger log =
        Logger.getLogger(SgmpInquirePacket.class);

    public SgmpInquirePacket(SgmpHead head, boolean isfastget) {
        super(head);
        flag = INQUIRE_INFO;
    }

    public SgmpInquirePacket(SgmpHead head) {
        super(head);
        flag = INQUIRE_INFO;
    }

    public SgmpInquirePacket() {
    }

    public TransferData parse() {
    	return null;
    }

    public short getFirstUnitType() {
    	if (this.sgmpHead.getUnitNumber()==0)
 		   return 0;
    	return dataUnit[0].shortMember[0];
    }

    public short getFirstUnitItem() {
    	if (this.sgmpHead.getUnitNumber()==0)
  		   return 0;
     	return dataUnit[0].shortMember[1];
    }
}
