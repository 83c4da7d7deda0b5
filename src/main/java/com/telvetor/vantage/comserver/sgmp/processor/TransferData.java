package com.telvetor.vantage.comserver.sgmp.processor;

/**
 * This class is used to transfer the information between the transaction parser and the
 * Goalie.  After all request messages need to be sent out and all replies are received,
 * these message will be repacked to DynaBean and send to Goalie by the transaction parser.
 *
 */
public class TransferData {

/**
 * The destination of the current DynaBean.  Might be send to the agent
 * or return to Goalie as a command to ensure the execution order.
 * Or just keep it in the buffer.
 */
	public final static byte TO_AGENT = 0;
	/**
	 * Direction codes are kept in the direction field; TO_AGENT is 0.
	 */
	public final static byte TO_GOALIE = 1;
	public final static byte TO_BUFFER = 2;
	public final static byte TO_SUT = 3;
	public byte direction;
	public Object[] obj;
	/**
	 * The interval between each message for some transactions.
	 */
	long interval = 0;
	public TransferData(byte direction, Object o){
		obj = new Object[1];
		this.direction = direction;
		this.obj[0] =  o;
	}
	public TransferData(byte direction, Object[] o){
		this.direction = direction;
		obj = new Object[o.length];
		// The incoming array is copied, so later changes to the caller's array do not show here.
		System.arraycopy(o, 0, obj, 0, o.length);
	}
	public TransferData(byte direction, Object[] o, long interval){
		this.direction = direction;
		obj = new Object[o.length];
		this.interval = interval;
		System.arraycopy(o, 0, obj, 0, o.length);
	}
	public TransferData(byte direction){
		// Leaves obj null, so setObj(Object) and getSingleObj throw until setObj(Object[]) is
		// called.
		this.direction = direction;
	}
	public void setObj(Object[] o){
		// Stores the caller's array itself, unlike the constructors, which copy it.
		obj = o;
	}
	public void setObj(Object o){
		obj[0] = o;
	}
	public Object getSingleObj(){
		return obj[0];
	}
}
