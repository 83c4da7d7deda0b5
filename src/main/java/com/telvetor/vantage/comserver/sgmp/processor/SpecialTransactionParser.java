package com.telvetor.vantage.comserver.sgmp.processor;

import com.telvetor.vantage.comserver.commons.com.SgmpFunctionID;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.SgmpDeviceParam;
import com.telvetor.vantage.comserver.sgmp.SgmpPacketBase;
import com.telvetor.vantage.comserver.sgmp.SgmpVPNTunnelInquirePacket;
import com.telvetor.vantage.comserver.sgmp.packetinfo.InfoItem;

import org.apache.log4j.Logger;

/**
 * This class is to resolve those transactions which are special
 * and each of which is made by more than one response message.
 * 
 */
public class SpecialTransactionParser {
	private SgmpFlitBuffer fragBuffer;
	private Logger log = Logger.getLogger(SpecialTransactionParser.class);

	public SpecialTransactionParser(){
		fragBuffer = new SgmpFlitBuffer(); 
	}
	
	public void setTimeoutValue(long value){
		fragBuffer.setTimeoutValue(value);
	}
	
	public void checkTimeout(){
		fragBuffer.checkTimeout();
	}
	
/**
 * Collects the response messages of a special transaction (local user DB,
 * VPN, firewall ACL) in the fragment buffer.
 * Returns the transfer data once the transaction is complete, otherwise null;
 * an unsupported unit type sets the packet flag to INQUIRE_INFO.
 */
public synchronized TransferData specialFragParse(SgmpPacketBase spb, InfoItem info, long sgid){
	// IGNORE marks the packet as handled by this parser; only the unsupported branch at the end
	// changes it, to INQUIRE_INFO.
	spb.flag = SgmpPacketBase.IGNORE;	
	if (spb.getFirstUnitType() == 0x37 && spb.sgmpHead.isResponsGet()){
		int session = spb.sgmpExHead.getSessionID();
		log.debug("Locoal user DB response for " + sgid + " with session " + session);
		// Local user DB fragments are grouped by session ID; the first one only creates and
		// buffers the element and is not checked for completion.
		WirelessLocalUserDBElement ele = (WirelessLocalUserDBElement) fragBuffer.getElement(session);
		if (ele == null){
			ele = new WirelessLocalUserDBElement();
			ele.initElement(spb);
			ele.setInfo(info);
			fragBuffer.addElement(session, ele);
			return null;
		}
		else if (ele.extend(spb.dataUnit)){
			fragBuffer.delElement(session);
			log.debug("Finish Locoal user DB response for " + sgid + " with session " + session);
			return ele.getTransferData();
		}
		return null;		
	}
	else if (spb.getFirstUnitType() == 0x10){
		// Each VPN packet is decoded to a DynaData right away, and the session is taken from that
		// DynaData rather than from the extended header.
		DynaData dd = (DynaData) new SgmpVPNTunnelInquirePacket(spb).sgmpToDynaBean(info).getSingleObj();
		// A set response is answered in one packet and goes straight to the Goalie without
		// buffering.
		if (dd.functionID == SgmpFunctionID.RESPONSE_SET_VPN_IPSEC_TUNNEL){
			log.debug("VPN response set packet for " + dd.sgid + " with session " + dd.sessionID);
			return new TransferData(TransferData.TO_GOALIE, dd);
		}
		else {
			log.debug("VPN response get packet for " + dd.sgid + " with session " + dd.sessionID);
			VPNElement ele = (VPNElement) fragBuffer.getElement(dd.sessionID);
			if (ele == null){
				ele = new VPNElement();
				// The expected entry count depends on the device type in the header.
				ele.initElement(SgmpDeviceParam.getEntryNumber(spb.sgmpHead.getDeviceType()), dd);
				fragBuffer.addElement(dd.sessionID, ele);
				log.debug("Add " + dd.sgid + " with session " + dd.sessionID);
			}
			// Unlike the user DB branch, the first VPN packet is also fed to extend, so a
			// one-packet transaction finishes at once.
			if (ele.extend(dd)){
				log.debug("VPN response get packet for " + dd.sgid + " with session " + dd.sessionID + " is OK.");
				fragBuffer.delElement(dd.sessionID);
				return ele.getTransferData();
			}
			else return null;
		}
	}
	else if (spb.getFirstUnitType() == 0x22 || spb.getFirstUnitType() == 0x23){
		int new_flag = 0;
		int session = spb.sgmpExHead.getSessionID();
		log.debug("Firewall ACL response for " + sgid + " with session " + session );
		FirewallACLElement ele = (FirewallACLElement) fragBuffer.getElement(session);
		if (ele == null){
			ele = new FirewallACLElement();
			ele.initElement(spb);
			ele.setInfo(info);
			// A new element is buffered only if it is still incomplete after its first packet, so
			// a single-packet ACL response never enters the buffer.
			new_flag = 1;
			log.debug("Init firewall element for " + session );
		}
		if (ele.extend(spb.dataUnit)){
			log.debug("Finished combine firewall ACL response for " + sgid + " with session " + session);
			fragBuffer.delElement(session);
			log.debug("Finished convert firewall ACL message " + sgid + " with session " + session);
			return ele.getTransferData();
		}
		else {
			if (new_flag != 0){
				fragBuffer.addElement(session, ele);
			}
			return null;
		}
	}
	spb.flag = SgmpPacketBase.INQUIRE_INFO;
	return null;
}
	
	public synchronized BufferElement fragParse(SgmpPacketBase spb, long sgid){
		int session = spb.sgmpExHead.getSessionID();
		log.debug("Splited packet for " + sgid + " with session " + session);
		// Generic split packets share the session-keyed buffer with the special transactions
		// above; two transaction types using the same session ID would get the wrong element type
		// back from the cast.
		BufferElement ele = (BufferElement) fragBuffer.getElement(session);
		if (ele == null){
			ele = new BufferElement();
			ele.initElement(spb);
			fragBuffer.addElement(session, ele);
		}
		if (ele.extend(spb)){
			fragBuffer.delElement(session);
			log.debug("Finished splited packets for " + sgid + " with session " + session);
			return ele;
		}
		else return null;    
	}
}
