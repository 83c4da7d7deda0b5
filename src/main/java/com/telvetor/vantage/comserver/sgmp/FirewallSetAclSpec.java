/*
 * Builds a three-unit request that carries format version 2 and the bean's "direction" byte, which
 * must be a Byte. The third 1024-byte binary unit is left as CreateArray makes it, and decoding
 * back into a bean does nothing.
 */
package com.telvetor.vantage.comserver.sgmp;

import org.apache.commons.beanutils.DynaBean;

public class FirewallSetAclSpec extends SpecialHandlerBase {

	public static final short DATA_LEN = 1024;
	public static final short VERSION = 2;

	public FirewallSetAclSpec(){
		init();
	}

	public SgmpInquireDataUnit[] creatDataArray(DynaBean dynabean, byte mode) {
		inquire = new SgmpInquireDataUnit[nUnit];
		CreateArray();

		inquire[0].setInt(VERSION);
		byte b = ((Byte)dynabean.get("direction")).byteValue();
		inquire[1].setByte(b);

		return  inquire;

	}

	public void init() {
		nUnit 		=  3;
		unitType 	= 34;
		itemType 	= new short[]{1, 2, 3};
		dataType 	= new short[]{2, 1, 6};								//int 2, byte 1; byte 6
		dataLength 	= new short[]{2, 1, DATA_LEN};
	}

	public void setAgentType(short type) {
		switch(type){
			// Agent type 9045 uses unit type 35; all other types keep 34.
			case 9045:
				unitType = 35;
				break;

		}
	}

	public void creatDynaBean(DynaBean dynabean, SgmpInquireDataUnit inquire[]){
	}
}
