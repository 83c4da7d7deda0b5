/*
 * Builds the units for a ZWP1 get request, using a single fixed unit for device type 6997 and the
 * base class behaviour for every other device type. Set requests build nothing.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;

import org.apache.log4j.Logger;

public class SgmpZWP1GetPacket extends SgmpPacketBase
{
	private static Logger log = Logger.getLogger(SgmpZWP1GetPacket.class);
	
	public SgmpZWP1GetPacket() {
		super();
	}
	
	public SgmpZWP1GetPacket(SgmpHead head) {
		super(head);
	}
	
	public short createCommonDataUnit(DynaData dData, byte flag)
	{
		if (flag == 0)
		{
			log.error("Not used for set.");
			return 0;
			
		}

		if (dData.getDeviceType() == 6997)
		{
			this.commonInquireData = new SgmpInquireDataUnit[1];

			// Unit type 112, item 1, data type 1, length 2.
			this.commonInquireData[0] = new SgmpInquireDataUnit((short)112, (short)1, (short)1, (short)2);
			return 1;
		}
		return super.createCommonDataUnit(dData, flag);
	}
}
