/*
 * Special handler that inquires the list of certificate file names under unit type 80, item 100.
 * It builds a single request unit and decodes the reply into a collection of names stored under
 * "fileNames".
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

/*
 * Inquires the list of certificate file names ("fileNames"); inquire only.
 */
public class VPN11CertificateListSpec extends SpecialHandlerBase {

	public VPN11CertificateListSpec() {
		// The unit layout is set up at construction, so the parallel arrays are ready before any
		// other call.
		init();
	}

	public SgmpInquireDataUnit[] creatDataArray(DynaBean dB, byte flag) {
		// Only flag 1 builds a request; every other flag returns null and leaves inquire
		// untouched.
		if (flag != 1) return null;
		inquire = new SgmpInquireDataUnit[1];
		inquire[0] = new SgmpInquireDataUnit((short) 80, (short) 100, (short) 2, (short)2 );
		return inquire;		
	}

	public void init()
	{
		unitType = 80;
		itemType = new short[] { 100 };
		dataType = new short[] { 5 };
		dataLength = new short[] { 32 };
	}
	
	public void creatDynaBean(DynaBean dB, SgmpInquireDataUnit[] dU)  {
		Collection coll = new Vector();
		// The reply starts with a 2-byte count, followed by one 32-byte record per name, so 3
		// names give len 98 with records at offsets 2, 34 and 66. len is clamped to the data
		// actually received.
		int len = 32 * IntNum.get_short_16(dU[0]._data[0], dU[0]._data[1]) + 2; // first 2byte is length no.
		if (len > dU[0]._data.length) len = dU[0]._data.length;
		// Only complete 32-byte records are read, so a truncated tail is dropped.
		for (int i=2; i + 32 <= len; i +=32) {
			byte[] nameBytes = new byte[32];
			System.arraycopy( dU[0]._data, i, nameBytes, 0, nameBytes.length);
			// The bytes are decoded with the platform default charset.
			String name = new String(nameBytes, 0, nameBytes.length);
			// A name ends at its first NUL character; a record with no NUL keeps all 32
			// characters.
			int end = name.indexOf(0);
			coll.add(end >= 0 ? name.substring( 0, end) : name);
		}
		dB.set("fileNames", coll);
	}

}
