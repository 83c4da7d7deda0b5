package com.telvetor.vantage.comserver.sgmp;

import java.util.Random;

/**
 * Wraps an inquire data unit and appends 18 bytes: four random ints followed by a short.
 */
public class SgmpCheckSumInquireDataUnit extends SgmpDataUnit {
    /**
     * the length of this extent unit: four random ints and one short
     */
    private short EXTEND_LENGTH = 16 + 2;
    /**
     * inquire data unit map length
     */    
    private short inquireDataUnitLen;
    /**
     * Wrapped inquire data unit
     */
    private SgmpInquireDataUnit _inquireDataUnit;

    /**
     * Initial byte, short, int and long members. 
     */
    public void init() {
        shortMember = new short[1];
        // Positions start at the wrapped unit's length: with length 10 the ints sit at 10, 14, 18,
        // 22 and the short at 26.
        shortPos = new int[] { inquireDataUnitLen + 16 };
        intMember = new int[4];
        intPos = new int[] { inquireDataUnitLen, 4+inquireDataUnitLen, 8+inquireDataUnitLen, 12+inquireDataUnitLen };
        dataUnitLength = EXTEND_LENGTH;

    }

    /**
     * Set the member information.    
     */
    public void setMember() {
		
    }
    
    /**
     * Constuctor of SgmpCheckSumInquireDataUnit.
     * Init the random number.
     * @param iDU the inquire data unit to extend
     */
    public SgmpCheckSumInquireDataUnit(SgmpInquireDataUnit iDU) {
        // Must be set before init(), which derives the positions from it.
        inquireDataUnitLen = iDU.getLength();
        _inquireDataUnit = iDU;
        Random random = new Random();
        //set the default value
        init();
        intMember[0] = random.nextInt();
        intMember[1] = random.nextInt();
        intMember[2] = random.nextInt();
        intMember[3] = random.nextInt();
    }

    /**
     * Writes the wrapped inquire unit with an extended length,
     * followed by the random ints [16] and the short item [2].
     * this method overides sgmpDataToNet of the base class.
     */    
    public short sgmpDataToNet(byte[] buf, int offset) {
        if (_inquireDataUnit == null)
            return 0;
        // Each call adds 18 - 8 = 10 to the wrapped unit's stored length, e.g. 20 becomes 30, and
        // forces data type 5 before writing it.
        _inquireDataUnit.setLength((short) (_inquireDataUnit.getLength()
                + EXTEND_LENGTH - 8));
        _inquireDataUnit
                .setDataType(SgmpInquireDataUnit.CNM_T_DATA_STR);
        _inquireDataUnit.sgmpDataToNet(buf, offset);

        super.sgmpDataToNet(buf, offset);
        return _inquireDataUnit.getLength();

    }

    /**
     * Writes the wrapped inquire unit and this extension.
     * @param dataByte 
     * @return  short 
     */
    public short sgmpDataToNet(byte[] dataByte) {
        if (_inquireDataUnit == null)
            return 0;
        // This form adds the full 18 and keeps the data type.
        _inquireDataUnit.setLength((short) (_inquireDataUnit.getLength()
                + EXTEND_LENGTH ));
        _inquireDataUnit.sgmpDataToNet(dataByte);
        super.sgmpDataToNet(dataByte);
        return _inquireDataUnit.getLength();
    }
}
