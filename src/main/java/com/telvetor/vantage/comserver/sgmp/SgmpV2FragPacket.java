/*
 * Holds one fragmented SGMP message and converts it to and from DynaBean data. Received bytes are
 * parsed by createMessage, which keeps only the payload after the headers. Outgoing rows or units
 * are each encoded by an SgmpV2FragSubPacket and then split into packets by the base class.
 * sgmpToDynaBean turns the stored fragment data units back into one bean holding a collection of
 * row beans. The dataUnit array and infoBase are shared with the sub-packets, and create and
 * sgmpToDynaBean fill or read them.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;

public class SgmpV2FragPacket extends SgmpFragPacket
{
	private Logger log = Logger.getLogger(SgmpV2FragPacket.class);

	public SgmpV2FragPacket() {
		super();
	}
	
	public SgmpV2FragPacket(SgmpHead head) {
		super(head);
	}

	public short createMessage(byte[] buf) {
		flag = FRAG_FOR_V2;
		// initHeaders returns the byte offset where its headers end, and the fragment head is
		// parsed from that offset. Its returned size moves head_len to the start of the payload.
		short head_len = initHeaders(buf);
		
		fragHead = new SgmpFragHead();
		head_len += fragHead.sgmpDataToHost(buf, head_len);
		
		// The payload size comes from the fragment head, not from buf.length, so any bytes after
		// the packet are ignored.
		this.buf = new byte[fragHead.getPacketSize()];
		System.arraycopy(buf, head_len, this.buf, 0, this.buf.length);
		
		return (short)this.buf.length;			
	}

	// create send packet
	public TransferData create(InfoItem info, DynaData dData)
	{
		short sgType;
		int tlen = 0;
		
		if (!initInfoBase(info)) return null; 
		// With flag 1, one sub-packet is built per unit reported by infoBase for the agent type.
		// Otherwise one sub-packet is built per row of the bean's collection property.
		if (info.flag == 1)
		{
			// Only the low 16 bits of the agent type are kept. infoBase must know the agent type
			// before getUnitNumber is asked, because the loop count depends on it.
			sgType = IntNum.getLow_16(dData.sgType);
			infoBase.setAgentType(sgType);
			sgType = (short)infoBase.getUnitNumber();

			dataUnit = new SgmpFragInquireDataUnit[sgType];
			for (int i=0; i<sgType; i++)
			{
				SgmpV2FragSubPacket p = new SgmpV2FragSubPacket();
				p.setInfoBase(infoBase);
				// Each sub-packet gets its unit position so that, for flag 1, it can stamp it on
				// its index unit; for example, the third unit is sent with index 2.
				p.setIndex((byte)i);
				dataUnit[i] = (SgmpFragInquireDataUnit) p.create(info, dData).getSingleObj();
				// tlen accumulates the encoded size of every fragment unit, so SplitPacket knows
				// the total payload to divide.
				tlen += ((SgmpFragInquireDataUnit)dataUnit[i]).getLength();
			}				
		}
		else
		{
			Object co = dData.dynaBean.get(infoBase.base.getCollectionName());
			// A missing collection yields no packet at all.
			if (co == null) return null;
			Object[] rows = ((java.util.Collection)co).toArray();
			dataUnit = new SgmpFragInquireDataUnit[rows.length];
			for (int i=0; i<rows.length; i++) 
			{
				SgmpV2FragSubPacket p = new SgmpV2FragSubPacket();
				p.setInfoBase(infoBase);
				// Each row bean is wrapped in a DynaData with zeroed identifiers, so the
				// sub-packet only reads its property values.
				dataUnit[i] = (SgmpFragInquireDataUnit) p.create(info, new DynaData(0, null, 0, false, 0, (DynaBean)rows[i])).getSingleObj();
				tlen += ((SgmpFragInquireDataUnit)dataUnit[i]).getLength();
			}
		}
		initHead(dData, (byte) dataUnit.length, (byte) 13, (byte) 1);
		// The packet type sent is 9 for flag 1 and 10 otherwise.
		int type = (info.flag == 1 ? 9 : 10);
		return SplitPacket(tlen, dData.agentIP, (byte)type, (byte)0x02);
	} 
	
	// allocate an empty data unit for every unit announced in the head
	public void initDataUnitArray()
	{
		// sgmpToDynaBean walks dataUnit, so the array has to be filled with one placeholder per
		// unit announced in the head before the units are parsed and read.
		dataUnit = new SgmpFragInquireDataUnit[ sgmpHead.getUnitNumber() ];
		for (int i=0; i < dataUnit.length; i++)
			dataUnit[i] = new SgmpFragInquireDataUnit();					
	}
	

	
	// inquire Response packet
	public TransferData sgmpToDynaBean(InfoItem info)
	{
		log.info("Creating object "+info.infoName+" for "+sgmpHead.getSgid());
		this.initInfoBase(info);
		
		Collection coll = new Vector();

		int fid = info.functionId;
		// Opcode 0x3 marks the response as a get; the flag is passed on in the resulting DynaData.
		boolean isGet = sgmpHead.getOpCode() == 0x3;
		DynaBean dB = infoBase.base.getInstance(); 
		DynaBean sb = null;
		short index = 0;
		for(int i=0; i < dataUnit.length; i++)
		{			
			// Each fragment unit reports how many inquire units it carries, and the array is sized
			// to that count before they are unpacked.
			SgmpInquireDataUnit[] dataUnits = new SgmpInquireDataUnit[((SgmpFragInquireDataUnit)dataUnit[i]).getNumber() ];
			dataUnits = ((SgmpFragInquireDataUnit)dataUnit[i]).getInquireDataUnits(dataUnits);
			
			SgmpV2FragSubPacket p = new SgmpV2FragSubPacket(sgmpHead, sgmpExHead, dataUnits);
			p.setInfoBase(infoBase);
			// Each fragment unit becomes one row bean, decoded by a sub-packet that shares this
			// packet's heads; for example, three fragment units give a collection of three beans.
			sb = ((DynaData) p.sgmpToDynaBean(info).getSingleObj()).dynaBean;

			coll.add(sb);
		}

		String co = infoBase.base.getCollectionName();
		// Without a collection property there is nowhere to store the rows, so the decoded rows
		// are discarded and null is returned.
		if (co==null) return null;
		
		dB.set(co, coll);
		
		DynaData dG = new DynaData(sgmpHead.getSgid(), agentIP, sgmpHead.getSgType(), isGet, fid, dB, sgmpExHead.getSessionID());	
		return new TransferData((byte) 1, dG);
	}

}
