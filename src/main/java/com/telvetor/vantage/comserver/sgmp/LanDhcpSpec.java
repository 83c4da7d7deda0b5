/*
 * Converts static DHCP rules to and from three units per rule: the rule number as a byte (item
 * 29), the MAC address as 8-byte binary (item 30) and the IP address as a 4-byte string (item 31).
 * number holds the device's rule capacity, so setAgentType must run before creatDataArray.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.info.DhcpRule;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

public class LanDhcpSpec extends SpecialHandlerBase {
	private short  number;

	public LanDhcpSpec(){
		init();
	}

	public void setAgentType(short type) {
		number = SgmpDeviceParam.getDHCPNumber(type);
		// Three units per rule: a capacity of 8 gives 24 units, and rule 2 fills units 6, 7 and 8.
		nUnit  = dataType.length*number;
	}

	public SgmpInquireDataUnit[] creatDataArray(DynaBean dynabean, byte mode){
		inquire = new SgmpInquireDataUnit[nUnit];
		CreateArray(mode);

		// InquireDataUnit for init connection
		if(mode == 1)
			return inquire;
		// default end

		Object[] objs = ((Collection)dynabean.get("staticDhcpRules")).toArray();
		int i = 0;
		for(short x=0;x < (objs.length>number?number:objs.length);x++){
			DynaBean dn = (DynaBean)objs[x];
			inquire[i].setByte((byte)x);

			// "macAddress"
			Object ob = dn.get("macAddress");
			if(ob!=null)
				inquire[i+1].setBinary((String)ob);

			// "ipAddress"
			ob = dn.get("ipAddress");
			if(ob!=null)
				inquire[i+2].setString((String)ob);

			i+=3;
		}

		return inquire;
	}


	public void init() {
		unitType 	 = 2;
		itemType 	 = new short[]{29, 30, 31};
		dataType 	 = new short[]{1	  ,6 ,3};
		dataLength   = new short[]{1  ,8  ,4};
	}


	public void creatDynaBean(DynaBean dynabean, SgmpInquireDataUnit[] inquire) {
		Collection collection = new Vector();

		// Reads every group of three with no null check, so each group yields a bean; the rule
		// number unit is not read back.
		for(int x=0;x<inquire.length;x+=itemType.length){
			DynaBean dn = new DhcpRule().getInstance();

			// ipAddress (String)
			dn.set("ipAddress", inquire[x+2].getString());

			// macAddress (String)
			dn.set("macAddress", inquire[x+1].getBinary());

			collection.add(dn);
		}
		dynabean.set("staticDhcpRules",collection);
	}

}
