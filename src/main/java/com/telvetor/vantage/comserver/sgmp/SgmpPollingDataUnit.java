/*
 * A 16-byte polling unit: three shorts at positions 0, 2 and 4 and one long at 8. init leaves
 * every member 0, so setMember must run to set the fixed flag and length; the third short holds an
 * index, and the long a millisecond timestamp.
 */
package com.telvetor.vantage.comserver.sgmp;

public class SgmpPollingDataUnit extends SgmpDataUnit {
    public static final short POLL_DATA_UNIT_LEN = 16;
    public static final short UNIT_FLAG = 4111;

    public SgmpPollingDataUnit() {
	init();
    }

    public void init() {
	shortMember = new short[3];
	shortPos = new int[]{0, 2, 4};
	longMember = new long[1];
    	longPos = new int[]{8};
	dataUnitLength = POLL_DATA_UNIT_LEN;
    }

    public void setMember() {
	shortMember[0] = UNIT_FLAG;
	shortMember[1] = POLL_DATA_UNIT_LEN;
    }

    public void setIndex(short index) {
       shortMember[2] = index;
    }

    public short getIndex() {
	return shortMember[2];
    }

    public void setTimeStamp() {
	longMember[0] = System.currentTimeMillis();
    }

    public long getTimeStamp() {
	return longMember[0];
    }
}
