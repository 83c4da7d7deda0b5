/*
 * Firewall ACL header laid out as a 0x40-byte unit holding five bytes and five ints at fixed
 * offsets. Setters and getters act on slots of the inherited arrays, and setMember stamps the set
 * type, flag and two ints of 0x40 on every serialization. The constructor runs init, so the arrays
 * exist before any setter is called.
 */
package com.telvetor.vantage.comserver.sgmp;

public class SgmpFirewallACLHead extends SgmpDataUnit
{
    static public final byte ACL_SET_TYPE = 0x01;
    static public final byte ACL_FLAG = 0x01;
    static public final short STR_LEN = 0x20;
    static public final short HEAD_LEN = 0x20;

    public SgmpFirewallACLHead()
    {
        init();
    }

    public void init()
    {
        byteMember = new byte[5];
        // Slot i pairs with offset i: direction goes to 0x09, permit 0x18, flag 0x19; size sits at
        // 0x10, rule count 0x14 and max rule count 0x1c, so the highest byte written is 0x1f.
        bytePos = new int[] {0x00, 0x08, 0x09, 0x18, 0x19};
        intMember = new int[5];
        intPos = new int[] {0x04, 0x0c, 0x10, 0x14, 0x1c};
        dataUnitLength = 0x40;
    }

    public void setMember()
    {
        intMember[0] = 0x40;
        intMember[1] = 0x40;
        byteMember[0] = ACL_SET_TYPE;
        byteMember[1] = ACL_FLAG;
    }

    public void setDirection(byte direction)
    {
        byteMember[2] = direction;
    }

    public byte getDirection()
    {
        return byteMember[2];
    }

    public void setPermit(byte permit)
    {
        byteMember[3] = permit;
    }

    public byte getPermit()
    {
        return byteMember[3];
    }

    public void setFlag(byte aclFlag)
    {
        byteMember[4] = aclFlag;
    }

    public byte getFlag()
    {
        return byteMember[4];
    }

    public void setMaxRuleNum(int maxRuleNum)
    {
        intMember[4] = maxRuleNum;
    }

    public int getMaxRuleNum()
    {
        return intMember[4];
    }

    public void setRuleNum(int ruleNum)
    {
        intMember[3] = ruleNum;
    }

    public int getRuleNum()
    {
        return intMember[3];
    }

    public void setSize(int size)
    {
        intMember[2] = size;
    }

    public short sgmpDataToNet(byte[] data, int s_ptr)
    {
        super.sgmpDataToNet(data, s_ptr);

        return 0x40;
    }

    public short getUnitSize()
    {
        return dataUnitLength;
    }

}
