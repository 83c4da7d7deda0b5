package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.info.Vpn11IpsecNatRule;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

/**
 * <pre>
 *
 *  IPsec NAT rule table
 * 	(+) - type = 0x0093
 *  (+) - item type 0x02, data type 5 (structure), 44 bytes per rule
 * ----------------------------------------
 * 	| offset | size | function description					|
 * 	|--------------------------------------------------------|
 *  | 0      | 1    | array index					 		|
 *  | 2      | 1    | active flag							|
 * 	| 4      | 32   | name for rule		       		 		|
 * 	| 36     | 2    | start port								|
 * 	| 38     | 2    | end port								|
 * 	| 40     | 4    | server IP 								|
 * ----------------------------------------
 *
 * </pre>
 *
 */
public class VPN11IpsecNatRulesSpec extends SpecialHandlerBase {

	/**
	 * please refer to superclass constructor.
	 *
	 *
	 */
	public VPN11IpsecNatRulesSpec() {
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

		Object[] natRules = ((Collection) dynaBean.get("natRuleColl")).toArray();
		// initialize the number of the SgmpInquireDataUnit
		nUnit = natRules.length;
		// One unit per rule; an empty collection yields an empty array, and CreateArray sizes each
		// unit from dataLength, 44 bytes.
		this.inquire = new SgmpInquireDataUnit[nUnit];
		// method CreateArray() does the initialization.
		CreateArray(type);

		// if this's for sending, only store a array without content.
		if (type == 1) {
			// case: query
			return this.inquire;
		} else {
			try {
				// The byte counter wraps after 127, so more than 127 rules would loop past the
				// array end.
				for (byte i=0; i<natRules.length; i++) {
					DynaBean value = (DynaBean) natRules[i];

					// idx must be an Integer; the device index is truncated to its low byte.
					inquire[i].setIndex(((Integer)(value.get("idx"))).byteValue());


					// active flag
					Object data = value.get("isActive");
					if (data != null) {
						boolean flag = (Boolean) data;
						// Offset 2 holds the flag, offset 1 and 3 stay zero as padding.
						inquire[i]._data[2] = (flag) ? (byte)1:(byte)0;
					}

					// name
					data = value.get("name");
					if (data != null) {
						// Platform default charset; a name longer than 32 bytes is cut to the field.
						byte[] nameBytes = ((String) data).getBytes();
						System.arraycopy(nameBytes,0,inquire[i]._data,4,nameBytes.length<32?nameBytes.length:32);
					}

					// Server Port - start
					data = value.get("startPort");
					if (data != null) {
						// Ports above 32767 become negative shorts but keep the same two bytes,
						// e.g. 65535 gives 0xFF 0xFF.
						short s = ((Integer)data).shortValue();
						inquire[i]._data[36] = IntNum.getHigh_8(s);
						inquire[i]._data[37] = IntNum.getLow_8(s);
					}

					// Server Port - end
					data = value.get("endPort");
					if (data != null) {
						short s = ((Integer)data).shortValue();
						inquire[i]._data[38] = IntNum.getHigh_8(s);
						inquire[i]._data[39] = IntNum.getLow_8(s);
					}



					// Server IP Address
					data = value.get("serverIp");
					if (data != null) {
						// A host name here triggers a lookup; an IPv6 literal returns 16 bytes, of
						// which only the first 4 are copied.
						byte[] addr = InetAddress.getByName((String)data).getAddress();

						System.arraycopy(addr,0,inquire[i]._data,40,4); // server ip 4 bytes.
					}


				}
			}
			catch(UnknownHostException e) {
				e.printStackTrace();
				// One unresolvable address discards the whole table, not just that rule.
				return null;
			}
		}
		return inquire;
	}

	/**
	 * {@inheritDoc}
	 */
	public void init() {
		// Here to set your item types, data types....
		this.unitType = 0x0093;
		this.itemType = new short[]{0x02};
		this.dataType = new short[]{0x05};
		// 0x2c is 44, the per-rule structure size in the table above.
		this.dataLength = new short[]{0x2c};

	}

	/**
	 * Fills the "natRuleColl" property with the rules read from the units.
	 */
	public  void creatDynaBean(DynaBean dynaBean, SgmpInquireDataUnit[] aUnits) {
		Collection vNatRuleSet = new Vector();
		DynaBean natRuleBean;

		try {
            for (int i= 0; i<aUnits.length; i++) {
        	    // Null slots are skipped, so the collection may hold fewer rules than units.
        	    if (aUnits[i] == null) {
        	    	continue;
        	    }
    			natRuleBean = (new Vpn11IpsecNatRule()).getInstance();

                // data1:idx
                natRuleBean.set("idx", new Integer(aUnits[i]._data[0]));

                // data2:active flag
                natRuleBean.set("isActive", new Boolean((aUnits[i]._data[2] == 1)));

                // data3:name
                byte[] nameBytes = new byte[32];
                System.arraycopy(aUnits[i]._data,4,nameBytes,0,nameBytes.length);
                // Decoded with the platform default charset, matching the encoding used when
                // sending.
                String name = new String(nameBytes,0,nameBytes.length);
                // a name filling all 32 bytes has no terminating zero
                int end = name.indexOf('\0');
                // Without a zero byte the full 32 characters are kept.
                natRuleBean.set("name", end >= 0 ? name.substring(0,end) : name);

                // data4:start port
                natRuleBean.set("startPort",new Integer(IntNum.get_int_32(IntNum.get_short_16(aUnits[i]._data[36],aUnits[i]._data[37]))));


				// data5:end port
				natRuleBean.set("endPort", new Integer(IntNum.get_int_32(IntNum.get_short_16(aUnits[i]._data[38],aUnits[i]._data[39]))));

				// data6:server IP
                natRuleBean.set("serverIp", IntNum.inet_address(
            				IntNum.get_int_32(aUnits[i]._data[40],
                				  	aUnits[i]._data[41],
									aUnits[i]._data[42],
                					aUnits[i]._data[43])).getHostAddress() );
                // A failed address conversion below stops the loop, but rules already added are
                // still stored.
                vNatRuleSet.add(natRuleBean);
            }
		}
		catch(UnknownHostException e) {
			e.printStackTrace();
		}

        // Always set, even as an empty collection when no units arrived.
        dynaBean.set("natRuleColl", vNatRuleSet);
	}
}
