package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;

import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

/**
 * <pre>
 *
 *  Queries the IKE, IPsec and manual key tables.
 * 	(+) - type = 0x0018
 *  (+) - item types: 0x1E - IKE table, 0x5A - IPsec table, 0x82 - manual key table
 *  (+) - each answer holds a 2 byte entry count followed by one bit per entry
 *
 * </pre>
 *
 */

public class VPN11QuerySpec extends SpecialHandlerBase {

	/**
	 * please refer to superclass constructor.
	 *
	 *
	 */
	public VPN11QuerySpec() {
		super();
		// init your array and variables here.
		init();
	}

	/**
	 * {@inheritDoc}
	 */
	public SgmpInquireDataUnit[] creatDataArray(DynaBean dynaBean, byte type) {
		// You need to customize the array creating method here
		// according to your requirement.
		
		// method CreateArray() does the initialization.
		if (type == 1){
			// Query only: exactly three units, one per table, each asking for 128 bytes.
			this.inquire = new SgmpInquireDataUnit[3];
			CreateArray(type);
			// case: query
			this.inquire[0] = new SgmpInquireDataUnit((short)0x0018, (short)0x001e, (short)0x05, (short)128);
			this.inquire[1] = new SgmpInquireDataUnit((short)0x0018, (short)0x005a, (short)0x05, (short)128);
			this.inquire[2] = new SgmpInquireDataUnit((short)0x0018, (short)0x0082, (short)0x05, (short)128);
			
			return this.inquire;
		} 
		// Setting is not supported; callers get null for any other type.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public void init() {
		// Here to set your item types, data types....
		this.nUnit = 3;																			// we have only three items
        this.unitType = 0x0018;
        this.itemType = new short[]{0x1E, 0x5A, 0x82};
        this.dataType = new short[]{0x01, 0x01, 0x01};
        this.dataLength = new short[]{0x01, 1, 1};
	}

	/**
	 * Stores the table bitmaps as "ikeTable", "ipsecTable" and "manualKeyTable".
	 */
	public  void creatDynaBean(DynaBean dynaBean, SgmpInquireDataUnit[] aUnits) {

		byte[] tableBytes = null;
		int nLen = 0;
		for (int i = 0; i < aUnits.length; i ++) {
			Vector tableBits = null;
			// entry count
			tableBytes = aUnits[i].getData(2,0);
			// The first two bytes carry the entry count, e.g. 20 entries need (20+7)/8 = 3 bitmap
			// bytes.
			nLen = IntNum.get_short_16(tableBytes[0] , tableBytes[1]);
			// number of bytes holding one bit per entry
			if (nLen > 0)
				nLen = (nLen + 7)/8;	
			// no more bitmap bytes than the unit carries after the count
			if (nLen > aUnits[i]._data.length - 2)
				nLen = aUnits[i]._data.length - 2;
			
			// bitmap bytes
			if (nLen > 0) {
			  // The bitmap starts right after the two-byte count.
			  tableBytes = aUnits[i].getData(nLen, 2);
			  tableBits = new Vector();
			  for (int j = 0; j < nLen; j ++) {
			    tableBits.add(new Byte(tableBytes[j]));
			  }
			}
			
            // A table with no entries stores null rather than an empty Vector.
            if (aUnits[i].getItemType() == (short) 0x1e) {
                dynaBean.set("ikeTable", tableBits);
            } 
            else if (aUnits[i].getItemType() == (short) 0x5a) {
           	    dynaBean.set("ipsecTable", tableBits);
			}
            else if (aUnits[i].getItemType() == (short) 0x82) {
          	    dynaBean.set("manualKeyTable", tableBits);
       		}
		}	
	}
}
