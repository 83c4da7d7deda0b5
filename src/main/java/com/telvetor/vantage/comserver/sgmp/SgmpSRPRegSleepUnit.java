/*
 * Holds a 16-byte sleep unit. Shorts at 0 and 2 carry the flag and length, and the int at offset 8
 * holds the sleep time. Bytes 4–7 and 12–15 have no member.
 */
package com.telvetor.vantage.comserver.sgmp;

/**
 * <p>Title: SgmpSRPRegSleepUnit</p>
 */

public class SgmpSRPRegSleepUnit extends SgmpDataUnit
{
    public static final short SRP_REG_SLEEP_UNIT_LEN = 16;
    public static final short UNIT_FLAG = 0x1002;

    public SgmpSRPRegSleepUnit() {
        this.init();
    }

    public void init() {
        this.shortMember = new short[2];
        this.shortPos = new int[]{0,
            2};
        this.intMember = new int[1];
        this.intPos = new int[]{8};
        this.dataUnitLength = SgmpSRPRegSleepUnit.SRP_REG_SLEEP_UNIT_LEN;
    }

    public void setMember() {
        this.shortMember[0] = UNIT_FLAG;
        this.shortMember[1] = this.SRP_REG_SLEEP_UNIT_LEN;
    }

    public void setSleepTime(int sleepTime)
    {
        // The value is stored as given, with no range check.
        this.intMember[0] = sleepTime;
    }

    public int getSleepTime()
    {
        return this.intMember[0];
    }
}
