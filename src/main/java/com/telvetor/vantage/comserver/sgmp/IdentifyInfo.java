/*
 * Computes a 16-bit checksum for a ComData frame by folding an Adler-32 value, and writes it into
 * bytes 30 and 31, high byte first.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;
import com.telvetor.vantage.comserver.commons.com.comdata.ComData;

import java.util.zip.Adler32;

public class IdentifyInfo {
	
	private Adler32    checker = new Adler32();
	
	public IdentifyInfo(){
		
	}
	
	public void Update(byte[] data, int offset, int length){
		
		checker.update(data, offset, length);
		
	}

	public short getCheckSum(){
		int part = (int)(checker.getValue()&0xFFFFFFFF);
		// Adds the high and low 16-bit halves, so a value of 0x00030005 gives 8.
		return (short)((part>>16)+(part&65535)&65535);
	}
	
	
	public void setCheckSum(ComData comData){
		// The checker is never reset, so a later call on the same instance also covers earlier
		// data.
		Update(comData.data, 32, comData.len-32);
		Update(comData.data, 13,  7);
		short checkSum = getCheckSum();
		
		comData.data[30] = IntNum.getHigh_8(checkSum);
		comData.data[31] = IntNum.getLow_8(checkSum);
	}
	

	
}
