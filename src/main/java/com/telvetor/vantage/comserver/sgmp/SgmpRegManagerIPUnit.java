package com.telvetor.vantage.comserver.sgmp;

/**
 * <p>Title: SgmpRegManagerIPUnit</p>
 * A unit of the register response: flag at 0, length at 2; the comserver's address, an int at 4.
 */

public class SgmpRegManagerIPUnit extends SgmpDataUnit
{
    public static final short UNIT_FLAG = 0x300;
    /**
     * 8 = 2-byte flag + 2-byte length + 4-byte address int.
     */
    public static final short UNIT_LEN = 8;

    public SgmpRegManagerIPUnit() {
        this.init();
    }

    public void init() {
        this.shortMember = new short[2];
        this.shortPos = new int[]{0, 2};
        this.intMember = new int[1];
        this.intPos = new int[]{4};
        this.dataUnitLength = UNIT_LEN;
    }

    public void setMember() {
        this.shortMember[0] = UNIT_FLAG;
        this.shortMember[1] = UNIT_LEN;
    }

    /**
     * The int is the four IPv4 bytes packed by IntNum.get_int_32, as create() does.
     */
    public void setManagerIP(int managerIP) {
        this.intMember[0] = managerIP;
    }

    public int getManagerIP() {
        return this.intMember[0];
    }
}
