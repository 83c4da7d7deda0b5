/*
 * Describes a one-unit packet of type 0x86 carrying item 0x7 with data type 0x3, four bytes long.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

public class KeepAlive extends InfoBase {
	
    public void init() {
    	nUnit = 1;
 		unitType = new short[] {0x86};
 		itemType = new short[] {0x7};
 		dataType = new short[] {0x3};
 		dataLength = new short[] {0x4};
    }
	
    public KeepAlive(){
    	init();
    }
}
