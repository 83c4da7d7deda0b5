package com.telvetor.vantage.comserver.sgmp;

/**
 * <p>Title: SgmpRegSgidUnit</p>
 * A unit of the register response: flag at 0, length at 2; the sgid the comserver gives the device, a long at 4.
 */

public class SgmpRegSgidUnit extends SgmpDataUnit
{
    public static final short UNIT_FLAG = 0x100;
    /**
     * 12 = 2-byte flag + 2-byte length + 8-byte long sgid.
     */
    public static final short UNIT_LEN = 12;

    public SgmpRegSgidUnit() {
        this.init();
    }

    public void init() {
        this.shortMember = new short[2];
        this.shortPos = new int[]{0, 2};
        this.longMember = new long[1];
        this.longPos = new int[]{4};
        this.dataUnitLength = UNIT_LEN;
    }

    public void setMember() {
        this.shortMember[0] = UNIT_FLAG;
        this.shortMember[1] = UNIT_LEN;
    }

    /**
     * The assigned sgid travels here, while the register head itself carries sgid 0.
     */
    public void setSgid(long sgid) {
        this.longMember[0] = sgid;
    }

    public long getSgid() {
        return this.longMember[0];
    }
}
