package com.telvetor.vantage.comserver.commons.com.info;

import java.io.Serializable;

/**
 * Ties one bean property to its SGMP unit type and item. A negative flag keeps the property off
 * the wire; bU8_S marks a boolean that the device sends inverted.
 */
public class DynaPropertyMapping implements Serializable
{
	public String propertyName;
	public String propertyClass;
	public short tUnit;
	public short iUnit;
	public short dataType;
	public short length;
	public byte flag;
	public boolean bU8_S;

	/**
	 * Arguments are cast to short without checks, so values above 32767 wrap; flag and bU8_S keep
	 * their defaults, 0 and false.
	 */
	public DynaPropertyMapping(String propertyName, String propertyClass, int tUnit, int iUnit, int dataType,
			int length)
	{
		this.propertyName = propertyName;
		this.propertyClass = propertyClass;
		this.tUnit = (short) tUnit;
		this.iUnit = (short) iUnit;
		this.dataType = (short) dataType;
		this.length = (short) length;
	}

	public boolean getSpecialFlag()
	{
		return bU8_S;
	}
}
