/*
 * Validates a raw received SGMP datagram and turns it into a typed packet. identify decodes the
 * head at offset 0, rejects a wrong direction, and lets SgmpPacketFactory pick the packet class.
 * It then decrypts through the SUT container's cipher when that class needs it, decodes the
 * extended head at offset 16, and checks the checksum for classes without decryption. setSUT must
 * come before identify for packets that reach decryption. getPacket and getCipher give useful
 * results only after identify succeeds.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;
import com.telvetor.vantage.comserver.sgmp.SUT.SUTContainer;
import com.telvetor.vantage.comserver.sgmp.encryption.ContentTranslater;

import org.apache.log4j.Logger;

public class SgmpUnidentifidPacket {
	
	private static Logger log = Logger.getLogger(SgmpUnidentifidPacket.class);
	
	private static final int UNIT_LENGTH = 10;
	private static final int HEADERS_LEN = 32;
	private static final int USEFUL_LEN  = 1368;

	private SgmpHead sgmpHead;
	private SgmpExHead sgmpExHead;
	private ComData cd;
	private CipherElement cipher;
	private CipherElement NONE_CIPHER = new CipherElement(0, null);
	private SUTContainer sutContainer;
	private SgmpPacketBase packet;

	public SgmpUnidentifidPacket(ComData cd) {
		this.cd = cd;
	}

	public void setSUT(SUTContainer sutContainer) {
		this.sutContainer = sutContainer;
	}

	public boolean identify() {
		// At least 32 bytes are needed to hold the head and the extended head.
		if(cd.data.length < HEADERS_LEN) {
			log.error("Received packet has a wrong data length: " + cd.data.length);
			return false;
		}
		sgmpHead = new SgmpHead();
		sgmpHead.sgmpDataToHost(cd.data);
		if(sgmpHead.getDirectionInfo() != 1) {
			log.error("Error: Wrong SGMP data direction. " + cd.IP.toString() + ":" + cd.port);
			return false;
		}
		packet = SgmpPacketFactory.getPacket(sgmpHead);
		if(packet == null) {
			log.error("null");
			return false;
		}
		// Decryption runs before initExHead because it can replace cd.data, and the extended head
		// is then read from the replaced buffer.
		if(packet.need_decryption && !Decrypt()) {
			return false;
		}
		initExHead();
		log.debug("Identifying packet from " + cd.IP.toString() + ":" + cd.port + " with length " + cd.data.length);
		// The checksum is verified only for classes that skip decryption; decrypted packets are
		// accepted here without it.
		if(!packet.need_decryption) {
			return checkSumCompute(cd.len);
		}
		return true;
	}

	public SgmpPacketBase getPacket() {
		if(packet != null) {
			// The extended head must be handed to the packet before createMessage fills it from
			// the data.
			packet.setExHead(getExHead());
			packet.createMessage(cd.data);
		}
		return packet;
	}

	public SgmpHead getHead() {
		return sgmpHead;
	}

	public SgmpExHead getExHead() {
		return sgmpExHead;
	}

	public boolean Decrypt() {
		if(sgmpHead.getEncrptMode() == 0) {
			return true;
		}
		// Encrypt mode 0 or sgid 0 skips decryption and leaves cipher null, so getCipher then
		// returns NONE_CIPHER.
		if(sgmpHead.getSgid() == 0L) {
			return true;
		}
		cipher = sutContainer.getCipher(sgmpHead.getSgid());
		if(cipher == null) {
			log.error("No cipher for " + sgmpHead.getSgid());
			return false;
		}
		// The key is adjusted for the packet's major version before its mode is compared with the
		// head's.
		cipher.FixKey(sgmpHead.getMajorVersion());
		if(cipher.crypto_mode != sgmpHead.getEncrptMode()) {
			log.error("Cipher encryption mode is " + cipher.crypto_mode + ", not match, " + sgmpHead.getSgid());
			return false;
		}
		cd.data = ContentTranslater.decrptData(cipher, cd.data);
		if(cd.data == null) {
			log.error("Error! Decryption failed for " + sgmpHead.getSgid());
			return false;
		}
		// cd.len follows the decrypted length, so later length-based steps use the new size.
		cd.len = cd.data.length;
		return true;
	}

	public void initExHead() {
		sgmpExHead = new SgmpExHead();
		sgmpExHead.sgmpDataToHost(cd.data,16);
	}

	public boolean checkSumCompute(int len) {
		if(sgmpHead.getMajorVersion() < 2) {
			return true;
		}
		IdentifyInfo identifyinfo = new IdentifyInfo();
		// Sums the payload after the 32 header bytes, then 7 bytes from offset 13; e.g. len 100
		// covers bytes 32 to 99 and then 13 to 19. Major versions below 2 are accepted without
		// this check.
		identifyinfo.Update(cd.data, HEADERS_LEN, len - HEADERS_LEN);
		identifyinfo.Update(cd.data, 13, 7);
		if(identifyinfo.getCheckSum() != sgmpExHead.getCheckSum()) {
			log.error("CheckSum checking failed for " + sgmpHead.getSgid());
			return false;
		}
		return true;
	}

	public CipherElement getCipher() {
		if(cipher == null) {
			return NONE_CIPHER;
		}
        return cipher;
	}
}
