package com.telvetor.vantage.comserver.sgmp;

/**
 * <p>Title: SgmpRegAgentIPUnit</p>
 * A unit of the register response: flag at 0, length at 2; the device's own address as the comserver sees it, an int at 4.
 */

public class SgmpRegAgentIPUnit extends SgmpDataUnit
{
    public static final short UNIT_FLAG = 0x200;
    /**
     * 8 = 2-byte flag + 2-byte length + 4-byte address.
     */
    public static final short UNIT_LEN = 8;

    public SgmpRegAgentIPUnit() {
        this.init();
    }

    public void init() {
        this.shortMember = new short[2];
        this.shortPos = new int[]{0, 2};
        this.intMember = new int[1];
        this.intPos = new int[]{4};
        this.dataUnitLength = UNIT_LEN;
    }

    /**
     * Fills only flag and length. This class has no setter for the address int.
     */
    public void setMember() {
        this.shortMember[0] = UNIT_FLAG;
        this.shortMember[1] = UNIT_LEN;
    }
}
