/*
 * Encrypts two packets with one CipherElement. Two threads then decrypt their own packet 5000
 * times each at the same time, so any cipher state shared between calls would show as a wrong
 * result. A failure on a worker is stored and rethrown after both joins, since an assertion thrown
 * on that thread would not fail the test.
 */
package com.telvetor.vantage.comserver.sgmp.encryption;

import static org.junit.Assert.assertArrayEquals;

import com.telvetor.vantage.comserver.commons.com.comdata.CipherElement;

import org.junit.Test;

/**
 * The packets of one triple-DES device, decrypted on the decode pool's threads at once.
 */
public class ContentTranslaterTest {

	@Test
	public void twoThreadsDecryptPacketsOfOneTripleDesDevice() throws Exception {
		final CipherElement ci = new CipherElement(2, "secret-key");
		final byte[][] plain = new byte[2][];
		final byte[][] sealed = new byte[2][];
		for (int t = 0; t < 2; t++) {
			// Packets of 56 and 69 bytes: one a multiple of the 8-byte DES block, the other not.
			plain[t] = new byte[16 + 40 + t * 13];
			for (int i = 0; i < plain[t].length; i++) {
				plain[t][i] = (byte) (i * (t + 3));
			}
			sealed[t] = ContentTranslater.encrypt(ci, plain[t]);
		}
		final Throwable[] failed = new Throwable[1];
		Thread[] threads = new Thread[2];
		for (int t = 0; t < 2; t++) {
			final int n = t;
			threads[t] = new Thread() {
				public void run() {
					try {
						for (int i = 0; i < 5000; i++) {
							assertArrayEquals(plain[n], ContentTranslater.decrptData(ci, sealed[n]));
						}
					} catch (Throwable e) {
						failed[0] = e;
					}
				}
			};
			threads[t].start();
		}
		for (int t = 0; t < 2; t++) {
			threads[t].join();
		}
		if (failed[0] != null) {
			throw new AssertionError(failed[0]);
		}
	}
}
