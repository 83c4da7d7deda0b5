package com.telvetor.vantage.comserver.sgmp;

import com.telvetor.vantage.comserver.commons.com.info.IEEEUser;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

/**
 * <pre>
 * 
 * WLAN local user database
 * 	(+) - type = 0x0037
 *  (+) - every user takes four consecutive units:
 * ----------------------------------------
 * 	| item | type | function description					|
 * 	|--------------------------------------------------------|
 * 	| 1    | 1    | index of the local user				|
 * 	| 2    | 1    | active flag							|
 * 	| 3    | 5    | user id								|
 *  | 4    | 5    | password								|
 * ----------------------------------------
 * 
 * </pre>
 */
public class WLanLocalUserDBSpec extends SpecialHandlerBase {

	/**
	 * Units allocated per message: 128 units, which is 32 users at four units each.
	 */
	private short inquires_number;
	
	/**
	 * please refer to superclass constructor.
	 * 
	 * 
	 */
	public WLanLocalUserDBSpec() {
		super();
		// init your array and variables here.
		inquires_number = 128;
		init();
	}

	/**
	 * {@inheritDoc}
	 */
	public SgmpInquireDataUnit[] creatDataArray(DynaBean dynaBean, byte type) {
	
		// You need to customize the array creating method here
		// according to your requirement.
		
		// initialize the number of the SgmpInquireDataUnit
		this.inquire = new SgmpInquireDataUnit[inquires_number];
		// method CreateArray() does the initialization.
		CreateArray(type);
			
		// if this's for sending, only store a array without content.
		if (type == 1) {
			// case: query
			return this.inquire;
		} else {
			//case setting			
			int i = 0;
			Object[] o = ((Collection) dynaBean.get("ieeeUsers")).toArray();
			// Each user uses four consecutive units, so more than 32 users overruns the 128-unit
			// array.
			for (byte userIndex = 0; userIndex < o.length; userIndex ++) {
				DynaBean value = (DynaBean) o[userIndex];

				// id
				Byte idx = (Byte) value.get("idx");
				// idx must be a Byte; a null idx throws here.
				inquire[i].setByte(idx.byteValue());

				// Use Flag
				Object activeFlag = value.get ("activeFlag");
				if ( activeFlag != null) {
					inquire[i+1].setByte(((Boolean) activeFlag) == true ? (byte)0x01: (byte)0x00);
				}
				// Name
				Object aName = value.get ("userid");
				if ( aName != null) {
					inquire[i+2].setString((String) aName);
				}
				// password
				Object aPassword = value.get ("password");
				if ( aPassword != null) {
					inquire[i+3].setString((String) aPassword);
				}
				// Advance to the next user's group of four units.
				i = i+4; // four items per user
			}//end for
		}
		return this.inquire;
	}

	/**
	 * {@inheritDoc}
	 */
	public void init() {

		// Here to set your item types, data types....
		this.nUnit = 128;
		this.unitType = 0x37;				
		this.itemType = new short[]{1,2,3,4};	
		this.dataType = new short[]{1,1,5,5};
		this.dataLength = new short[]{1,1,32, 32};
		// 1  for 1 byte data
		// 32 for a string of 32 bytes
	
	}

	public  void creatDynaBean(DynaBean dynaBean, SgmpInquireDataUnit[] aUnits) {
		Collection vSpecLocalUserCollect = new Vector(); 
		DynaBean specLocalUserDynaBean;

		// Assumes the unit count is a multiple of four; a partial last group throws.
		for (int unitIndex = 0; unitIndex < aUnits.length; unitIndex = unitIndex + itemType.length) {
			specLocalUserDynaBean = (new IEEEUser()).getInstance();		
			specLocalUserDynaBean.set("idx", new Byte( aUnits[unitIndex].getByte()));

			specLocalUserDynaBean.set("activeFlag", new Boolean(aUnits[unitIndex+1].getBoolean()));
			
			specLocalUserDynaBean.set("userid",  aUnits[unitIndex+2].getString());

			specLocalUserDynaBean.set("password", aUnits[unitIndex+3].getString());

			vSpecLocalUserCollect.add(specLocalUserDynaBean);
			
		} 
		// end of for  
 
		dynaBean.set("ieeeUsers", vSpecLocalUserCollect);
	} 
	
	public void setAgentType(short agentType) {
		// Only the unit count changes; the agent type itself is ignored.
		this.nUnit = 32;
	}


}
