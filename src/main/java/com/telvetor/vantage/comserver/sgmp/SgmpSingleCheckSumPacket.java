/*
 * Serializes a packet for checksum inquiry. Each present data unit is rewrapped as an
 * SgmpCheckSumInquireDataUnit. The head is written first, then the extended head from offset 16,
 * then the units. The final two bytes then receive a checksum.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.Int.IntNum;

public class SgmpSingleCheckSumPacket extends SgmpPacketBase {

	public short convertToDataArray(byte[] data) {
		SgmpCheckSumInquireDataUnit[] units = new SgmpCheckSumInquireDataUnit[dataUnit.length];
		for (int i = 0; i < dataUnit.length; i++) {
			if (dataUnit[i] != null) {
				units[i] = new SgmpCheckSumInquireDataUnit((SgmpInquireDataUnit)dataUnit[i]);
			}
		}
		short pos = (short)(sgmpHead.sgmpDataToNet(data) + sgmpExHead.sgmpDataToNet(data, 16));
		for (int i = 0; i < units.length; i++) {
			if (units[i] != null) {
				pos += units[i].sgmpDataToNet(data, pos);
			} else {
				sgmpHead.decreaseUnit();
			}
		}
		// The length passed leaves out the two 16-byte headers and the trailing checksum bytes;
		// e.g. pos 50 gives 50 - 2 - 16 - 16 = 16.
		short checksum = doCheckSum(data, pos - 2 - 16 - 16);
		// The checksum is stored high byte first over the last two bytes written, so the final
		// unit's last two bytes are overwritten.
		data[pos - 2] = IntNum.getHigh_8(checksum);
		data[pos - 1] = IntNum.getLow_8(checksum);
		return pos;
	}
}
