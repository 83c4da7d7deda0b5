/*
 * Maps each rule header field to a fixed offset through the SgmpDataUnit member arrays. Each value
 * array is paired index by index with the position array that init sets, and the constructor calls
 * init.
 */
package com.telvetor.vantage.comserver.sgmp;

/**
 * Firewall ACL rule header record, 32 bytes: alert, special service, permit, flag and log as
 * single bytes at 0, 1, 2, 3 and 8; the rule index at 4 and the rule size (with these 32 bytes)
 * at 12.
 */
public class SgmpFirewallACLRuleHead extends SgmpDataUnit
{
    static public final short RULE_HEAD_LEN = 0x20;

    public SgmpFirewallACLRuleHead()
    {
        init();
    }

    public void init()
    {
        byteMember = new byte[5];
        // The i-th offset here belongs to byteMember[i], so reordering either array moves a field.
        // The ints take 0x04-0x07 and 0x0c-0x0f.
        bytePos = new int[] {0x00, 0x01, 0x02, 0x03, 0x08};
        intMember = new int[2];
        intPos = new int[] {0x04, 0x0c};
        dataUnitLength = RULE_HEAD_LEN;
    }

    /**
     * Left empty: this head has no fixed flag or length to fill in, so callers set each field
     * through the setters.
     */
    public void setMember()
    {
    }

    public void setAlert(Boolean alert)
    {
        // A null alert is written as 0, the same as false.
        byteMember[0] = (alert != null && alert.booleanValue()) ? (byte) 1 : (byte) 0;
    }

    public boolean getAlert()
    {
        // Any nonzero byte reads as true, not only 1.
        return byteMember[0] != 0;
    }

    public void setSpecService(byte service)
    {
        byteMember[1] = service;
    }

    public byte getSpecService()
    {
        return byteMember[1];
    }

    public void setPermit(byte permit)
    {
        byteMember[2] = permit;
    }

    public byte getPermit()
    {
        return byteMember[2];
    }

    public void setFlag(Boolean flag)
    {
        // As with alert, null is written as 0.
        byteMember[3] = (flag != null && flag.booleanValue()) ? (byte) 1 : (byte) 0;
    }

    public boolean getFlag()
    {
        return byteMember[3] != 0;
    }

    public void setLog(byte log)
    {
        byteMember[4] = log;
    }

    public byte getLog()
    {
        return byteMember[4];
    }

    public void setIndex(int index)
    {
        intMember[0] = index;
    }

    public int getIndex()
    {
        return intMember[0];
    }

    public void setSize(int size)
    {
        intMember[1] = size;
    }

    public int getSize()
    {
        return intMember[1];
    }
}
