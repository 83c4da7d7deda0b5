/*
 * Describes a 16-byte SRP registration response head. Four shorts at offsets 0, 2, 4 and 6 hold
 * the unit flag, the unit length, the response type and the number of data units that follow. The
 * response constants name types 1 to 4, and no member is mapped to bytes 8–15.
 */
package com.telvetor.vantage.comserver.sgmp;

/**
 * <p>Title: SgmpSRPRegHead</p>
 */

public class SgmpSRPRegHead extends SgmpDataUnit
{
    public static final short SRP_REG_HEAD_LEN = 16;
    public static final short UNIT_FLAG = 0x1000;
    public static final byte RESPONSE_SUCCESS = 1;
    public static final byte RESPONSE_REDIRECT = 2;
    public static final byte RESPONSE_SLEEP = 3;
    public static final byte RESPONSE_REDIRECT_DOMAIN = 4;
    /**
     * SgmpRegisterPacket.parse scales this by 20, giving a defer time of 1500 for opcode 4.
     */
    public static final int DEFFER_TIME = 75;

    public SgmpSRPRegHead() {
        this.init();
    }

    public void init() {
        this.shortMember = new short[4];
        this.shortPos = new int[]{0,
            2, 4, 6};
        dataUnitLength = this.SRP_REG_HEAD_LEN;
    }
    public void setMember() {
        this.shortMember[0] = UNIT_FLAG;
        this.shortMember[1] = this.SRP_REG_HEAD_LEN;
    }
    public void setResponseType(short response_type)
    {
        this.shortMember[2] = response_type;
    }

    public short getResponseType()
    {
        return this.shortMember[2];
    }

    public void setFollowedDataUnitNO(short followDataUnitNO)
    {
        this.shortMember[3] = followDataUnitNO;
    }

    public short getFollowedDataUnitNO()
    {
        return this.shortMember[3];
    }
}
