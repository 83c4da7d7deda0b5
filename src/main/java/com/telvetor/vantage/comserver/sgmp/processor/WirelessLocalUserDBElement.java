package com.telvetor.vantage.comserver.sgmp.processor;

import com.telvetor.vantage.comserver.sgmp.SgmpDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpInquireDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpOldFlitPacket;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketBase;

import org.apache.log4j.Logger;

/**
 * <p>Title: WirelessLocalUserDBElement </p>
 * <p>Description: This class will be used when the INQUIRE response is splited
 * and is hard to combine not by simply copy the data units, because the dataunit 
 * array has different length from those in other types.</p>
 */
public class WirelessLocalUserDBElement extends BufferElementBase {
	public static final short COUNT = 128;
	private static Logger log = Logger.getLogger(WirelessLocalUserDBElement.class);
	
	public void initPacketInquireArray(SgmpPacketBase spb){
		pk = new SgmpOldFlitPacket();
		// The combined packet always has room for 128 units, filled in blocks of 32, so four
		// blocks complete it.
		initPacket(COUNT);
		totalSize = COUNT;
		// The byte in the first unit is the index of the block's first user (0, 8, 16, 24 as the get
		// numbers the users); a user takes four units, so times 4 is the block's offset.
		combine(spb.dataUnit, ((SgmpInquireDataUnit)spb.dataUnit[0]).getByte() * 4);
		key = spb.sgmpExHead.getSessionID();
	}

	/**
	 * The important info should be kept in each data unit, so it can be regarded as for the
	 * same unit type with the element.
	 * @param dataunit
	 * @return true when all units of the session are combined
	 */
	public boolean extend(SgmpDataUnit[] dataunit){
		combine(dataunit, ((SgmpInquireDataUnit)dataunit[0]).getByte() * 4);
		if (currentSize == totalSize){
			log.debug("Finsish of session "+key+" to "+currentSize);
			return true;
		}
		else {
			// Each incomplete fragment moves the start time 1000 ms ahead, putting off the buffer
			// timeout for this session.
			start_time = System.currentTimeMillis() + 1000;
			log.debug("Extend of session "+key+" to "+currentSize);
			return false;
		}
	}
	
	// Copies 32 data units into the packet at the given offset; units that do not fit are skipped.
	private void combine(SgmpDataUnit[] dataunit, int offset){
		// Blocks that are too short or would run past the 128-unit packet are dropped without
		// counting, so that session never reaches totalSize and is completed only through timeout.
		if (dataunit == null || dataunit.length < 32 || offset < 0 || offset > pk.dataUnit.length - 32) {
			log.debug("Skip data units of session "+key+" at offset "+offset);
			return;
		}
		System.arraycopy(dataunit, 0, pk.dataUnit, offset, 32);
		// Counts blocks rather than distinct offsets, so a repeated block also adds 32.
		currentSize += 32;
	}
}
