package com.telvetor.vantage.comserver.sgmp.packetinfo;

import com.telvetor.vantage.comserver.commons.com.info.DynaBase;
import com.telvetor.vantage.comserver.sgmp.SpecialHandlerBase;

import org.apache.commons.beanutils.DynaBean;

/**
 * Describes the layout of one packet type. Subclasses fill these fields in init.
 */
public abstract class InfoBase {

    // Total Unit number in this packet
    public int nUnit;
    // Unit Type of this packet
    public short[] unitType;
    // The length of each Unit
    public short[] unitLength;
    // Item ID list of this packet's unit shared
    public short[] itemType;
    // Data Type List Mapping to Item List
    public short[] dataType;
    // Data length List Mapping to Item List
    public short[] dataLength;
    
    public DynaBase base = null;
    
    public SpecialHandlerBase handler;


    /**
     * Runs from this constructor before the subclass field initializers, and subclass constructors
     * call it again. So it must be safe to run twice.
     */
    public abstract void init();

    
    public DynaBean getDynaBean(){
    	return base.getInstance();
    }

    public InfoBase() {
    	init();
    }

    /**
     * Only forwards the agent type when a handler exists. Infos without a handler ignore it.
     */
    public void setDeviceType(short agentType) {
    	if (handler != null)
    		handler.setAgentType(agentType);
    }
    
    public void setAgentType(short agentType) {
    	//override by other class
    }

    /**
     * Treats unitLength as consecutive item counts. With lengths {3,2} and types {A,B}, indexes 0
     * to 2 give A and 3 to 4 give B. Indexes past the end fall back to the last type.
     */
    public short getUnitType(int index) {
        int total = unitType.length;
        if (total == 1)
            return unitType[0];

        int sum = 0;
        for (int i = 0; i < total; i++) {
            sum += unitLength[i];
            if (index < sum) {
                return unitType[i];
            }
        }
        return unitType[total - 1];
    }

    /**
     * Narrowed to a byte, so a value like 128 comes out as -128.
     */
    public byte getUnitNumber() {
        return (byte) nUnit;
    }
    
    public short getFragUnitType() {
		return 0;
	}
}
