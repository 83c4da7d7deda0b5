/*
 * Holds a 12-byte redirect unit that carries an IPv4 address as an int. Shorts at 0, 2 and 4 hold
 * the flag, the length and the type IP = 0, and the address sits in the int at offset 8. Bytes 6–7
 * have no member.
 */
package com.telvetor.vantage.comserver.sgmp;

/**
 * <p>Title: SgmpSRPRegRedirectIPUnit</p>
 */

public class SgmpSRPRegRedirectIPUnit extends SgmpDataUnit
{
    public static final short SRP_REG_REDIRECIP_UNIT_LEN = 12;
    public static final short UNIT_FLAG = 0x2002;
    public static final short IP = 0;

    public SgmpSRPRegRedirectIPUnit() {
        this.init();
    }

    public void init()  {
        this.shortMember = new short[3];
        this.shortPos = new int[]{0,
            2,4};
        this.intMember = new int[1];
        this.intPos = new int[]{8};
        this.dataUnitLength = SgmpSRPRegRedirectIPUnit.SRP_REG_REDIRECIP_UNIT_LEN;
    }

    public void setMember() {
        this.shortMember[0] = UNIT_FLAG;
        this.shortMember[1] = this.SRP_REG_REDIRECIP_UNIT_LEN;
        this.shortMember[2] = IP;
    }

    public void setRedirectIP(int ip)
    {
        // The int is stored as given; no byte-order conversion happens here.
        this.intMember[0] = ip;
    }

    public int getRedirectIP()
    {
        return this.intMember[0];
    }

}
