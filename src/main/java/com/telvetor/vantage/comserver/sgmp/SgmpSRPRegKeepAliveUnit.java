/*
 * Holds a 12-byte keep-alive unit. Shorts at 0, 2 and 4 carry the unit flag, the length and the
 * keep-alive setting, 0 to disable and 1 to enable. setMember fills the flag and length, and bytes
 * 6–11 have no member.
 */
package com.telvetor.vantage.comserver.sgmp;

/**
 * <p>Title: SgmpSRPRegKeepAliveUnit</p>
 */

public class SgmpSRPRegKeepAliveUnit extends SgmpDataUnit
{
    public static final short SRP_REG_KA_UNIT_LEN = 12;
    public static final short UNIT_FLAG = 0x1001;

    public static final short KA_DISABLE = 0;
    public static final short KA_ENABLE = 1;


    public SgmpSRPRegKeepAliveUnit() {
        this.init();
    }

    public void init() {
        this.shortMember = new short[3];
        this.shortPos = new int[]{0,
            2,4};
        this.dataUnitLength = this.SRP_REG_KA_UNIT_LEN;
    }
    public void setMember() {
        this.shortMember[0] = UNIT_FLAG;
        this.shortMember[1] = this.SRP_REG_KA_UNIT_LEN;
    }
    public void setKeepAlive(short keepAlive)
    {
        // Any short is stored; nothing limits the value to KA_DISABLE or KA_ENABLE.
        this.shortMember[2] = keepAlive;
    }

    public short getKeepAlive()
    {
        return this.shortMember[2];
    }

}
