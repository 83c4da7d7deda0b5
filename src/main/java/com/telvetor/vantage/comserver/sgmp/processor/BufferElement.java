/*
 * Reassembles one fragmented SGMP packet into a byte buffer sized from the fragment header.
 * initPacketInquireArray must run first to pick the packet type and allocate the buffer. extend
 * then copies each fragment in at its offset until the byte count reaches the total, and at that
 * point decodes the first unit so getFirstUnitType and getFirstUnitItem can be read.
 * getTransferData decodes the whole buffer into the packet's units.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import com.telvetor.vantage.comserver.sgmp.SgmpDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpFragInquireDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpFragPacket;
import com.telvetor.vantage.comserver.sgmp.SgmpInquireDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpInquirePacket;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketBase;
import com.telvetor.vantage.comserver.sgmp.SgmpV2FragPacket;

import org.apache.log4j.Logger;

public class BufferElement extends BufferElementBase {

  private static Logger log =  Logger.getLogger (BufferElement.class);
  
  private byte[] buffer;
  
  private SgmpDataUnit inquire;
  
  private byte version;
  
  // The fragments are V2 fragment packets (op 13) of a V2 device; otherwise units
  private boolean v2Fragments;
  
  public void initPacketInquireArray (SgmpPacketBase pack) {

  	version = pack.sgmpHead.getMajorVersion ();
  	v2Fragments = version>1 && pack instanceof SgmpV2FragPacket;
	  if(v2Fragments)
		  pk = new SgmpV2FragPacket();
	  else  		
		  pk = new SgmpInquirePacket ();

		pk.sgmpExHead = pack.sgmpExHead;
		pk.sgmpHead = pack.sgmpHead;
		// pk shares the incoming header object, so setting the operation type here also changes it
		// on pack.
		pk.sgmpHead.setOperationType(((SgmpFragPacket) pack).fragHead.getOpType() );

		totalSize = ((SgmpFragPacket) pack).getTotalSize ();
		buffer = new byte[totalSize];

    log.debug("Init element for "+this.pk.sgmpHead.getSgid()+" of session "+this.pk.sgmpExHead.getSessionID()+" with buffer "+this.totalSize);
	}




  /**
   * Ignores its argument and only reports whether every byte has arrived.
   */
  public boolean extend (SgmpDataUnit[] pack) {
    if (currentSize == totalSize)
      return true;
    return false;
  }


  public boolean extend (SgmpPacketBase pack) {
  	
  	int size = ((SgmpFragPacket) pack).getCurrentSize ();
  	int offset = ((SgmpFragPacket) pack).getOffset ();

  	// Rejects a fragment before init, one with negative values, one that would run past the
  	// buffer, or one larger than the bytes still missing. For example, with total 100, current 60
  	// and size 50, the fragment is dropped since 50 > 40. Completion is judged by summed sizes,
  	// not by which offsets were filled.
  	if (buffer == null || size < 0 || offset < 0 || size > buffer.length
  	    || offset > buffer.length - size || size > totalSize - currentSize) {
  	  log.debug("Drop fragment with offset "+offset+" and size "+size+" for buffer "+this.totalSize);
  	  return false;
  	}

		System.arraycopy (	((SgmpFragPacket) pack).getBuffer (), 
			      					0, 
			      					buffer, 
			      					offset,
			      					size	);
  	
  	currentSize += size;
  	
  	if (currentSize == totalSize) {

  		if(v2Fragments)
  			inquire = new SgmpFragInquireDataUnit ();
  		else
        inquire = new SgmpInquireDataUnit ();
        
      inquire.sgmpDataToHost (buffer); 
      log.debug("Finish element for "+this.pk.sgmpHead.getSgid()+" of session "+this.pk.sgmpExHead.getSessionID()+" to "+this.currentSize);
      return true;
    }
    
    // Each partial fragment moves start_time one second past now.
    start_time = System.currentTimeMillis () + 1000;  
    log.debug("Extend element for "+this.pk.sgmpHead.getSgid()+" of session "+this.pk.sgmpExHead.getSessionID()+" to "+this.currentSize);

    return false;
  }


  public TransferData getTransferData () {
    pk.initDataUnitArray ();
    int count = 0;
    // Each unit decodes from offset count and returns the bytes it used, so units are read back to
    // back.
    for (int i = 0; i<pk.dataUnit.length; i++ ) {
      count += pk.dataUnit[i].sgmpDataToHost (buffer, count);
    }

    return pk.sgmpToDynaBean (info);
  }

  /**
   * inquire is set only once extend reports completion; before that this call throws
   * NullPointerException.
   */
  public short getFirstUnitType () {
  	if(v2Fragments) 
  		return ((SgmpFragInquireDataUnit)inquire).getUnitType ();
  	else
  		return ((SgmpInquireDataUnit)inquire).getUnitType ();
  	
  }




  public short getFirstUnitItem () {
  	if(v2Fragments)
  		return ((SgmpFragInquireDataUnit)inquire).getItemType ();
  	else
  		return ((SgmpInquireDataUnit)inquire).getItemType ();
  	
  }


  public int getKey () {
    return pk.sgmpExHead.getSessionID ();
  }

}
