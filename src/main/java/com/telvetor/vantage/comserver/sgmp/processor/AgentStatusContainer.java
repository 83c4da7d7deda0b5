/*
 * Tracks which agents, keyed by Long ID, are alive, remembers the port each one answers on, and
 * caps how many registrations run at once. The update and addDevice methods store or refresh a
 * per-agent timestamp. checkStatus compares those timestamps with TIMEOUT and flips each agent
 * between status 1 (on) and 2 (off), bundling one notice per flip for the goalie side. Status and
 * port live in two concurrent maps that share the same keys.
 */
package com.telvetor.vantage.comserver.sgmp.processor;

import EDU.oswego.cs.dl.util.concurrent.ConcurrentHashMap;

import com.telvetor.vantage.comserver.commons.com.SgmpFunctionID;
import com.telvetor.vantage.comserver.commons.com.comdata.DynaData;
import com.telvetor.vantage.comserver.sgmp.SgmpHead;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

public class AgentStatusContainer {
	
	private static int AGENT_PORT = 1865;
	private static byte COUNT = 4;
	/**
	 * Static, yet changed through setTimeoutValue, so a change affects every instance; the same
	 * holds for MAXREGNUMBER and setMaxRegNumber.
	 */
	private static long TIMEOUT = 40000;
  private static long TIME_ADDED = 4500;
  private static int MAXREGNUMBER = 100;
  private int regNumber;  
	
	/**
	 * Maps agent ID to a DeviceElement holding status and time_stamp; portTable maps the same IDs
	 * to Integer ports.
	 */
	private ConcurrentHashMap agentTable;
	private ConcurrentHashMap portTable;
	
	private static Logger log = Logger.getLogger (AgentStatusContainer.class);
  
  public AgentStatusContainer(){
    super();
    agentTable = new ConcurrentHashMap();
    portTable = new ConcurrentHashMap();
    regNumber = 0;
  }
	
	
	public void setTimeoutValue(long time){
		TIMEOUT = time;
	}
	
	public long getTimeoutValue(){
		return TIMEOUT;
	}
	
  public void setMaxRegNumber(int n){
    MAXREGNUMBER = n;
  }
  
  /**
   * At the limit this returns true without counting; otherwise it takes a slot and returns false,
   * so each false answer should later be paired with one reduceRegNumber call.
   */
  public boolean isRegisteringMaxNow(){
    if(regNumber==MAXREGNUMBER){
      log.debug("The number of registering device has reached Max "+regNumber);
      return true;
    }
    regNumber ++;
    log.debug("The number of registering device is "+regNumber);
    return false;
  }
  
  public void reduceRegNumber(){
    regNumber --;
    log.debug("Register successfully!! Now the number of registering device is "+regNumber);
  }
	
	public void addPort(Long agentID, int port){
		portTable.put(agentID, new Integer(port));
	}
	
	/**
	 * Counts sightings. The first call stores status 0 and each later call raises it by one; the
	 * call that reaches COUNT returns a SYNC_DEVICE notice and records the port, so the fifth call
	 * takes status 3 to 4. After that, calls only refresh the timestamp.
	 */
	private DynaData update(Long agentID, int port, SgmpHead head){
    if(!agentTable.containsKey(agentID)){
      portTable.put(agentID, new Integer(port));
      agentTable.put(agentID, new DeviceElement((byte)0, System.currentTimeMillis()));
      log.debug("Add device "+agentID.longValue()+" with cout 0.");
      return null;
    }
    
    DeviceElement elem = (DeviceElement)agentTable.get(agentID);
    elem.time_stamp = System.currentTimeMillis()+1500;
    if(elem.status < COUNT){
      log.debug("Device "+agentID.longValue()+" is with cout "+elem.status);
      elem.status ++;
      if(elem.status == COUNT){
        DynaData result = new DynaData(agentID.longValue(), null, head.getSgType(), true, SgmpFunctionID.SYNC_DEVICE, null);
        portTable.put(agentID, new Integer(port));  
        log.debug("Device On "+agentID.longValue());
        return result;
      }
    }
    return null;
	}
  
  /**
   * A new agent starts as off (status 2) with its port recorded, so the next checkStatus turns it
   * on. A known agent only has its timestamp moved, and its port is left as it was. Always returns
   * null.
   */
  public DynaData update(Long agentID, SgmpHead head, int port){
    DeviceElement elem = (DeviceElement)agentTable.get(agentID);
    if(elem==null){
      portTable.put(agentID, new Integer(port));
      agentTable.put(agentID, new DeviceElement((byte)2, System.currentTimeMillis()+TIME_ADDED));
      log.debug("Add device "+agentID.longValue()+" status is "+2);
      return null;
    }
    
    // Stamping 4500 ms ahead keeps the agent alive for TIMEOUT plus 4500 ms, which is 44500 ms
    // with the defaults.
    elem.time_stamp = System.currentTimeMillis()+TIME_ADDED;
    log.debug("Device "+agentID.longValue()+" status is "+elem.status+" time is "+ elem.time_stamp);
    return null;
  }
  
  public void addDevice(Long agentID, int port){
    agentTable.put(agentID, new DeviceElement((byte)2, System.currentTimeMillis()+1500));
    portTable.put(agentID, new Integer(port)); 
    log.debug("Added one element: "+agentID.longValue()+" with port "+port);
    
  }
  
  /**
   * Leaves portTable untouched, so getPort keeps any earlier port or falls back to AGENT_PORT.
   */
  public void addDevice(Long agentID){
    agentTable.put(agentID, new DeviceElement((byte)2, System.currentTimeMillis()+1500));
    log.debug("Added one element: "+agentID.longValue());
  }
	
	public TransferData checkStatus(){
		log.debug("Checking......");
		Collection info ;
		if(agentTable.isEmpty())
			return null;
		else
			info = new Vector();
		
		Set keys = agentTable.keySet();
		DeviceElement elem;
		Long agentID;
		for(Iterator iter = keys.iterator(); iter.hasNext(); ){
			agentID = (Long)iter.next();
			elem = (DeviceElement)agentTable.get(agentID);
			long time = elem.time_stamp;			
			// Only statuses 1 and 2 move here; any other value, such as 0 from the private update,
			// is left alone.
			if((System.currentTimeMillis() - time)>TIMEOUT){
        if(elem.status==1){
          elem.status = 2;
          info.add(new DynaData(agentID.longValue(), null, 0, true, SgmpFunctionID.SET_OFF_DEVICE, null));
          log.debug("Time out for "+agentID.longValue()+" status is "+elem.status);
        }
			}else{
        if(elem.status==2){
          elem.status = 1;
          info.add(new DynaData(agentID.longValue(), null, 0, true, SgmpFunctionID.SYNC_DEVICE, null));
          log.debug("On device "+agentID.longValue()+" status is "+elem.status);
        }
      }
		}
		
		// Returns null both for an empty table and when no agent changed state.
		if(info.isEmpty())
			return null;
		else{
			Object[] result = info.toArray();
			return new TransferData(TransferData.TO_GOALIE, result);
		}
	}
	
	public int getPort(Long agentID){
		Integer value = (Integer)portTable.get(agentID); 
		if(value==null)
			return AGENT_PORT;
		return value.intValue();
	}
	
}
