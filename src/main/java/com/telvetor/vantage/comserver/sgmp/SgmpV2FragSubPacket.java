/*
 * Encodes or decodes the inquire data units of a single fragment of a V2 fragmented message. For
 * sending, create builds the common data units from a bean, serializes them into a buffer and
 * wraps the bytes as one SgmpFragInquireDataUnit. For receiving, the three-argument constructor
 * takes units already unpacked from a fragment, for decoding by the base class.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoBase;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import org.apache.log4j.Logger;

public class SgmpV2FragSubPacket extends SgmpPacketBase
{
	private static Logger log = Logger.getLogger(SgmpV2FragSubPacket.class);
	/**
	 * Unit position within the parent message, set by the parent before create.
	 */
	private byte index;
	/**
	 * Count of non-null units actually written, set by convertToDataArray.
	 */
	private short number;

	public SgmpV2FragSubPacket() {
		super();
	}
	
	public SgmpV2FragSubPacket(SgmpHead head, SgmpExHead exHead, SgmpInquireDataUnit[] datas) {
		super(head);
		sgmpExHead = exHead;
		dataUnit = datas;
	}

	public void setInfoBase(InfoBase base)
	{
		infoBase = base;
	}
	
	public void setIndex(byte b)
	{
		index = b;
	}

	public TransferData create(InfoItem info, DynaData dData)
	{
		// The unit count from createCommonDataUnit is passed to combineDataArray, which fills
		// dataUnit from those units.
		short unitCount = this.createCommonDataUnit(dData, (byte)info.flag);
		this.combineDataArray(unitCount, (short)0);
		// For flag 1, the unit at the index property's position carries this sub-packet's index.
		if (info.flag == 1) 
			((SgmpInquireDataUnit)dataUnit[infoBase.base.getIndexPropertyIdx()]).setIndex(index);

		byte[] buf = new byte[1400];
		// convertToDataArray also sets number, so it has to run before the SgmpFragInquireDataUnit
		// below reads number.
		short len = this.convertToDataArray(buf);
		SgmpFragInquireDataUnit du = new SgmpFragInquireDataUnit( infoBase.getFragUnitType(), number, len, buf);

		// This data unit format is different from SgmpMessage.. so don't use SgmpPacketBase's create method..
		return new TransferData((byte) 0, du);
	}
	
	// override the send convertToDataArray method.
	public short convertToDataArray(byte[] buf)
	{
		short len = 0;
		// Starts from the slot count and drops one for each null slot; for example, 5 slots with 2
		// nulls give number 3. len sums the bytes each unit writes, each unit writing at the end
		// of the previous one.
		number = (short) dataUnit.length;
		for (int i=0; i < dataUnit.length; i++)
		{
			if (dataUnit[i] != null)
				len += dataUnit[i].sgmpDataToNet(buf, len);
			else
				number--;
		}
		return len;	
	}
	
}
