/*
 * Copies a record's typed fields into and out of a byte buffer at fixed offsets. Subclasses supply
 * init(), which allocates parallel value and offset arrays and sets dataUnitLength, and
 * setMember(), which each sgmpDataToNet calls first to refresh fixed fields. Values are written
 * kind by kind: single bytes, then shorts as two bytes, ints as four octets and longs as eight,
 * octet n going to the field's offset plus n. sgmpDataToHost reads the same positions back without
 * calling setMember, and every method returns dataUnitLength rather than a count of bytes touched.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;

public abstract class SgmpDataUnit
{
    /**
     * bytePos[i] is the buffer offset of byteMember[i], so when writing bytePos must be at least
     * as long as byteMember, and when reading byteMember at least as long as bytePos; a null array
     * skips this kind.
     */
    public byte[] byteMember;
    public int[] bytePos;
    /**
     * Each short occupies two bytes from shortPos[i]; the int and long pairs below use the same
     * index pairing with widths four and eight.
     */
    public short[] shortMember;
    public int[] shortPos;
    public int[] intMember;
    public int[] intPos;
    public long[] longMember;
    public int[] longPos;
    /**
     * Declared size of the unit, returned by every conversion; no method checks that offsets plus
     * widths stay within it.
     */
    public short dataUnitLength;

    /**
     * Runs at the start of each sgmpDataToNet, so any field it assigns overwrites what a caller
     * set before serializing.
     */
    public abstract void setMember();

    /**
     * Must run before any conversion; apart from the null checks, the arrays it creates are used
     * unguarded.
     */
    public abstract void init();

    public short getUnitSize()
    {
        return dataUnitLength;
    }

    public short sgmpDataToNet(byte[] data)
    {
        setMember();
        if (byteMember != null)
        {
            for (short i = 0; i < byteMember.length; i ++)
            {
                // An offset past data.length throws ArrayIndexOutOfBoundsException after earlier
                // fields were already written, leaving the buffer partly filled.
                data[bytePos[i]] = byteMember[i];
            }
        }

        if (shortMember != null)
        {
            for (short i = 0; i < shortMember.length; i ++)
            {
                data[shortPos[i]] = IntNum.getHigh_8(shortMember[i]);
                // The getHigh_8 byte goes at the field offset and the getLow_8 byte one after it.
                data[shortPos[i] + 1] = IntNum.getLow_8(shortMember[i]);
            }
        }

        if (intMember != null)
        {
            for (short i = 0; i < intMember.length; i ++)
            {
                data[intPos[i]] = IntNum.getOctet_n(intMember[i], (short) 0);
                data[intPos[i] + 1] = IntNum.getOctet_n(intMember[i], (short) 1);
                data[intPos[i] + 2] = IntNum.getOctet_n(intMember[i], (short) 2);
                data[intPos[i] + 3] = IntNum.getOctet_n(intMember[i], (short) 3);
            }
        }

        if (longMember != null)
        {
            for (short i = 0; i < longMember.length; i ++)
            {
                data[longPos[i]] = IntNum.getOctet_n(longMember[i], (short) 0);
                data[longPos[i] + 1] = IntNum.getOctet_n(longMember[i], (short) 1);
                data[longPos[i] + 2] = IntNum.getOctet_n(longMember[i], (short) 2);
                data[longPos[i] + 3] = IntNum.getOctet_n(longMember[i], (short) 3);
                data[longPos[i] + 4] = IntNum.getOctet_n(longMember[i], (short) 4);
                data[longPos[i] + 5] = IntNum.getOctet_n(longMember[i], (short) 5);
                data[longPos[i] + 6] = IntNum.getOctet_n(longMember[i], (short) 6);
                data[longPos[i] + 7] = IntNum.getOctet_n(longMember[i], (short) 7);
            }
        }

        return dataUnitLength;
    }

    public short sgmpDataToHost(byte[] data)
    {
        // This loop is bounded by bytePos, not by byteMember as in sgmpDataToNet.
        if (bytePos != null)
        {
            for (short i = 0; i < bytePos.length; i ++)
            {
                byteMember[i] = data[bytePos[i]];
            }
        }

        if (shortMember != null)
        {
            for (short i = 0; i < shortMember.length; i ++)
            {
                // get_short_16 receives the byte at shortPos[i] first and the next byte second,
                // the same positions sgmpDataToNet fills.
                shortMember[i] = IntNum.get_short_16(data[shortPos[i]], data[shortPos[i] + 1]);
            }
        }

        if (intMember != null)
        {
            for (short i = 0; i < intMember.length; i ++)
            {
                intMember[i] = IntNum.get_int_32(data[intPos[i]], data[intPos[i] + 1], data[intPos[i] + 2], data[intPos[i] + 3]);
            }
        }

        if (longMember != null)
        {
            for (short i = 0; i < longMember.length; i ++)
            {
                longMember[i] = IntNum.get_long_64(data[longPos[i]], data[longPos[i] + 1], data[longPos[i] + 2], data[longPos[i] + 3], data[longPos[i] + 4], data[longPos[i] + 5], data[longPos[i] + 6], data[longPos[i] + 7]);
            }
        }

        return dataUnitLength;
    }

    /**
     * Same as the one-argument form, with every offset shifted by s_ptr; for example an int at
     * offset 0x0c with s_ptr 100 fills data[112] through data[115].
     */
    public short sgmpDataToNet(byte[] data, int s_ptr)
    {
        setMember();
        if (byteMember != null)
        {
            for (short i = 0; i < byteMember.length; i ++)
            {
                data[s_ptr + bytePos[i]] = byteMember[i];
            }
        }

        if (shortMember != null)
        {
            for (short i = 0; i < shortMember.length; i ++)
            {
                data[s_ptr + shortPos[i]] = IntNum.getHigh_8(shortMember[i]);
                data[s_ptr + shortPos[i] + 1] = IntNum.getLow_8(shortMember[i]);
            }
        }

        if (intMember != null)
        {
            for (short i = 0; i < intMember.length; i ++)
            {
                data[s_ptr + intPos[i]] = IntNum.getOctet_n(intMember[i], (short) 0);
                data[s_ptr + intPos[i] + 1] = IntNum.getOctet_n(intMember[i], (short) 1);
                data[s_ptr + intPos[i] + 2] = IntNum.getOctet_n(intMember[i], (short) 2);
                data[s_ptr + intPos[i] + 3] = IntNum.getOctet_n(intMember[i], (short) 3);
            }
        }

        if (longMember != null)
        {
            for (short i = 0; i < longMember.length; i ++)
            {
                data[s_ptr + longPos[i]] = IntNum.getOctet_n(longMember[i], (short) 0);
                data[s_ptr + longPos[i] + 1] = IntNum.getOctet_n(longMember[i], (short) 1);
                data[s_ptr + longPos[i] + 2] = IntNum.getOctet_n(longMember[i], (short) 2);
                data[s_ptr + longPos[i] + 3] = IntNum.getOctet_n(longMember[i], (short) 3);
                data[s_ptr + longPos[i] + 4] = IntNum.getOctet_n(longMember[i], (short) 4);
                data[s_ptr + longPos[i] + 5] = IntNum.getOctet_n(longMember[i], (short) 5);
                data[s_ptr + longPos[i] + 6] = IntNum.getOctet_n(longMember[i], (short) 6);
                data[s_ptr + longPos[i] + 7] = IntNum.getOctet_n(longMember[i], (short) 7);
            }
        }

        return dataUnitLength;
    }

    /**
     * Counterpart of the two-argument sgmpDataToNet, reading at s_ptr plus each offset; like the
     * one-argument form it does not call setMember.
     */
    public short sgmpDataToHost(byte[] data, int s_ptr)
    {
        if (bytePos != null)
        {
            for (short i = 0; i < bytePos.length; i ++)
            {
                byteMember[i] = data[bytePos[i] + s_ptr];
            }
        }

        if (shortMember != null)
        {
            for (short i = 0; i < shortMember.length; i ++)
            {
                shortMember[i] = IntNum.get_short_16(data[s_ptr + shortPos[i]], data[s_ptr + shortPos[i] + 1]);
            }
        }

        if (intMember != null)
        {
            for (short i = 0; i < intMember.length; i ++)
            {
                intMember[i] = IntNum.get_int_32(data[s_ptr + intPos[i]], data[s_ptr + intPos[i] + 1], data[s_ptr + intPos[i] + 2], data[s_ptr + intPos[i] + 3]);
            }
        }

        if (longMember != null)
        {
            for (short i = 0; i < longMember.length; i ++)
            {
                longMember[i] = IntNum.get_long_64(data[s_ptr + longPos[i]], data[s_ptr + longPos[i] + 1], data[s_ptr + longPos[i] + 2], data[s_ptr + longPos[i] + 3], data[s_ptr + longPos[i] + 4], data[s_ptr + longPos[i] + 5], data[s_ptr + longPos[i] + 6], data[s_ptr + longPos[i] + 7]);
            }
        }

        return dataUnitLength;
    }

}
