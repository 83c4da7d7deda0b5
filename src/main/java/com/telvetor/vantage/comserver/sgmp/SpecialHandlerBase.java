/*
 * Shared state and helpers for special handlers whose units repeat in rows: each row holds one
 * unit per entry of itemType under a single unitType. Subclasses fill the parallel arrays in init.
 * The CreateArray methods fill the inquire array row by row and can stamp a running index on each
 * row. sgmpToCollection turns received units back into one bean per row, and collectionToSgmp
 * turns row beans into units for a set.
 */
package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.info.DynaBase;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

/*
 * SpecialHandlerBase
 *
 *	Stores a special unit structure and contains helper methods for inquiring
 *	special units or inquiring/setting normal units whose data unit format is special.
 *	Subclasses implement creatDataArray/creatDynaBean.
 */
 
public abstract class SpecialHandlerBase { 

	public short unitType;
	/**
	 * itemType, dataType and dataLength are parallel: entry j describes the j-th unit of every
	 * row.
	 */
	public short[] itemType;
	public short[] dataType;
	public short[] dataLength;
	public DynaBase base;
	
	/**
	 * Total unit count; getSize divides it by itemType.length to get the row count.
	 */
	public int nUnit;
	
	public SgmpInquireDataUnit[] inquire;
	
	public abstract SgmpInquireDataUnit[] creatDataArray(DynaBean dB, byte flag); // flag for inquire or set

	public abstract void creatDynaBean(DynaBean dB, SgmpInquireDataUnit[] dU);
	public abstract void init(); // store or prepare these elements

	public void setDynaBase(DynaBase b) {
		base = b;
	}
	
	public void setAgentType(short n)  {}
	
	public void CreateArray()// non-Inquire
	{ 
		// inquire must already be allocated, and its length should be a whole number of rows,
		// since each step fills itemType.length slots.
		for (int i=0; i<inquire.length; i+=itemType.length)
			for (int j=0; j<itemType.length; j++)
				inquire[i+j] = new SgmpInquireDataUnit(unitType, itemType[j], dataType[j], dataLength[j]);
	}
	
	public void CreateResponsDynaBean(DynaBean dB, SgmpDataUnit[] dU) {  }

	public void CreateArray(byte flag, int n) // n is the first index
	{ 
		if (flag != 1) CreateArray();
		else {
			
			for (int i=0; i<inquire.length; i+=itemType.length)
			{
				for (int j=0; j<itemType.length; j++)
				{
					inquire[i+j]= new SgmpInquireDataUnit(unitType, itemType[j], dataType[j], dataLength[j]);
				}
				// Only the first unit of each row carries the index, numbered from n; for example,
				// with 3 items, n = 1 and 6 slots, inquire[0] gets 1 and inquire[3] gets 2.
				inquire[i].setIndex((byte)(i/itemType.length + n));
			}	
		}
	}
	public void CreateGetArray(int n) { CreateGetArray(n, 0); }
	public void CreateGetArray(int n, int m) 
	{
		// m picks which unit of the row carries the index; a value larger than itemType.length
		// falls back to the first unit.
		if (m > itemType.length) m = 0;
		for (int i=0; i<inquire.length; i+=itemType.length)
		{
			for (int j=0; j<itemType.length; j++)
			{
				inquire[i+j]= new SgmpInquireDataUnit(unitType, itemType[j], dataType[j], dataLength[j]);
			}
			inquire[i+m].setIndex((byte)(i/itemType.length + n));
		}	
	}
	public void CreateArray(byte flag) {  CreateArray(flag, 0); }
	
	public int getUnitNumber()
	{
		return nUnit;
	}
	
	public int getSize()
	{
		int received = 0;
		for (int i=0; i< itemType.length; i++)
			received += dataLength[i] + 8; // 8 byte is a unit header 
		// Integer division drops a partial row; for example, dataLength {4, 32} and nUnit 6 give
		// (12 + 40) × 3 = 156 bytes.
		return received * (nUnit/itemType.length);
	}
	
	public short getPosition(short unit, short item, SgmpDataUnit[] dU)
	{
		for (short a=0; a<dU.length; a++)
		{
			SgmpInquireDataUnit inquireUnit = (SgmpInquireDataUnit)dU[a];
			// Null slots are skipped; the first match wins, and -1 means the unit/item pair does
			// not occur.
			if (inquireUnit == null || inquireUnit.getItemType() != item || inquireUnit.getUnitType() != unit) continue;
			return a;
		}
		return -1;
	}
	
	public Collection sgmpToCollection(SgmpInquireDataUnit[] dU) {
		
		if (base == null) {
			System.out.println("Null DynaBase found!");
			return null;
		}
		
		Collection coll = new Vector();
		DynaBean dB;
		boolean rowFound;
		
		short r=0;	// first unit of the current row of itemType.length units
			
		// r is advanced inside the body, so each pass starts at the next candidate row start.
		for(int i=r; i < dU.length; i=r) {
			if (dU[i] == null) { r++; continue; }
				
			rowFound = false;
			dB = base.getInstance();
			int k = 0;
			for (int j=0; j < base.pxMapping.length; j++)
			{
				if (base.pxMapping[j].flag < 0) continue;

				// A property is looked up only within the current row window of itemType.length
				// units, clipped at the array end, and the first matching unit is used.
				for (k = i; k < i + itemType.length && k < dU.length; k++) { // compare the row's data units against the property mapping
					if (dU[k] != null && dU[k].getItemType() == base.pxMapping[j].iUnit && dU[k].getUnitType() == base.pxMapping[j].tUnit) {
						
						String px_type = base.pxMapping[j].propertyClass;
						Object value = null;
						
						if (px_type.equals("java.lang.Byte")) value = new Byte( dU[k].getByte() );
						else if (px_type.equals("java.lang.Boolean")) value = new Boolean( dU[k].getBoolean() ); 
						else if (px_type.equals("java.lang.String")) value = dU[k].getString();
						else if (px_type.equals("java.lang.Integer")) value = new Integer( dU[k].getInt() );
						else { System.out.println("Other type " + px_type); rowFound = true; break; }

						dB.set(base.pxMapping[j].propertyName , value);
						rowFound = true;
						break;
					}
				}
			}
			
			// A row with at least one matched property is stored and skipped whole. Otherwise the
			// window slides by one unit, so a stray unit does not shift every later row.
			if (rowFound)  {
				r += itemType.length; coll.add(dB); }
			else r++;
		}
		
		return coll;
	}
	
	public void collectionToSgmp(Collection coll, DynaBean setDG)
	{
		if (base == null) {
			System.out.println("Null DynaBase found!");
			return;
		}
				
		Object[] rows = coll.toArray();
		
		// One row of slots per bean. Slots whose property is absent, null or not in itemType stay
		// null.
		inquire = new SgmpInquireDataUnit[rows.length * itemType.length];;
		for (int i=0; i< rows.length; i++)
			for (int j=0; j<base.pxMapping.length; j++)
			{
				if (base.pxMapping[j].flag < 0) continue;
				
				// Byte, Boolean, String
				String px_type = base.pxMapping[j].propertyClass;
				Object buf = ((DynaBean)rows[i]).get(base.pxMapping[j].propertyName);
				if (buf == null) continue;
				// the unit of row i that carries the property's item
				int n = 0;
				while (n < itemType.length && itemType[n] != base.pxMapping[j].iUnit) n++;
				if (n == itemType.length) continue;
				// The slot is the item's position in the row plus the row offset; for example,
				// itemType {1, 2, 5}, item 5 and row 2 give 2 + 6 = 8.
				n += i * itemType.length;
				// Primary type
				inquire[n] = new SgmpInquireDataUnit(base.pxMapping[j].tUnit, base.pxMapping[j].iUnit, base.pxMapping[j].dataType, base.pxMapping[j].length);
				
				if (px_type.equals("java.lang.Byte")) inquire[n].setByte( ((Byte)buf).byteValue() );
				else if (px_type.equals("java.lang.Boolean")) inquire[n].setByte( ((Boolean)buf).booleanValue() ? (byte)1 :(byte)0);				 
				else if (px_type.equals("java.lang.String")) inquire[n].setString( (String) buf );
				else if (px_type.equals("java.lang.Integer")) inquire[n].setInt( ((Integer)buf).intValue() );
				else { System.out.println("Unknown property type:"+px_type); }
			}
	}

	public void createInquireArray(Collection coll) 
	{
		if (coll == null) { inquire = null; return; }
		// Only allocates the slots, sized as rows times dataLength.length, and leaves them empty.
		inquire = new SgmpInquireDataUnit[coll.size() * dataLength.length];
	}


}
