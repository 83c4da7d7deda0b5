/*
 * Reassembles one session's firewall ACL data, which arrives split across several packets, into a
 * single byte buffer. initPacketInquireArray must run first: it creates the SgmpFirewallPacket and
 * keys the element by the session ID. Each call to extend takes one packet's data units, reads the
 * fragment header and copies the fragment into the buffer at its offset. It tracks progress in the
 * inherited totalSize and currentSize, and returns true only when the assembled data is complete.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import com.telvetor.vantage.comserver.sgmp.SgmpDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpFirewallFragHead;
import com.telvetor.vantage.comserver.sgmp.SgmpFirewallPacket;
import com.telvetor.vantage.comserver.sgmp.SgmpInquireDataUnit;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketBase;

import org.apache.log4j.Logger;

public class FirewallACLElement extends BufferElementBase
{
	private static Logger log = Logger.getLogger( FirewallACLElement.class );

	public void initPacketInquireArray( SgmpPacketBase ppkt )
	{
		pk = new SgmpFirewallPacket();
		this.initPacket( 1 );
		// The session ID ties later fragments of the same session to this element.
		this.key = ppkt.sgmpExHead.getSessionID();
	}
	public boolean extend( SgmpDataUnit[] src )
	{
		SgmpFirewallFragHead head = null;
		SgmpInquireDataUnit pdu = null;
		byte dir = 0;

		// Every unit is cast to SgmpInquireDataUnit, so any other type throws; if several units
		// carry the same tag, the last one wins.
		for( int i=0; i<src.length; i++ ) {
			if( ((SgmpInquireDataUnit)src[i]).getItemType() == 3 ) { //Tag=03
				pdu = (SgmpInquireDataUnit)src[i];
				head = new SgmpFirewallFragHead();
				// The fragment header is decoded from the start of the tag 3 unit's data; its
				// payload follows after dataUnitLength bytes.
				head.sgmpDataToHost( pdu._data , 0 );
			} else if( ((SgmpInquireDataUnit)src[i]).getItemType() == 2 ) { //Tag=02
				dir = ((SgmpInquireDataUnit)src[i]).getByte();
			}
		}

		if( head == null || pdu == null ) return false;

		// A totalSize of zero marks the first fragment, which fixes the buffer size for the
		// session.
		if( totalSize == 0 ) {
			totalSize = head.getTotalSize();

			if( totalSize < 0 ) {
				log.debug( "Invalid total size "+totalSize+" of session "+key );
				totalSize = 0;
				return false;
			}

			// A declared total of zero means there is no payload, so only the direction is stored
			// and the element counts as complete.
			if( totalSize == 0 ) {
				((SgmpFirewallPacket)pk).setDirection( dir );
				return true;
			}

			pk.dataUnit[0] = new SgmpInquireDataUnit();
			((SgmpInquireDataUnit)pk.dataUnit[0])._data =
				new byte[ totalSize ];
			((SgmpFirewallPacket)pk).setCSSize( head.getCustomSzie() );
		}

		byte[] dest = ((SgmpInquireDataUnit)pk.dataUnit[0])._data;
		long offset = head.getOffset();
		long size = head.getPacketSize();
		long srcStart = head.dataUnitLength;
		// Rejects a fragment whose payload would read past its source, write past the buffer, or
		// push the byte count past the total.
		if( pdu._data == null || dest == null || offset < 0 || size < 0 || srcStart < 0
			|| srcStart + size > pdu._data.length
			|| offset + size > dest.length
			|| (long)currentSize + size > (long)totalSize ) {
			log.debug( "Invalid fragment of session "+key+" offset "+offset+" size "+size );
			return false;
		}

		System.arraycopy( pdu._data , head.dataUnitLength, dest , head.getOffset() ,
						  head.getPacketSize() );
		// Progress sums fragment sizes without recording offsets, so completion means the sizes
		// add up to totalSize. With a total of 100, a fragment of 60 at offset 0 returns false,
		// then one of 40 at offset 60 returns true.
		currentSize += head.getPacketSize();
		if( currentSize == totalSize ) {
			log.debug( "Finish element of session "+key+" to "+currentSize );
			return true;
		} else {
			// Each incomplete fragment moves start_time to one second past the current time.
			this.start_time = System.currentTimeMillis()+1000;
			log.debug( "Extend element of session "+key+" to "+currentSize );
			return false;
		}
	}
}
