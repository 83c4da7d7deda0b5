/*
 * Encrypts and decrypts SGMP packets with the ciphers held in a CipherElement, keeping the first
 * 16 header bytes in clear and transforming only the rest. Each direction splits the packet, runs
 * doFinal while locking the element, then rebuilds header plus result. Crypto mode 0 returns the
 * packet unchanged, and any caught cipher failure is logged and yields null.
 */
package com.telvetor.vantage.comserver.sgmp.encryption;

import com.sun.crypto.provider.SunJCE;
import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;

import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.apache.log4j.Logger;

public class CipherComServer {
	private static Logger log = Logger.getLogger(CipherComServer.class);
	/**
	 * Bytes at the front of each packet that are copied unchanged; a 100-byte packet leaves an
	 * 84-byte payload for the cipher.
	 */
	public static final short SGMP_HEADER_LENGTH = 16;
	public CipherComServer() {
		// addProvider leaves the provider list unchanged when SunJCE is already installed, so
		// building this class again adds nothing.
		Security.addProvider(new SunJCE());
	}
	
	public byte[] encrypt(byte content[], CipherElement ci) {
		if(ci.crypto_mode == 0)
			return content;
		// Content must hold at least the 16 header bytes; a shorter array makes this size negative
		// and throws here, before the try.
		byte payload[] = new byte[content.length - SGMP_HEADER_LENGTH];
		System.arraycopy(content, SGMP_HEADER_LENGTH, payload, 0, payload.length);
		try {
			// doFinal may return more bytes than it was given because of padding, so the output
			// buffer is sized from the cipher result and not from the input.
			// One device's cipher serves one thread at a time.
			byte encrypted[];
			synchronized(ci) {
				encrypted = ci.encryption.doFinal(payload);
			}
			byte buffer[] = new byte[SGMP_HEADER_LENGTH + encrypted.length];
			System.arraycopy(content, 0, buffer, 0, SGMP_HEADER_LENGTH);
			System.arraycopy(encrypted, 0, buffer, SGMP_HEADER_LENGTH, encrypted.length);
			return buffer;
		} catch(IllegalBlockSizeException ibse) {
			log.error("#ERROR: illegalBlockSize, pleace check you encryption info");
		} catch(BadPaddingException bpe) {
			log.error("#ERROR: badPadding, pleace check you encryption info");
		} catch(Exception e) {
			log.error("#ERROR: normal error, pleace check you encryption info");
		}
		// Reached after any caught failure, so callers get null rather than a partly built packet.
		return null;
	}

	public byte[] decrypt(byte packet[], CipherElement ci) {
		if(ci.crypto_mode == 0)
			return packet;
		byte payload[] = new byte[packet.length - SGMP_HEADER_LENGTH];
		System.arraycopy(packet, SGMP_HEADER_LENGTH, payload, 0, packet.length - SGMP_HEADER_LENGTH);
		try {
			byte result[];
			// Locks the same object as encrypt, so encryption and decryption through one element
			// also run one at a time.
			synchronized(ci) {
				result = ci.decryption.doFinal(payload);
			}
			byte buffer[] = new byte[SGMP_HEADER_LENGTH + result.length];
			System.arraycopy(packet, 0, buffer, 0, SGMP_HEADER_LENGTH);
			System.arraycopy(result, 0, buffer, SGMP_HEADER_LENGTH, result.length);
			return buffer;
		} catch(IllegalBlockSizeException ibse) {
			log.error("#ERROR: illegalBlockSize, pleace check you encryption info");
			return null;
		} catch(BadPaddingException bpe) {
			log.error("#ERROR: badPadding, pleace check you encryption info");
			return null;
		} catch(Exception e) {
			log.error("#ERROR: normal error, pleace check you encryption info");
		}
		return null;
	}

}
