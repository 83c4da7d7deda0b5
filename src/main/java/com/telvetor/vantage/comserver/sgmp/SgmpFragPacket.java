/*
 * Builds outgoing SGMP packets, splits a payload that is too large into numbered fragments, and
 * parses a received fragment. create collects the common and special inquire units and sums their
 * lengths. It then either sends one packet or calls SplitPacket, which serializes all data units
 * into one buffer and cuts it into PK_SIZE pieces. Each fragment carries the SGMP head, the
 * extended head and a SgmpFragHead with session id, packet number, offset and total size.
 * createMessage reads the headers and keeps the fragment payload in buf, which the getters
 * describe through fragHead.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;
import com.telvetor.vantage.comserver.sgmp.processor.TransferData;

import java.net.InetAddress;

import org.apache.log4j.Logger;

public class SgmpFragPacket extends SgmpPacketBase{
	private static Logger log = Logger.getLogger( com.telvetor.vantage.comserver.sgmp.SgmpFragPacket.class );
	public SgmpFragHead fragHead;

	/**
	 * Bytes reserved in each fragment for all headers ahead of the payload; each fragment buffer
	 * is this plus its payload size.
	 */
	public static final int HEAD_SIZE = 42 + 10;

	/** Maximum payload size of a fragment */
	public static final int PK_SIZE = 972;

	public byte[] buf;

	public SgmpFragPacket( SgmpHead head ) {
		super(head);
	}
	public SgmpFragPacket(){}

	public short createMessage(byte[] buf)
	{
		flag = SPLIT_INFO;
		int count = initHeaders(buf);
		fragHead = new SgmpFragHead();
		count += fragHead.sgmpDataToHost(buf, count);
		int packetSize = fragHead.getPacketSize();
		// Rejects a fragment whose declared payload would run past the end of the received bytes,
		// returning 0 and leaving buf as it was.
		if (packetSize < 0 || count < 0 || count > buf.length || packetSize > buf.length - count)
		{
			log.error("Error: Invalid data length.");
			return 0;
		}
		this.buf = new byte[packetSize];
		System.arraycopy(buf, count, this.buf, 0, this.buf.length);
		return (short)this.fragHead.getPacketSize();
	}

	public byte[] getBuffer()
		{
			return this.buf;
		}

	public int getTotalSize()
		{
			return this.fragHead.getTotalSize();
		}

	public int getCurrentSize()
		{
			return this.fragHead.getPacketSize();
		}

	public int getOffset()
		{
			return this.fragHead.getOffset();
		}

	public int getRandom()
	{
		return this.fragHead.getRandom();
	}
	
	public TransferData create(InfoItem pxinfo, DynaData cmd)
		{
			// Returns null when the info base cannot be set up, so no packet is built.
			if (!initInfoBase(pxinfo))
				return null;

			// to retrieve the device type
			short dType = IntNum.getLow_16(cmd.sgType);
			infoBase.setDeviceType(dType);

			/** build common struct for sgmp packet */
			short cunit=createCommonDataUnit(cmd , pxinfo.flag);
			// Null units are skipped, and the total decides below whether the payload is split.
			int dataLen = 0;
			for (int i = 0; i < cunit; i++) {
				if (commonInquireData[i] == null) continue;
				dataLen+=commonInquireData[i].getLength();
			}
			short sunit=0;
			/** build special struct for sgmp packet, if need */
			if (infoBase.handler != null)
			{
				sunit=createSpecialDataUnit(cmd , pxinfo.flag);
				for (int i = 0; i < sunit; i++){
					if (specialInquireData[i] == null) continue;
					dataLen+=specialInquireData[i].getLength();
				}
			}

			/** init head of sgmp packet */
			initHead(cmd, (byte)combineDataArray(cunit, sunit), (byte) 12, (byte) 1);
			int nType=pxinfo.flag==1?9:10;

			/** judge the size of SGMP packet */
			if (dataLen < 1368)
			{
				// A small payload goes out as one packet with the operation type in the SGMP head;
				// a larger one carries it in each fragment head instead.
				sgmpHead.setOperationType((byte)nType);
				return new TransferData((byte) 0, createComData(cmd.agentIP));
			}
			else
				return SplitPacket(dataLen, cmd.agentIP,(byte)nType, (byte) 1);
		}

	public TransferData SplitPacket(int dataLen, InetAddress remoteHost,  byte nType, byte pktNum)
	{
		int offset = 0;		
		byte[] data = new byte[dataLen];
		log.debug("Total size is " + dataLen);

		// With pktNum above 1, each non-null data unit is serialized as a SgmpFragInquireDataUnit;
		// create passes 1, so the plain serializer is used.
		if (pktNum >1)
			for (int i = 0; i < dataUnit.length; i++) {
				if (dataUnit[i] == null) continue;
				offset += ((SgmpFragInquireDataUnit)dataUnit[i]).sgmpDataToNet(data, offset);
			}
		else
			for (int i = 0; i < dataUnit.length; i++) {
				if (dataUnit[i] == null) continue;
				offset += dataUnit[i].sgmpDataToNet(data, offset);
			}
		// Ceiling division: 2000 bytes give 2 full pieces plus a 56-byte remainder, so 3 fragments
		// of 972, 972 and 56 bytes at offsets 0, 972 and 1944; 1944 bytes give exactly 2.
		int count = dataLen/PK_SIZE;
		int size = dataLen - count * PK_SIZE;
		if (size > 0)
			count ++;
		log.debug("Packet number is " + count + " and unit number is "
		+ this.sgmpHead.getUnitNumber() + " for " + sgmpExHead.getSessionID());	
	    ComData[] dts = new ComData[count];
	    int offset2 = 0;
	    for (short i = 0; i < count; i++)
	    {
	    	short pkSize = PK_SIZE;
	    	if (i == (count - 1) && size > 0)
	    		pkSize = (short) size;

		    byte[] tbuf = new byte[pkSize + HEAD_SIZE]; 
			// The same SGMP and extended heads are written into every fragment; only the fragment
			// head and the payload differ.
			sgmpHead.sgmpDataToNet(tbuf);
			// extended head follows the SGMP head
			int toffset = 16;
			toffset+=sgmpExHead.sgmpDataToNet(tbuf, toffset);

		    SgmpFragHead frag = new SgmpFragHead();
		    // Ties all fragments of this message to the same session id.
		    frag.setRandom(sgmpExHead.getSessionID());
		    log.debug("Pksize is " + pkSize + " and offset is " + offset2 + " for packet "
		    		+ i+ " for " + sgmpExHead.getSessionID());	    
		    frag.setPacketSize(pkSize);
		    frag.setPacketNo(i);
		    frag.setOffset(offset2);
		    frag.setTotalSize(dataLen);
		    frag.setOpType(nType);
		    toffset+=frag.sgmpDataToNet(tbuf, toffset);		    
		    System.arraycopy(data, offset2, tbuf, toffset, pkSize);
		    // The checksum is computed after the payload is in place, over all pkSize plus
		    // HEAD_SIZE bytes.
		    checkSum(pkSize + HEAD_SIZE,tbuf);
		    offset2 += pkSize;
		    dts[i] = new ComData(tbuf, (short)tbuf.length, remoteHost);
	    }
	    return new TransferData((byte) 0, dts);
	}
}
