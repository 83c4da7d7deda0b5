package com.telvetor.vantage.comserver.commons.com.comdata;

import java.io.Serializable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

/**
 * The encryption of one device. Mode 0 is clear text, mode 1 DES and mode 2 triple DES, both in
 * ECB with PKCS5 padding. The key text is fitted to the algorithm's key length (cut, or filled with
 * zero bytes) by FixKey, which builds the encryption and decryption ciphers.
 */
public class CipherElement implements Serializable
{
	private static Logger log = Logger.getLogger(CipherElement.class);

	/**
	 * Indexed by crypto_mode; the key lengths are in bytes.
	 */
	private static final String[] ALGORITHM = {null, "DES", "DESede"};
	private static final int[] KEY_LENGTH = {0, 8, 24};

	public int crypto_mode;
	private String key;
	/**
	 * The ciphers are not serialized. After deserialization they are null until FixKey runs again,
	 * which the null check allows.
	 */
	public transient Cipher encryption;
	public transient Cipher decryption;

	public CipherElement(int crypto_mode, String key)
	{
		this.crypto_mode = crypto_mode;
		this.key = key;
		FixKey();
	}

	public String getKey()
	{
		return key;
	}

	/**
	 * Builds the ciphers for the mode from the key, once.
	 */
	public synchronized void FixKey()
	{
		// Mode 0 and out-of-range modes leave both ciphers null, and once they are built they are
		// never rebuilt.
		if (crypto_mode <= 0 || crypto_mode >= ALGORITHM.length || encryption != null)
			return;
		try
		{
			byte[] raw = new byte[KEY_LENGTH[crypto_mode]];
			// ISO-8859-1 gives one byte per char. Example: "abcdefghij" in mode 1 is cut to its
			// first 8 bytes.
			byte[] k = (key == null ? "" : key).getBytes("ISO-8859-1");
			System.arraycopy(k, 0, raw, 0, Math.min(k.length, raw.length));
			SecretKeySpec spec = new SecretKeySpec(raw, ALGORITHM[crypto_mode]);
			String transformation = ALGORITHM[crypto_mode] + "/ECB/PKCS5Padding";
			Cipher enc = Cipher.getInstance(transformation);
			enc.init(Cipher.ENCRYPT_MODE, spec);
			Cipher dec = Cipher.getInstance(transformation);
			dec.init(Cipher.DECRYPT_MODE, spec);
			// They are assigned only after both inits succeed, so a failure leaves both null and a
			// later call retries.
			encryption = enc;
			decryption = dec;
		}
		catch (Exception e)
		{
			// The error is only logged; callers then find null ciphers.
			log.error("Error in building the cipher of mode " + crypto_mode, e);
		}
	}

	/**
	 * Both protocol versions use the same key form.
	 */
	public void FixKey(byte version)
	{
		FixKey();
	}
}
