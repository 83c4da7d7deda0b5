/*
 * Builds the common inquire units for a WAN request from the mapping table, taking the WAN
 * interface number from the command.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;

public class SgmpMergedWANPacket extends SgmpPacketBase
{
	public SgmpMergedWANPacket ( SgmpHead head ) { super(head); }
	public SgmpMergedWANPacket ( ) { super(); }

	public short createCommonDataUnit(DynaData cmd , byte flag)
	{
		short i=0;
		// With no base mapping, 0 is returned and commonInquireData is left as it was.
		if (infoBase.base==null)
			return 0;
		commonInquireData = new SgmpInquireDataUnit[infoBase.base.pxMapping.length];
		// Units are built only when flag is non-zero, one for each mapping entry with a
		// non-negative flag; unused slots stay null, and the returned count covers only the filled
		// ones.
		if (flag != 0){
			for (int j=0;j<infoBase.base.pxMapping.length;j++)
				if (infoBase.base.pxMapping[j].flag>=0)
				{
					commonInquireData[i++] = new SgmpInquireDataUnit(infoBase.base.pxMapping[j].tUnit, infoBase.base.pxMapping[j].iUnit, infoBase.base.pxMapping[j].dataType, infoBase.base.pxMapping[j].length);
					// WAN interface item is filled from the command
					if(infoBase.base.pxMapping[j].iUnit == 15)
					{
						// The command must hold an Integer under wanInt, or the cast or unboxing
						// throws.
						commonInquireData[i-1].setInt( ((Integer)cmd.dynaBean.get("wanInt")).intValue() );
					}
				}
		}
	        return i;
	}
}
