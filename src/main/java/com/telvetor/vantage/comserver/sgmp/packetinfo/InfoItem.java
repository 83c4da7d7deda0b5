/*
 * Ties an SGMP function id to an info class, and optionally a packet class, both loaded by name
 * when the item is built. Plain items report NORMAL and resolve to no sub-item. Subclasses report
 * HAS_SUB and override getInfoItem to return a concrete item chosen by agent type.
 */
package com.telvetor.vantage.comserver.sgmp.packetinfo;

import org.apache.log4j.Logger;

public class InfoItem {
	/**
	 * Prefix joined to infoName when loading infoClass, so "LanInfo" loads the LanInfo class in
	 * the packetinfo package.
	 */
	public static final String infoClassPath = "com.telvetor.vantage.comserver.sgmp.packetinfo.";
	public static final String packetClassPath = "com.telvetor.vantage.comserver.sgmp.";
	private static String MAPPING = "Mapping";
	
	public String packetName = null;
	public String infoName = null;
    public static final byte NORMAL = 0;
    public static final byte HAS_SUB = 1;
    public byte flag;
    // Item ID
    public int id;
    public int functionId;
    /**
     * Stays 0 unless the constructor taking two ints sets it.
     */
    public int set_functionId = 0;
    public String handler;
    public static final byte GET = 1;
    public static final byte SET = 0;
    public static final byte FILL_BACK = 9;
    
    public Class infoClass = null;
    public Class sgmpPacketClass;
    public String index_name = null;
    
    private static Logger log = Logger.getLogger(InfoItem.class);;
    
	public InfoItem(String pakName, String infName, int funcId){
		this.packetName = pakName;
		this.infoName = infName;
		this.functionId = funcId;
		TransferToObj();
	}
	
	public InfoItem(String pakName, String infName, int funcId, int setFuncId){
		this.packetName = pakName;
		this.infoName = infName;
		this.functionId = funcId;
		this.set_functionId = setFuncId;
		TransferToObj();
	}
	
	/**
	 * Skips TransferToObj, so infoClass and sgmpPacketClass stay null.
	 */
	public InfoItem(String infName, int funcId){
		this.infoName = infName;
		this.functionId = funcId;
	}
	
	public InfoItem(String pakName, String infName, int funcId, String handler){
		this.packetName = pakName;
		this.infoName = infName;
		this.functionId = funcId;
		this.handler = handler;
		TransferToObj();
	}
	
	public InfoItem(){
	}
	
	/**
	 * Loads infoName first, then packetName; if either lookup throws, the error is logged and
	 * false returned, and a class already loaded stays set.
	 */
	public boolean TransferToObj(){
		try{
			if(infoName != null)
				infoClass = Class.forName(infoClassPath+infoName);
			if(packetName != null)
				sgmpPacketClass = Class.forName(packetClassPath+packetName);
			return true;
		}	
		catch(Exception e){
			log.error("Error in creating object " + e.toString());
		}
		return false;
	};
	
	public InfoItem getInfoItem(short agent_type) {
		return null;
	}

	public byte getFlag() {
		return NORMAL;
	}
}
