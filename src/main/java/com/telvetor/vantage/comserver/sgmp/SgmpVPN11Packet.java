/*
 * Builds the request data units for VPN11 packets from the property mappings of the current info
 * base. Get requests produce one unit per mapped property and fill in only the index properties
 * from the bean; set requests produce no units. setIndexValue encodes one bean value into a unit
 * according to the mapping's Java property class.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.commons.com.info.DynaPropertyMapping;

import org.apache.log4j.Logger;

public class SgmpVPN11Packet extends SgmpPacketBase
{
	private static Logger log = Logger.getLogger(SgmpVPN11Packet.class);
	
	public SgmpVPN11Packet() {
		super();
	}
	
	public SgmpVPN11Packet(SgmpHead head) {
		super(head);
	}
	
	public short createCommonDataUnit(DynaData dData, byte flag)
	{
		short index = 0;
		// Without a DynaBase there are no mappings, so nothing is built.
		if (infoBase.base == null) return 0;
		// Sized for every mapping, but only the mappings with a non-negative flag are stored,
		// packed from slot 0; any trailing slots stay null.
		commonInquireData = new SgmpInquireDataUnit[infoBase.base.pxMapping.length];
		
		boolean isGet = (flag != 0);
		
		// A zero flag is a set request, for which no units are built.
		if (!isGet) {
			return 0;
		}
		else {
			for (int i=0; i<infoBase.base.pxMapping.length; i++)
			{
				if (infoBase.base.pxMapping[i].flag < 0) continue;
				// index counts the units stored so far, so the unit just added sits at index - 1
				// and the final count is the return value.
				commonInquireData[index++] = new SgmpInquireDataUnit(infoBase.base.pxMapping[i].tUnit, infoBase.base.pxMapping[i].iUnit, infoBase.base.pxMapping[i].dataType, infoBase.base.pxMapping[i].length);
								
				// fill in the value of the index items
				if( (infoBase.base.pxMapping[i].tUnit == 24) && (infoBase.base.pxMapping[i].iUnit == 1) ) 
					setIndexValue(dData , commonInquireData[index-1], infoBase.base.pxMapping[i]);
				
				else if( (infoBase.base.pxMapping[i].tUnit == 24) && (infoBase.base.pxMapping[i].iUnit == 50) )
					setIndexValue(dData , commonInquireData[index-1], infoBase.base.pxMapping[i]);

				else if( (infoBase.base.pxMapping[i].tUnit == 24) && (infoBase.base.pxMapping[i].iUnit == 100) )
					setIndexValue(dData , commonInquireData[index-1], infoBase.base.pxMapping[i]);
				
				else if( (infoBase.base.pxMapping[i].tUnit == 147) && (infoBase.base.pxMapping[i].iUnit == 3) )
					setIndexValue(dData , commonInquireData[index-1], infoBase.base.pxMapping[i]);
			}
		}
		return index;	
	}
	
	private void setIndexValue(DynaData dData, SgmpInquireDataUnit dU, DynaPropertyMapping px)
	{
		if (px.flag < 0) return;
		String px_type = px.propertyClass;
		Object value = dData.dynaBean.get(px.propertyName);
		// A property missing from the bean leaves the unit without a value.
		if (value == null) return;
		if (px_type.equals("java.lang.Byte")) dU.setByte( ((Byte)value).byteValue() );
		else if (px_type.equals("java.lang.Boolean")) { 
			// A Boolean is sent as 1 when it differs from the mapping's special flag, so with the
			// special flag set, true becomes 0 and false becomes 1.
			boolean sp = px.getSpecialFlag() ; 
			dU.setByte( ((Boolean)value).booleanValue() != sp ? (byte)1 :(byte)0); }
		else if (px_type.equals("java.lang.String")) dU.setString( (String) value );
		else if (px_type.equals("java.lang.Integer")) dU.setInt( ((Integer)value).intValue() );
		else log.error("Unknown property type:"+px_type);
	}

}
