/*
 * Static entry points that log and return null for a null CipherElement, and otherwise build a new
 * CipherComServer per call and delegate to it. They take the element first, the reverse of
 * CipherComServer's argument order.
 */
package com.telvetor.vantage.comserver.sgmp.encryption;

import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;

import org.apache.log4j.Logger;

public class ContentTranslater {
	private static Logger log = Logger.getLogger(ContentTranslater.class);
	public ContentTranslater() {
	}

	public static byte[] decrptData(CipherElement ci, byte packet[])  {
		if(ci == null) {
			log.error("Error in Decryption, null cipher");
			return null;
		} else {
			CipherComServer cipherServer = new CipherComServer();
			return cipherServer.decrypt(packet, ci);
		}
	}

	public static byte[] encrypt(CipherElement ci, byte packet[])  {
		if(ci == null) {
			log.error("Error in Eecryption, null cipher");
			return null;
		} else {
			CipherComServer cipherServer = new CipherComServer();
			return cipherServer.encrypt(packet, ci);
		}
	}
}
