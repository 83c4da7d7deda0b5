/*
 * Converts static DHCP rules between the bean's "staticDhcpRules" collection and one 22-byte unit
 * per rule (unit type 2, item 0x27). Each unit holds a 0-based rule number in byte 0, the MAC
 * address in bytes 2 to 7 and the IPv4 address in bytes 18 to 21. setAgentType must run first,
 * because it sets nUnit to the device's DHCP rule capacity.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.info.DhcpRule;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

public class LanDHCP364Spec extends SpecialHandlerBase {

	public LanDHCP364Spec(){
		init();
	}

	public void setAgentType(short type) {
		nUnit  = SgmpDeviceParam.getDHCPNumber(type);
	}

	public SgmpInquireDataUnit[] creatDataArray(DynaBean dynabean, byte mode){
		inquire = new SgmpInquireDataUnit[nUnit];

		// InquireDataUnit for init connection
		if(mode == 1){
			// Default request: one unit per slot, each carrying only its slot number.
			for (int i=0; i< nUnit ;i++) {
				inquire[i] = new SgmpInquireDataUnit(unitType, itemType[0], dataType[0], dataLength[0]);
				inquire[i]._data[0] = (byte)i;
			}

			return inquire;
		}
		// default end
		Object[] objs = ((Collection)dynabean.get("staticDhcpRules")).toArray();
		// Rules past nUnit are ignored; with 10 slots and 3 rules, slots 3 to 9 stay null.
		for(short i=0;i < (objs.length>nUnit?nUnit:objs.length);i++){
			DynaBean dn = (DynaBean)objs[i];
			inquire[i] = new SgmpInquireDataUnit(unitType, itemType[0], dataType[0], dataLength[0]);
			inquire[i]._data[0] = (byte)i;

			// "macAddress"
			Object ob = dn.get("macAddress");
			if(ob!=null){
				byte[] in = new byte[6];
				System.arraycopy(MACConvert.string2MAC((String)ob), 0, in, 0, 6);
				System.arraycopy(in, 0, inquire[i]._data, 2, 6);
			}

			// "ipAddress"
			ob = dn.get("ipAddress");
			if(ob!=null){
				try{
					byte[] in = InetAddress.getByName((String)ob).getAddress();
					// An address that does not resolve leaves bytes 18 to 21 as created.
					System.arraycopy(in, 0, inquire[i]._data, 18, 4);
				}
				catch(UnknownHostException e){}
			}
		}

		return inquire;
	}



	public void init() {
		unitType 	 = 2;
		itemType 	 = new short[]{0x27};
		dataType 	 = new short[]{5};
		dataLength   = new short[]{22};
	}


	public void creatDynaBean(DynaBean dynabean, SgmpInquireDataUnit[] inquire) {
		Collection collection = new Vector();

		// Null units are skipped, and the rule number in byte 0 is not read back.
		for(int i=0;i<inquire.length;i++) {
			if (inquire[i] != null){
				DynaBean dn = new DhcpRule().getInstance();

				// ipAddress (String)
				byte[] temp = new byte[4];
				System.arraycopy(inquire[i]._data, 18, temp, 0, 4);
				try{
					dn.set("ipAddress", (IntNum.inet_address(temp)).getHostAddress());
				} catch (UnknownHostException e) {}

				// macAddress (String)
				temp = new byte[6];
				System.arraycopy(inquire[i]._data, 2, temp, 0, 6);
				dn.set("macAddress", MACConvert.MAC2String(temp, true));

				collection.add(dn);
			}
		}
		dynabean.set("staticDhcpRules",collection);
	}
}
